/*
 * Robolectric tests open MenuActivity from the main screen's menu button and check its labels, the
 * terms dialog, the saved-articles fragment, the Play Store, mail and share intents, the theme
 * popup and the font-size slider. Setting changes are read back through AppSettings and checked on
 * screens that were already open. openMenu taps the main screen's button with MainScreenTest.tap,
 * then builds the MenuActivity from the intent that tap recorded. As in the main-screen tests,
 * setUp prepares the sites and tearDown closes the screens.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.nextStarted;
import static com.pelvodex.sneakernews.TestHelper.open;
import static com.pelvodex.sneakernews.TestHelper.startMain;
import static com.pelvodex.sneakernews.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.pelvodex.sneakernews.ui.main.MainActivity;
import com.pelvodex.sneakernews.ui.menu.MenuActivity;
import com.pelvodex.sneakernews.ui.savedarticle.SavedArticleFragment;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppSettings;

/** The menu screen opened from the main screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The Robolectric application, used for its shadow's record of started activities and popups
     * and for colour lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHelper.useStandInSites();
    }

    @After
    public void tearDown() {
        TestHelper.closeScreens();
    }

    /**
     * Under Robolectric a tap only records the started intent; open then builds the menu from that
     * intent, so the menu is the one the main screen asked for.
     */
    static MenuActivity openMenu(MainActivity main) {
        MainScreenTest.tap(main, R.id.imgMenu);
        return open(MenuActivity.class, nextStarted(MenuActivity.class)).get();
    }

    /**
     * The text of a TextView as a String; the cast throws if the id names another type of view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsVersionTermsAndSavedArticles() {
        MenuActivity menu = openMenu(startMain().get());
        // The version label, and Light as the theme name before any change.
        assertEquals("Sneaker News 1.4", text(menu, R.id.tvVersion));
        assertEquals("Light", text(menu, R.id.tv_theme));

        // The terms row opens a dialog, and that dialog's close button dismisses it.
        MainScreenTest.tap(menu, R.id.tv_term);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.tvClose).performClick();
        assertFalse(terms.isShowing());

        MainScreenTest.tap(menu, R.id.holder_saved_article);
        // The one-second idle lets the fragment transaction and the list layout finish before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.screen) instanceof SavedArticleFragment);
        assertTrue(menu.findViewById(R.id.screen).findViewById(R.id.rvArticle).isShown());
    }

    @Test
    public void rateReportAndShareStartTheirIntents() {
        MenuActivity menu = openMenu(startMain().get());
        // The rate row and the check-update row must both open the app's Play Store page through a
        // market: URI; after both, AppSettings reports that rating was shown.
        for (int row : new int[] {R.id.holder_rate, R.id.tv_check_update}) {
            MainScreenTest.tap(menu, row);
            // Robolectric keeps started intents in order, so each getNextStartedActivity returns
            // the intent from the tap just made.
            Intent rate = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=com.pelvodex.sneakernews", rate.getDataString());
        }
        assertTrue(AppSettings.isRateShown());

        MainScreenTest.tap(menu, R.id.holder_report);
        // The started intent carries the mail intent as its EXTRA_INTENT, which is read here.
        Intent report = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:", report.getDataString());
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).contains("Sneaker News"));

        MainScreenTest.tap(menu, R.id.holder_share_app);
        // Share works the same way: its wrapped ACTION_SEND intent holds the app's Play Store link
        // as text.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelvodex.sneakernews", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void themePopupStoresTheThemeAndTheScreensFollow() {
        // Kept as an ActivityController so the test can pause and resume the main screen later.
        ActivityController<MainActivity> main = startMain();
        MainScreenTest.tap(main.get(), R.id.imgMenu);
        ActivityController<MenuActivity> menu = open(MenuActivity.class, nextStarted(MenuActivity.class));
        MainScreenTest.tap(menu.get(), R.id.holder_theme);
        // The theme row opens a popup window; its ListView is found by type, and item 1 must read
        // Dark.
        ListView items = TestHelper.findView(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class, view -> true);
        assertEquals("Dark", TestHelper.findView(items.getChildAt(1), TextView.class, view -> true).getText().toString());
        // performItemClick runs the list's click listener as a user tap would, and idling
        // afterwards runs what the listener posts.
        items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The theme is stored as 1, the position picked in the popup.
        assertEquals(1, AppSettings.getTheme());
        int dark = app.getColor(R.color.colorPrimaryDarkTheme);
        assertEquals("Dark", text(menu.get(), R.id.tv_theme));
        // The menu recolours its own toolbar at once, without restarting.
        assertEquals(dark, MainScreenTest.toolbarColor(menu.get(), R.id.img_toolbar_back));

        // Back on the main screen, it restarts in the new theme.
        main.pause().resume();
        assertTrue(main.get().isFinishing());
        assertEquals(dark, MainScreenTest.toolbarColor(open(MainActivity.class, nextStarted(MainActivity.class)).get(), R.id.imgMenu));
    }

    @Test
    public void fontSliderStoresTheSizeAndResizesTheTextOnScreen() {
        MainActivity main = startMain().get();
        // Waits for the first news tab to load, so its first row and title exist.
        MainScreenTest.loadedRows(main, 1);
        RecyclerView list = MainScreenTest.page(main, 1).getView().findViewById(R.id.rvArticle);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_article_title);
        float before = title.getTextSize();
        BubbleSeekBar slider = openMenu(main).findViewById(R.id.seekbar_fontsize);
        // The slider starts at 16, the default font size.
        assertEquals(16, slider.getProgress());
        // setProgress alone stores the size and resizes the open list; the test fires no release
        // event.
        slider.setProgress(20);
        assertEquals(20, AppSettings.getFontSize());
        // The title grows by the pixel difference between 20 sp and 16 sp, keeping any offset the
        // layout adds; for example, at two pixels per sp a 32 px title becomes 40 px. The 0.01
        // tolerance absorbs float rounding.
        assertEquals(before + SizeUtils.sp2px(20) - SizeUtils.sp2px(16), title.getTextSize(), 0.01);
    }
}
