/*
 * Exercises the in-app browser as Navigator launches it. The tests cover the page load and toolbar
 * title, the menu's copy, open and share actions, Back walking the page history, full-screen
 * video, non-web links, and the offline notice with its Retry. Each test goes through open(),
 * which turns Navigator's intent into a running WebActivity and lets the delayed load run. The
 * WebView's shadow then reports the loaded URLs and hands out the clients the activity registered,
 * whose callbacks the tests call directly.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvodex.sneakernews.ui.webview.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.util.Navigator;

/** The in-app browser, started as the article screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    static final String LINK = "https://news.example/2024/06/story/";

    @After
    public void close() {
        // Destroys every browser opened through TestHelper, so none of them reacts during the next
        // test.
        TestHelper.closeScreens();
    }

    @Test
    public void loadsTheLinkShowsItsTitleAndCopiesOpensAndSharesIt() {
        WebActivity activity = open(LINK).get();
        ShadowWebView web = shadowOf(webView(activity));
        assertEquals(LINK, web.getLastLoadedUrl());
        // The toolbar shows the link itself until the chrome client receives a title.
        assertEquals(LINK, title(activity)); // until the page tells its title
        web.getWebChromeClient().onReceivedTitle(webView(activity), "The story");
        assertEquals("The story", title(activity));

        menuItem(activity, R.id.mn_copy_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied: https://news.exa...", TestHelper.latestToast());

        menuItem(activity, R.id.mn_open_link);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Action and data are joined into one string, so a single failure message shows both.
        assertEquals(Intent.ACTION_VIEW + " " + LINK, browser.getAction() + " " + browser.getDataString());

        menuItem(activity, R.id.mn_share_link);
        // The share goes out through a chooser, so the started intent carries the actual
        // ACTION_SEND intent as its EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text only has to begin with the link; more may follow it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(LINK));
    }

    @Test
    public void backWalksThePageHistoryBeforeClosing() {
        WebActivity activity = open(LINK).get();
        // The shadow's history now holds two entries, and the second one is current.
        shadowOf(webView(activity)).pushEntryToHistory(LINK); // the page, then a link followed in it
        shadowOf(webView(activity)).pushEntryToHistory("https://news.example/2024/06/other/");

        // The first Back steps back to the story, and the screen stays open.
        pressBack(activity);
        assertEquals(LINK, webView(activity).getUrl());
        assertFalse(activity.isFinishing());
        // With no earlier entry left, Back closes the screen.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageVideoGoesFullScreenAndOtherSchemesOpenOutside() {
        WebActivity activity = open(LINK).get();
        ShadowWebView web = shadowOf(webView(activity));
        // Both flags are tested together: the masked value equals the mask only when both are set,
        // and is 0 only when both are cleared.
        int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        web.getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        assertEquals(fullScreen, activity.getWindow().getAttributes().flags & fullScreen);
        web.getWebChromeClient().onHideCustomView();
        assertEquals(0, activity.getWindow().getAttributes().flags & fullScreen);

        // A mail link goes to a mail app, and the page itself stays here.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(activity), "mailto:news@news.example"));
        assertEquals("mailto:news@news.example", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Only that one intent was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineItSaysSoAndRetries() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is how the app sees no connection; the saved value is restored
        // before Retry.
        shadowOf(network).setActiveNetworkInfo(null);

        ActivityController<WebActivity> closed = open(LINK); // Back closes it, offline
        pressBack(closed.get());
        assertTrue(closed.get().isFinishing());
        // The first browser is taken down before the second opens.
        closed.pause().stop().destroy();

        WebActivity activity = open(LINK).get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(TestHelper.findView(screen, TextView.class, view -> view.getText().toString().equals(activity.getString(R.string.no_internet))) != null);
        View retry = TestHelper.findView(screen, TextView.class, view -> view.getText().toString().equals("Retry"));
        // Offline, nothing has been handed to the WebView yet.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        shadowOf(network).setActiveNetworkInfo(online);
        retry.performClick();
        // Gives the load that Retry posts the same 500 ms that open() gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LINK, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    /** Starts the browser from Navigator's intent and lets its delayed load run. */
    static ActivityController<WebActivity> open(String link) {
        // nextStarted checks that Navigator's intent names WebActivity, and the screen is then
        // built from that same intent, so it reads exactly the extras Navigator put in.
        Navigator.openWebPage(RuntimeEnvironment.getApplication(), link, link, null);
        ActivityController<WebActivity> controller = TestHelper.open(WebActivity.class, nextStarted(WebActivity.class));
        // 500 ms of looper time lets the delayed page load run before the test looks at the
        // WebView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    static WebView webView(WebActivity activity) {
        // Finds the browser as the first WebView under the decor view, so no view id is needed.
        return TestHelper.findView(activity.getWindow().getDecorView(), WebView.class, view -> true);
    }

    static String title(WebActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    static void menuItem(WebActivity activity, int id) {
        // Opens the toolbar's popup menu, then calls its click listener with the chosen item
        // directly rather than tapping the menu's view.
        activity.findViewById(R.id.img_toolbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    static void pressBack(WebActivity activity) {
        // Sends a full press, down then up, as the system does; idle() then runs what the press
        // posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
