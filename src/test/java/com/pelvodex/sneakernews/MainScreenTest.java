/*
 * Robolectric tests drive MainActivity through its tab pager, toolbar buttons, Back handling, a
 * ReloadTabEvent posted on the EventBus and a connectivity broadcast, and check views, fragments
 * and started activities. Each test starts the main screen through TestHelper after setUp has
 * prepared the sites, and tearDown closes the screens afterwards. MenuTest also calls the static
 * helpers page, loadedRows, tap and toolbarColor, so changing them changes both classes. Waits
 * poll a condition with waitFor, and loadedRows adds a fixed settle period before it counts.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.nextStarted;
import static com.pelvodex.sneakernews.TestHelper.offMain;
import static com.pelvodex.sneakernews.TestHelper.startMain;
import static com.pelvodex.sneakernews.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.article.ArticleFragment;
import com.pelvodex.sneakernews.ui.main.MainActivity;
import com.pelvodex.sneakernews.ui.menu.MenuActivity;
import com.pelvodex.sneakernews.ui.releasedate.ReleaseDateFragment;
import com.pelvodex.sneakernews.ui.search.SearchActivity;
import com.pelvodex.sneakernews.ui.sort.SortFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.shared.core.model.stub.ReloadTabEvent;

/**
 * The main screen's tabs, toolbar, Back, reload and connectivity events (its restart in a
 * new theme is tested from the menu's theme popup, in MenuTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before each test, so the site setup is in place before any screen starts loading.
     */
    @Before
    public void setUp() {
        TestHelper.useStandInSites();
    }

    /**
     * Closes the screens this test opened so that none of them carry over into the next test.
     */
    @After
    public void tearDown() {
        TestHelper.closeScreens();
    }

    /**
     * Asks the pager's adapter for the fragment at this tab index; the cast requires a
     * FragmentStatePagerAdapter. The reload test compares results by identity, so it relies on
     * getItem returning the same fragment until the tabs are rebuilt.
     */
    static Fragment page(MainActivity main, int tab) {
        return ((FragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
    }

    /** Rows of a tab's list (the footer row included), once its first page has come and settled. */
    static int loadedRows(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // A one-element array lets the lambda passed to waitFor keep the adapter it found, because
        // a lambda can only capture effectively final locals.
        RecyclerView.Adapter<?>[] list = new RecyclerView.Adapter<?>[1];
        // Waits until the page has a view and its list holds more than one row; the footer is
        // always counted, so more than one means at least one post has arrived.
        waitFor(() -> page(main, tab).getView() != null
                && (list[0] = ((RecyclerView) page(main, tab).getView().findViewById(R.id.rvArticle)).getAdapter()).getItemCount() > 1);
        // A deadline two seconds of wall-clock time ahead; waiting past it lets any late or
        // repeated loads land before counting, so a list that shows posts twice gives a larger
        // count.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Reads the count from the adapter captured in the first wait, after the pause.
        return list[0].getItemCount();
    }

    /**
     * Clicks the view, then runs everything queued on the paused main looper, so work posted by
     * the listener, such as fragment transactions, is done when this returns.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the colour of the button's parent background; the cast throws ClassCastException
     * unless that background is a ColorDrawable.
     */
    static int toolbarColor(Activity activity, int button) {
        return ((ColorDrawable) ((View) activity.findViewById(button).getParent()).getBackground()).getColor();
    }

    @Test
    public void opensOnTheFirstNewsTabWithTheReleaseCalendarFirst() {
        MainActivity main = startMain().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Eleven tabs: the release calendar at index 0, then ten article tabs, which the loop
        // below checks one by one.
        assertEquals(11, tabs.getTabCount());
        assertEquals("Release date", tabs.getTabAt(0).getText());
        assertEquals("Latest news", tabs.getTabAt(1).getText());
        assertEquals("Reebok", tabs.getTabAt(10).getText());
        assertTrue(page(main, 0) instanceof ReleaseDateFragment);
        for (int tab = 1; tab < 11; tab++) assertTrue(page(main, tab) instanceof ArticleFragment);
        // The pager opens on index 1, the first news tab, not on the release calendar.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(loadedRows(main, 1) > 1);
    }

    @Test
    public void toolbarButtonsOpenTheirScreensAndBackLeavesThroughThePrompt() {
        MainActivity main = startMain().get();
        tap(main, R.id.imgMenu);
        // Each tap is checked before the next one, so each started activity is matched to its own
        // button.
        nextStarted(MenuActivity.class);
        tap(main, R.id.imgSearch);
        nextStarted(SearchActivity.class);
        tap(main, R.id.imgSort);
        // Sort opens as a fragment in the main screen's container, not as a new activity.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SortFragment);

        // The first Back only removes the sort fragment; the one-second idle lets the removal
        // finish, and no leave prompt may appear yet.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNull(ShadowDialog.getLatestDialog());

        // With the container empty, Back shows the leave prompt instead of finishing; only its
        // confirm button finishes the activity.
        main.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to leave the app?", ((TextView) prompt.findViewById(R.id.tvtitle)).getText().toString());
        assertFalse(main.isFinishing());
        prompt.findViewById(R.id.tvConfirm).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reloadRebuildsTheTabsAndEachListShowsItsPostsOnce() {
        MainActivity main = startMain().get();
        // Row counts before the reload, each taken after the settle pause in loadedRows.
        int latestNews = loadedRows(main, 1);
        int adidas = loadedRows(main, 2);
        // Deletes the vans topic on a background thread, so the rebuilt tabs leave it out.
        offMain(() -> DatabaseManager.getInstance().topicDao.delete("vans"));
        // Two reloads in a row; each must put a new fragment at tab 1, and the second shows
        // whether a repeated reload adds rows.
        for (int reload = 0; reload < 2; reload++) {
            Fragment before = page(main, 1);
            EventBus.getDefault().post(new ReloadTabEvent());
            waitFor(() -> page(main, 1) != before);
        }
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // One tab fewer after the topic is deleted; the title at index 7 checks the order of the
        // rebuilt tabs.
        assertEquals(10, tabs.getTabCount());
        assertEquals("New balance", tabs.getTabAt(7).getText());
        // The rebuilt pager still shows tab 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The counts match those from before the reloads, so no list holds a post twice.
        assertEquals(latestNews, loadedRows(main, 1));
        assertEquals(adidas, loadedRows(main, 2));
    }

    @Test
    public void connectivityChangeReachesTheLists() {
        // Robolectric's ShadowConnectivityManager lets the test set which network is active.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // Keeps the current active network so it can be restored later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // No active network before the screen starts, so both lists begin offline.
        connectivity.setActiveNetworkInfo(null);
        MainActivity main = startMain().get();
        // The first news tab must show its no-internet view, and so must the release calendar once
        // it is selected.
        waitFor(() -> page(main, 1).getView() != null
                && page(main, 1).getView().findViewById(R.id.rl_no_internet).getVisibility() == View.VISIBLE);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        waitFor(() -> page(main, 0).getView().findViewById(R.id.rl_no_internet).getVisibility() == View.VISIBLE);

        // Back online, both lists load and their no-internet screens go.
        connectivity.setActiveNetworkInfo(online);
        // Sends CONNECTIVITY_ACTION after restoring the network, so the app's receivers see the
        // change.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Tab 0 is the release calendar and tab 1 the first news tab; each must load rows and hide
        // its no-internet view.
        for (int tab = 0; tab < 2; tab++) {
            assertTrue(loadedRows(main, tab) > 1);
            assertEquals(View.GONE, page(main, tab).getView().findViewById(R.id.rl_no_internet).getVisibility());
        }
    }
}
