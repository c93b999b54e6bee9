/*
 * Robolectric tests for the release calendar: the release tab on the main screen, the release
 * detail screen and the image viewer it opens. The app talks to TestHelper.calendarSite, and the
 * tests check the request paths that site logs. openReleaseTab stores the tab's root view in
 * releaseTab, and later steps read that field, so it must be called first. The main looper only
 * runs when a test idles it, so waits poll with waitFor and then idle 100 ms for layout.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.nextStarted;
import static com.pelvodex.sneakernews.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.ui.imageshow.ImageViewerActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;
import com.pelvodex.sneakernews.ui.releasedate.ReleaseDateFragment;
import com.pelvodex.sneakernews.ui.releasedate.ReleaseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.config.Urls;
import standin.CalendarServer;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /**
     * Page path as the calendar site logs it; String.format(PAGE, 2) gives
     * "/release-kalender/page/2/?orderby=menu_order", which is compared with lastRequest().
     */
    private static final String PAGE = "/release-kalender/page/%d/?orderby=menu_order";

    /**
     * Root view of the release fragment. It is set by openReleaseTab and stays null until then,
     * because JUnit makes a new instance for each test.
     */
    private View releaseTab;

    @Before
    public void setUp() {
        TestHelper.useStandInSites();
    }

    /** Starts the main screen and taps tab 0; returns the release list. */
    private RecyclerView openReleaseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // All 11 tabs must be present before tab 0 is selected; selecting earlier would find no
        // tab and no attached fragment.
        waitFor(() -> tabs.getTabCount() == 11);
        tabs.getTabAt(0).select();
        // If no ReleaseDateFragment is attached, releaseTab stays null and the lookup below
        // throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReleaseDateFragment) releaseTab = fragment.getView();
        }
        return releaseTab.findViewById(R.id.rvArticle);
    }

    /** Waits until the list holds this many rows, footer included, and is laid out. */
    private static void waitForRows(RecyclerView list, int rows) {
        // The count includes the footer row, so 11 means 10 releases plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Lets layout run so findViewHolderForAdapterPosition returns a holder instead of null.
        idleFor(100);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String lastRequest() {
        List<String> requests = TestHelper.calendarSite.requests();
        // Throws if the site has logged no request yet.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void releaseTabListsFirstPageAndOpensTappedRelease() {
        RecyclerView list = openReleaseTab();
        waitForRows(list, 11);
        // Position 0 holds "Nike Air Max 1 Big Bubble" (see the refresh test), so the tapped
        // release is the second row.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Air Jordan 1 High OG Chicago Reimagined", text(row, R.id.tv_article_title));
        assertEquals("03 Jul 2024", text(row, R.id.tv_article_date_release));
        ImageView thumb = row.findViewById(R.id.iv_article_thumb);
        // Waits for the thumbnail to load before the tap, so image loading has finished when the
        // row is clicked.
        waitFor(() -> thumb.getDrawable() != null);

        row.performClick();
        Intent detail = nextStarted(ReleaseDetailActivity.class);
        // the id is the one in the row's "post-<id>" class
        assertEquals(1853033, detail.getIntExtra(ReleaseDetailActivity.POST_ID_EXTRA, 0));
    }

    @Test
    public void releaseDetailShowsReleaseAndOpensGalleryImage() {
        ReleaseDetailActivity activity = Robolectric.buildActivity(ReleaseDetailActivity.class,
                ReleaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1853033)).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The detail loads asynchronously, so the test waits for a non-empty title before reading
        // any field.
        waitFor(() -> text(screen, R.id.tvTitle).length() > 0);
        assertEquals("Air Jordan 1 High OG Chicago Reimagined", text(screen, R.id.tvTitle));
        assertEquals("Air Jordan 1 High OG Chicago Reimagined", text(screen, R.id.tv_toolbar_title));
        assertEquals("03 Jul 2024", text(screen, R.id.tvDate));
        assertEquals("179,99 €", text(screen, R.id.tvPrice));
        assertEquals("DZ5485-612", text(screen, R.id.tvStyleCode));
        assertEquals("Varsity Red/Black/Sail", text(screen, R.id.tvColor));

        // The slider's first child is taken to be its ViewPager; the test relies on this layout.
        ViewPager gallery = (ViewPager) ((ImageSlider) screen.findViewById(R.id.image_slider)).getChildAt(0);
        assertEquals(2, gallery.getAdapter().getCount());
        // Jumps to page 1 without smooth scrolling, so after idling the pager's scrollX equals
        // that page's left edge.
        gallery.setCurrentItem(1, false);
        idleFor(100);
        // Only the child whose left edge matches scrollX is the visible page, and it is the one
        // tapped.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (gallery.getChildAt(i).getLeft() == gallery.getScrollX()) gallery.getChildAt(i).performClick();
        }
        Intent viewer = nextStarted(ImageViewerActivity.class);
        String base = TestHelper.calendarSite.url() + "/wp-content/uploads/2024/06/air-jordan-1-high-og-chicago-reimagined-";
        assertEquals(Arrays.asList(base + "1.png", base + "2.png"), viewer.getStringArrayListExtra("images"));
        // The start position passes on the tapped page index, 1.
        assertEquals(1, viewer.getIntExtra("images_start_pos", 0));
    }

    @Test
    public void scrollingPagesUntilShortPageAndRefreshStartsAgainFromPageOne() throws Exception {
        RecyclerView list = openReleaseTab();
        waitForRows(list, 11);
        // Scrolling far past the end triggers the next page: 10 more releases take the count from
        // 11 to 21.
        list.scrollBy(0, 5000);
        waitForRows(list, 21);
        assertEquals(String.format(PAGE, 2), lastRequest());
        list.scrollBy(0, 5000);
        // page 3 holds 5 releases: the list ends there
        waitForRows(list, 26);
        list.scrollToPosition(25);
        idleFor(100);
        View footer = list.findViewHolderForAdapterPosition(25).itemView;
        assertEquals(list.getContext().getString(R.string.no_more_content), text(footer, R.id.tv_error_content));

        list.scrollToPosition(0);
        idleFor(100);
        // After a refresh the list drops to page 1 (11 rows) and the next scroll asks for page 2
        // again, which shows that the page counter was reset.
        pullToRefresh(releaseTab.findViewById(R.id.swRefreshLayout));
        waitForRows(list, 11);
        assertEquals(String.format(PAGE, 1), lastRequest());
        assertEquals("Nike Air Max 1 Big Bubble", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_article_title));
        list.scrollBy(0, 5000);
        waitForRows(list, 21);
        assertEquals(String.format(PAGE, 2), lastRequest());
    }

    /** A pull down on the list's top; the spinner's animation, which only drawing ends, is ended by hand. */
    private static void pullToRefresh(ViewGroup layout) throws Exception {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Thirty moves in 20 px steps from y=30 to y=610, all at x=100, drag the finger 600 px
        // below the down point.
        for (int y = 30; y <= 610; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 610, 0));
        // onAnimationEnd is not public, so it is looked up on View and made accessible before
        // being called on each ImageView child.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) animationEnd.invoke(layout.getChildAt(i));
        }
    }

    @Test
    public void failingSiteShowsLoadFailAndRetryLoadsAgain() {
        // Pointing the app at a path under /gone makes the list request fail, which brings up the
        // failure view.
        Urls.grailifyUrl = TestHelper.calendarSite.url() + "/gone";
        RecyclerView list = openReleaseTab();
        View failure = releaseTab.findViewById(R.id.rl_no_internet);
        waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(list.getContext().getString(R.string.load_data_fail), text(releaseTab, R.id.tv_nointernet_message));

        // Restores the base URL before Retry, so the same tab loads the first page normally.
        Urls.grailifyUrl = TestHelper.calendarSite.url();
        releaseTab.findViewById(R.id.btnRetry).performClick();
        waitForRows(list, 11);
        assertEquals(View.GONE, failure.getVisibility());
    }

    @Test
    public void pageWithoutProductsEndsTheListWithoutError() throws Exception {
        // A temporary JSON file holding an empty array is served by a second CalendarServer, so
        // the first page has no releases.
        Path empty = Files.createTempFile("releases", ".json");
        Files.write(empty, "[]".getBytes());
        CalendarServer emptySite = CalendarServer.start(empty.toString());
        try {
            Urls.grailifyUrl = emptySite.url();
            RecyclerView list = openReleaseTab();
            // View type 1 at position 0 means the footer is the only row.
            waitFor(() -> list.getAdapter().getItemViewType(0) == 1);
            assertEquals(1, list.getAdapter().getItemCount());
            idleFor(100);
            assertEquals(list.getContext().getString(R.string.no_more_content),
                    text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_error_content));
            assertEquals(View.GONE, releaseTab.findViewById(R.id.rl_no_internet).getVisibility());
        } finally {
            emptySite.stop();
            Files.delete(empty);
        }
    }

    @Test
    public void detailWithoutIdOrUnknownIdShowsLoadFail() {
        ReleaseDetailActivity noId = Robolectric.buildActivity(ReleaseDetailActivity.class,
                ReleaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // With id 0 the failure text is visible right after setup, with no wait, so no load is
        // awaited.
        assertEquals(View.VISIBLE, noId.findViewById(R.id.tvLoadFail).getVisibility());

        ReleaseDetailActivity unknown = Robolectric.buildActivity(ReleaseDetailActivity.class,
                ReleaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 42)).setup().get();
        waitFor(() -> unknown.findViewById(R.id.tvLoadFail).getVisibility() == View.VISIBLE);
        // An unknown id is still requested as "/produkt/?p=42" before the failure text appears.
        assertTrue(TestHelper.calendarSite.requests().contains("/produkt/?p=42"));
    }
}
