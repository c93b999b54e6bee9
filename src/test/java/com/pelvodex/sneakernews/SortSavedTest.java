/*
 * Robolectric tests for two screens: topic sorting, opened from the main toolbar, and saved
 * articles, opened from the menu. Test data is written and checked through DatabaseManager DAOs on
 * the io scheduler with blocking waits. The UI is driven by real touch events sent to the window's
 * decor view. frames() advances the main looper clock, and settle() also gives background threads
 * real time, because database change notices reach the screen from those threads. Topic order is
 * checked through AppStartTest.topicNames.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.data.local.db.ArticleMapper;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.data.network.model.Rendered;
import com.pelvodex.sneakernews.ui.detail.ArticleDetailActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;
import com.pelvodex.sneakernews.ui.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.release.cache.ListItem;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SortSavedTest {

    @Before
    public void setUp() {
        TestHelper.useStandInSites();
    }

    /** Sort button, drag "nike" by its handle above "adidas", Back: stored order and tabs follow. */
    @Test
    public void sortFromMainToolbar() {
        waitUntil(() -> AppStartTest.topicNames().size() == 11);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 11);
        main.findViewById(R.id.imgSort).performClick();
        RecyclerView list = sortList(main);
        // Dropping row 3 ("nike") onto row 2 swaps it with "adidas"; the stored order shown below
        // is the result.
        drag(main, list, 3, 2);
        List<String> expected = asList("release date", "latest news", "nike", "adidas", "converse",
                "air jordan", "puma", "vans", "new balance", "asics", "reebok");
        waitUntil(() -> AppStartTest.topicNames().equals(expected));
        // Back closes the sort screen, leaving the container empty, and the tabs are rebuilt in
        // the new order.
        main.onBackPressed();
        waitUntil(() -> "Nike".equals(String.valueOf(tabs.getTabAt(2).getText())));
        assertEquals("Adidas", String.valueOf(tabs.getTabAt(3).getText()));
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Menu, saved articles newest first, a tap opens one, remove + confirm deletes that one. */
    @Test
    public void savedArticlesFromMenu() {
        // Dates rise from First to Third, so the list, newest first, shows Third at the top.
        save(1, "First", "2021-01-01T10:00:00");
        save(2, "Second", "2021-02-01T10:00:00");
        save(3, "Third", "2021-03-01T10:00:00");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.holder_saved_article).performClick();
        RecyclerView list = savedList(menu, 3);
        assertEquals(asList("Third", "Second", "First"), titles(list));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(menu.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the article as a string extra, which holds its title.
        assertTrue(opened.getStringExtra("article_bundle").contains("Third"));
        // Row 1 is "Second"; its remove asks for confirmation before anything is deleted.
        list.getChildAt(1).findViewById(R.id.imgClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> !isSaved(2));
        // The database deletion is awaited first, then settle lets the list receive the change.
        settle();
        assertTrue(isSaved(1) && isSaved(3));
        assertEquals(asList("Third", "First"), titles(list));
    }

    /**
     * Sort rules: "release date" stays first, the two fixed rows have no remove or drag handle; the
     * order is stored after a drag and after a removal, also when two categories share a stored id
     * (ids are drawn anew in each run of the app).
     */
    @Test
    public void sortKeepsFixedRowsAndStoresOrder() {
        waitUntil(() -> AppStartTest.topicNames().size() == 11);
        Completable.fromAction(() -> {
            List<ListItem> items = DatabaseManager.getInstance().topicDao.getAll().blockingGet();
            // Gives the fourth category the third one's view id, so two rows share a stored id, as
            // can happen across app runs.
            items.get(3).setId(items.get(2).getViewId());
            DatabaseManager.getInstance().topicDao.insertAll(items);
        }).subscribeOn(Schedulers.io()).blockingAwait();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount() == 11);
        main.findViewById(R.id.imgSort).performClick();
        RecyclerView list = sortList(main);
        // Rows 0 and 1 are the fixed ones with both controls hidden; row 2 is the first movable
        // row.
        for (int row = 0; row < 3; row++) {
            View item = list.findViewHolderForLayoutPosition(row).itemView;
            int shown = row < 2 ? View.GONE : View.VISIBLE;
            assertEquals(shown, item.findViewById(R.id.imgDrag).getVisibility());
            assertEquals(shown, item.findViewById(R.id.imgRemove).getVisibility());
        }
        // Dropping "puma" (row 6) on row 0 puts it at index 1, because "release date" stays first.
        drag(main, list, 6, 0);
        waitUntil(() -> AppStartTest.topicNames().equals(asList("release date", "puma", "latest news", "adidas",
                "nike", "converse", "air jordan", "vans", "new balance", "asics", "reebok")));
        // Row 1 is now "puma", and removing it takes it out of the stored order.
        list.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.imgRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> AppStartTest.topicNames().equals(asList("release date", "latest news", "adidas", "nike",
                "converse", "air jordan", "vans", "new balance", "asics", "reebok")));
    }

    /**
     * Saved rules: a cancelled remove keeps the article; removing the last one shows the empty view.
     */
    @Test
    public void savedRemoveNeedsConfirmAndEmptyViewShows() {
        save(1, "Only", "2021-01-01T10:00:00");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.holder_saved_article).performClick();
        RecyclerView list = savedList(menu, 1);
        // The fr_ads container holds the empty view; it stays hidden while any article is saved.
        View empty = menu.findViewById(R.id.fr_ads);
        assertEquals(View.GONE, empty.getVisibility());
        list.getChildAt(0).findViewById(R.id.imgClose).performClick();
        // Cancel must leave both the stored article and the shown row untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        settle();
        assertTrue(isSaved(1));
        assertEquals(asList("Only"), titles(list));
        list.getChildAt(0).findViewById(R.id.imgClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> !isSaved(1));
        settle();
        assertEquals(asList(), titles(list));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.view_empty).getVisibility());
    }

    private static void save(int id, String title, String date) {
        Article article = new Article();
        article.setId(id);
        article.setTitle(new Rendered(title));
        article.setContent(new Rendered("<p>" + title + "</p>"));
        article.setDate_gmt(date);
        article.setLink("https://example.com/" + id);
        // The article is converted with ArticleMapper and inserted on the io scheduler; the test
        // blocks until the insert completes.
        Completable.fromAction(() -> DatabaseManager.getInstance().articleDao.insert(ArticleMapper.articleToEntity.convert(article)))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    private static boolean isSaved(int id) {
        // True when the lookup by id yields an article.
        return DatabaseManager.getInstance().articleDao.getArticleById(id).subscribeOn(Schedulers.io()).blockingGet() != null;
    }

    private static RecyclerView savedList(Activity activity, int rows) {
        // Each poll advances the looper first, since the list appears only after fragments and
        // queries are delivered.
        waitUntil(() -> {
            frames();
            RecyclerView list = activity.findViewById(R.id.rvArticle);
            return list != null && titles(list).size() == rows;
        });
        return activity.findViewById(R.id.rvArticle);
    }

    /** The article titles the saved list shows, top to bottom (the footer row has none). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_article_title);
            // Only rows with a title view count, so the footer is skipped; only attached rows are
            // seen.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void frames() {
        // Advances the main looper clock 500 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the database's change notices reach the screen (they come from background threads). */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            frames();
            try {
                // The real sleep lets background threads post their results between looper
                // advances.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        frames();
    }

    private static RecyclerView sortList(Activity activity) {
        waitUntil(() -> {
            frames();
            View drag = activity.findViewById(R.id.draglistview);
            // The drag list's first child is taken as its RecyclerView; more than 3 children means
            // the rows are laid out.
            return drag != null && ((RecyclerView) ((ViewGroup) drag).getChildAt(0)).getChildCount() > 3;
        });
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.draglistview)).getChildAt(0);
    }

    /** Touches the handle of row from, moves the finger in steps to row to's middle and lifts it. */
    private static void drag(Activity activity, RecyclerView list, int from, int to) {
        View handle = list.findViewHolderForLayoutPosition(from).itemView.findViewById(R.id.imgDrag);
        View target = list.findViewHolderForLayoutPosition(to).itemView;
        int[] at = new int[2], end = new int[2];
        handle.getLocationInWindow(at);
        target.getLocationInWindow(end);
        // Window coordinates are used because the events go to the decor view; x stays at the
        // handle's centre throughout.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        float endY = end[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++)
            touch(activity, down, MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / 5);
        touch(activity, down, MotionEvent.ACTION_UP, x, endY);
        frames();
    }

    private static void touch(Activity activity, long down, int action, float x, float y) {
        // Every event shares the down time of the gesture's first event, while its event time is
        // the current clock.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, and idling then runs the work the
        // dispatch queued.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
