/*
 * Robolectric tests load MainActivity's news tabs against two local WordPress servers and compare
 * each list with what those servers' JSON post files should produce. openTab waits until the topic
 * table holds its seeded rows, builds the main screen and selects a tab by title, leaving that
 * tab's view and list in fields the other helpers read. Request counts come from each server's
 * request log, counted from the size the log had in setUp, so requests from earlier tests are left
 * out. newest rebuilds the expected list from the same files, taking each site's newest matching
 * posts up to a page and merging them newest first. await moves the main looper on in 100 ms steps
 * between checks, so posted and delayed work runs while the test waits.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.offMain;
import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.ui.article.ArticleAdapter;
import com.pelvodex.sneakernews.ui.detail.ArticleDetailActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.Urls;
import app.model.release.cache.ListItem;
import standin.WordPressServer;

/** A category's news list on the main screen's tabs, against the two WordPress stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Set by openTab and showTab; the helpers below read whichever tab is currently shown.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;
    /**
     * Each server's request-log size at the start of the test, subtracted so that counts cover
     * only this test.
     */
    private int newsFrom, filesFrom;

    @Before
    public void setUp() {
        TestHelper.useStandInSites();
        // The snapshot is taken after the site setup, so requests made by earlier tests are
        // excluded.
        newsFrom = TestHelper.newsSite.requests().size();
        filesFrom = TestHelper.filesSite.requests().size();
    }

    @After
    public void tearDown() {
        // Restores the sites, because some tests point Urls at other servers; Glide.tearDown
        // clears Glide's singleton so the next test loads images from scratch.
        TestHelper.useStandInSites();
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void latestNewsListsBothSitesNewestFirstPagesAndOpensAnArticle() {
        openTab("Latest news");
        // Twenty rows: ten posts from each site make page one.
        await(() -> rowCount() == 20);
        // The order must match newest with ten posts per site, merged by date_gmt with the newest
        // first.
        assertEquals(titles(newest(post -> true, 10)), titles());
        ArticleAdapter.SourceViewHolder row = (ArticleAdapter.SourceViewHolder) list.findViewHolderForAdapterPosition(0);
        // The source host and the date of the newest post, joined by a middle dot.
        assertEquals("127.0.0.1 \u00b7 Jun 28, 2024", row.tvMeta.getText().toString());
        // The thumbnail is the post's first image; the stand-in gives each image a colour from its path.
        Matcher image = Pattern.compile("src=\"\\{base\\}([^\"]+)").matcher(newest(post -> true, 1).get(0).getAsJsonObject("content").get("rendered").getAsString());
        image.find();
        await(() -> row.ivThumb.getDrawable() != null);
        Bitmap thumb = ((BitmapDrawable) row.ivThumb.getDrawable()).getBitmap();
        // The expected colour is the path's hash masked with 0x7f7f7f plus 0x404040, so each
        // channel lies between 0x40 and 0xbf; alpha is masked off the centre pixel before
        // comparing.
        assertEquals(0x404040 + (image.group(1).hashCode() & 0x7f7f7f), thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2) & 0xffffff);

        // Scrolling far past the end makes the list ask for the next page.
        scrollDown();
        await(() -> rowCount() == 40);
        // Each site is asked for page 2 exactly once, so the scroll did not set off repeated
        // loads.
        assertEquals(1, asked(TestHelper.newsSite, "page=2"));
        assertEquals(1, asked(TestHelper.filesSite, "page=2"));

        // The title is read before the click, while the row is still bound to position 0.
        String title = row.tvArticleTitle.getText().toString();
        row.itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the whole article as JSON under article_bundle; its rendered
        // HTML title, once decoded, must equal the row's text.
        Article article = new Gson().fromJson(opened.getStringExtra("article_bundle"), Article.class);
        assertEquals(title, Html.fromHtml(article.getTitle().getRendered(), 0).toString());
    }

    @Test
    public void brandTabAsksItsCategoryAndAShortPageEndsTheList() {
        openTab("Adidas");
        // ItemFactory: adidas is category 62 on the first site, 23 on the second; 5 + 4 posts.
        await(() -> rowCount() == 9);
        // The expected posts are filtered by the same category ids; fewer than ten from a site
        // makes a short page.
        assertEquals(titles(newest(inCategory(62, 23), 10)), titles());
        assertEquals(1, asked(TestHelper.newsSite, "categories=62"));
        assertEquals(1, asked(TestHelper.filesSite, "categories=23"));

        // Scrolling to position 9 brings the footer, which follows the nine posts, into view.
        list.scrollToPosition(9);
        // A first page shorter than the page size ends the list without asking for page 2.
        await(() -> footer().equals(string(R.string.no_more_content)));
        assertEquals(0, asked(TestHelper.newsSite, "page=2"));
    }

    @Test
    public void nikeAndFollowedTopicsSearchEachSiteOnce() {
        // The topic table must hold its seeded rows before suede is added; offMain runs the insert
        // off the main thread.
        seeded();
        offMain(() -> {
            // A followed topic; the main screen shows a tab for it, titled Suede.
            DatabaseManager.getInstance().topicDao.insert(new ListItem("suede", true));
            return true;
        });
        openTab("Nike");
        await(() -> rowCount() == 20);
        // Nike posts come from a full-text search, matched here on the lowercased title plus the
        // content with its tags stripped.
        assertEquals(titles(newest(post -> text(post).contains("nike"), 10)), titles());
        assertEquals(1, asked(TestHelper.newsSite, "search=nike"));
        assertEquals(1, asked(TestHelper.filesSite, "search=nike"));

        // Switches tabs on the screen that is already open, without rebuilding it.
        showTab("Suede");
        // Also waits for the second site's request, since rows from the first site may arrive
        // before it.
        await(() -> asked(TestHelper.filesSite, "search=suede") == 1 && rowCount() > 0);
        assertEquals(titles(newest(post -> text(post).contains("suede"), 10)), titles());
        // One search per site for each topic.
        assertEquals(1, asked(TestHelper.newsSite, "search=suede"));
    }

    @Test
    public void anErrorAnswerPastTheLastPageEndsTheList() {
        openTab("Air jordan");
        await(() -> rowCount() == 10);
        scrollDown();
        // Both sites answer page 2 with 400 rest_post_invalid_page_number.
        await(() -> footer().equals(string(R.string.no_more_content)));
        // The error answer adds no rows.
        assertEquals(10, rowCount());
    }

    @Test
    public void aFailingSiteShowsCannotConnectAndRetryLoadsAgain() {
        // Only the second site fails, yet the whole tab shows the cannot-connect message.
        Urls.sneakerFilesUrl = TestHelper.calendarSite.url(); // answers 404
        openTab("Latest news");
        View errorView = tab.findViewById(R.id.rl_no_internet);
        TextView message = tab.findViewById(R.id.tv_nointernet_message);
        await(errorView::isShown);
        assertEquals(string(R.string.msg_cannot_connect_to_server), message.getText().toString());

        // A server that is started and stopped at once leaves a URL where nothing listens, which
        // gives a second kind of failure.
        WordPressServer gone = WordPressServer.start("stubs/data/sneakerfiles-posts.json");
        gone.stop();
        Urls.sneakerFilesUrl = gone.url(); // refuses connections
        tab.findViewById(R.id.btnRetry).performClick();
        // Retry hides the error view at once, before the new attempt fails again.
        assertFalse(errorView.isShown());
        await(errorView::isShown);
        assertEquals(string(R.string.msg_cannot_connect_to_server), message.getText().toString());

        // Both sites are restored, so a retry now loads the full first page, and the scroll-to-top
        // button stays hidden at the top of the list.
        TestHelper.useStandInSites();
        tab.findViewById(R.id.btnRetry).performClick();
        await(() -> rowCount() == 20 && !errorView.isShown() && !tab.findViewById(R.id.fab_scroll_up).isShown());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the list must show the no-internet text and send no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openTab("Latest news");
        await(() -> tab.findViewById(R.id.rl_no_internet).isShown());
        assertEquals(string(R.string.no_internet), ((TextView) tab.findViewById(R.id.tv_nointernet_message)).getText().toString());
        // The first site received no request during this test.
        assertEquals(0, sent(TestHelper.newsSite));
    }

    @Test
    public void pullToRefreshStartsAgainFromPageOne() throws Exception {
        openTab("Latest news");
        await(() -> rowCount() == 20);
        scrollDown();
        await(() -> rowCount() == 40);

        // Back at the top, where a pull to refresh starts.
        list.scrollToPosition(0);
        idle();
        // The refresh drops page 2: twenty rows again, and page 1 asked twice in all.
        pull(tab.findViewById(R.id.swRefreshLayout));
        await(() -> rowCount() == 20);
        assertEquals(2, asked(TestHelper.newsSite, "page=1"));
        // After the refresh, paging goes on from page 2 again.
        scrollDown();
        await(() -> rowCount() == 40);
        assertEquals(2, asked(TestHelper.newsSite, "page=2"));
    }

    @Test
    public void scrollToTopButtonShowsOnceScrolledAndTakesTheListUp() {
        openTab("Latest news");
        await(() -> rowCount() == 20);
        View button = tab.findViewById(R.id.fab_scroll_up);
        assertFalse(button.isShown());
        // A 300 px scroll must be enough to reveal the button.
        list.scrollBy(0, 300);
        await(button::isShown);
        button.performClick();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The click scrolls back to the first row and hides the button again.
        await(() -> layout.findFirstCompletelyVisibleItemPosition() == 0 && !button.isShown());
    }

    // The main screen as the app starts it, on the tab with this title.
    private void openTab(String title) {
        // Seeding must finish before the main screen builds its tabs from the topic table.
        seeded();
        // setup runs create, start and resume, but the pager's adapter can be set later, hence the
        // wait that follows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        showTab(title);
    }

    private static void seeded() {
        // Eleven topics are expected once seeding is done; offMain reads them off the main thread,
        // and waitUntil retries until the count is reached.
        waitUntil(() -> offMain(() -> DatabaseManager.getInstance().topicDao.getAll().blockingGet()).size() >= 11);
    }

    // How many posts requests this site received in this test (with this parameter).
    private long sent(WordPressServer site) {
        // Requests this test sent: the log's total size minus the snapshot for that site; any
        // server other than newsSite is measured against filesFrom.
        return site.requests().size() - (site == TestHelper.newsSite ? newsFrom : filesFrom);
    }

    /**
     * Skips the entries of earlier tests, then counts queries that hold the parameter as a whole
     * &-separated pair, so page=2 does not match page=20.
     */
    private long asked(WordPressServer site, String parameter) {
        return site.requests().stream().skip(site.requests().size() - sent(site))
                .filter(query -> Arrays.asList(query.split("&")).contains(parameter)).count();
    }

    private void showTab(String title) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Finds the index by page title; the title must exist among the tabs.
        int index = 0;
        while (!pager.getAdapter().getPageTitle(index).toString().equals(title)) index++;
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // An effectively final copy of the index for the lambda.
        int shown = index;
        await(() -> pager.getCurrentItem() == shown && pager.getAdapter() != null);
        // The tab's view comes from the adapter's fragment at that index, once the pager has moved
        // to it.
        tab = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
        list = tab.findViewById(R.id.rvArticle);
    }

    private int rowCount() {
        // Counts posts only, unlike getItemCount, which includes the footer row that footer()
        // reads.
        return ((ArticleAdapter) list.getAdapter()).getArticleCount();
    }

    // Each row's title as the adapter binds it.
    private List<String> titles() {
        // Binds a fresh view holder for each position instead of reading the rows on screen, so
        // rows outside the visible window are checked too.
        List<String> titles = new ArrayList<>();
        ArticleAdapter adapter = (ArticleAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getArticleCount(); i++) {
            ArticleAdapter.SourceViewHolder row = (ArticleAdapter.SourceViewHolder) adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(row.tvArticleTitle.getText().toString());
        }
        return titles;
    }

    private String footer() {
        // The last adapter position is the footer; the result is empty when the footer is not laid
        // out or its text is hidden.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        TextView text = footer == null ? null : footer.itemView.findViewById(R.id.tv_error_content);
        return text == null || !text.isShown() ? "" : text.getText().toString();
    }

    private void scrollDown() {
        // A large distance that reaches the end of whatever has loaded so far.
        list.scrollBy(0, 100_000);
    }

    // What the layout calls once the user has pulled the list down (Robolectric draws no frames,
    // so its spinner animation never ends to call it).
    private static void pull(SwipeRefreshLayout refreshLayout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection, so this depends on the
        // field's name in the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    private static void idle() {
        // Two seconds of main-looper time, so the scroll can settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Waits while the main clock moves on, so the app's delayed posts and animations run.
    private static void await(BooleanSupplier condition) {
        // waitUntil polls, and each round moves the main clock on by 100 ms before checking.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static String string(int id) {
        // A string resource from the test application.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // The stand-in data: for each site its newest matching posts, then both merged newest first.
    private static List<JsonObject> newest(Predicate<JsonObject> matching, int perSite) {
        List<JsonObject> merged = new ArrayList<>();
        // The order of the sites does not matter, because the merged list is sorted again.
        for (String site : new String[]{"sneakernews", "sneakerfiles"}) {
            List<JsonObject> posts = new ArrayList<>();
            try {
                // The JSON files are read relative to the working directory and must be the files
                // the servers answer from.
                for (JsonElement post : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/" + site + "-posts.json")))).getAsJsonArray()) {
                    if (matching.test(post.getAsJsonObject())) posts.add(post.getAsJsonObject());
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // date_gmt values are compared as strings, which orders them by time for the
            // fixed-width, year-first format WordPress uses.
            posts.sort((a, b) -> date(b).compareTo(date(a)));
            // At most perSite of the newest posts: with five matching posts and perSite 10, all
            // five are kept.
            merged.addAll(posts.subList(0, Math.min(perSite, posts.size())));
        }
        // The final merge, newest first.
        merged.sort((a, b) -> date(b).compareTo(date(a)));
        return merged;
    }

    private static String date(JsonObject post) {
        return post.get("date_gmt").getAsString();
    }

    private static String text(JsonObject post) {
        // The lowercased title plus the content with tags replaced by spaces, so words on either
        // side of a tag stay apart.
        return (post.getAsJsonObject("title").get("rendered").getAsString() + " "
                + post.getAsJsonObject("content").get("rendered").getAsString().replaceAll("<[^>]*>", " ")).toLowerCase();
    }

    private static Predicate<JsonObject> inCategory(int first, int second) {
        // Matches the id as a whole number within the JSON array text, so 62 matches neither 162
        // nor 620.
        return post -> post.getAsJsonArray("categories").toString().matches(".*\\b(" + first + "|" + second + ")\\b.*");
    }

    private static List<String> titles(List<JsonObject> posts) {
        List<String> titles = new ArrayList<>();
        for (JsonObject post : posts) {
            // Html.fromHtml with flags 0 decodes entities the same way the row text is read, so
            // titles compare equal.
            titles.add(Html.fromHtml(post.getAsJsonObject("title").get("rendered").getAsString(), 0).toString());
        }
        return titles;
    }
}
