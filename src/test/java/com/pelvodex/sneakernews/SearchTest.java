/*
 * Robolectric tests for the search screen: the keyboard search action, paging across two WordPress
 * sites, follow, the saved keyword tags, offline handling with Retry, and blank input. Before an
 * action a test records how many queries each site has logged, and since() filters only the
 * queries sent after that count, so list loads from the main screen are not counted. setUp waits
 * until the 11 stored topics exist, so every test starts from the same topic set. Database reads
 * and writes go through DatabaseManager DAOs on the io scheduler with blocking waits.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.main.MainActivity;
import com.pelvodex.sneakernews.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.model.release.cache.Snapshot;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import standin.WordPressServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestHelper.useStandInSites();
        // AppStartTest.topicNames reads the stored topic names; 11 is the full set the other
        // assertions start from.
        waitUntil(() -> AppStartTest.topicNames().size() == 11);
    }

    /** Search from the main screen's search button: search, next page, saved keywords, follow. */
    @Test
    public void searchPagesKeepsKeywordsAndFollows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 11);
        SearchActivity search = openSearch(main);
        RecyclerView list = search.findViewById(R.id.rvArticle);

        // "nike" matches 12 posts on one site and 11 on the other; a page is 10 from each + footer.
        List<WordPressServer> sites = asList(TestHelper.newsSite, TestHelper.filesSite);
        // Snapshot of each site's query count, taken before the search is sent.
        int[] sent = {sites.get(0).requests().size(), sites.get(1).requests().size()};
        search(search, "nike");
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollBy(0, 100_000);
        // 12 and 11 matches leave 2 and 1 posts for page 2: 20 + 3 + footer = 24 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 24);
        // Both sites were searched; the next page is of the same search (main's lists ask page 1 only).
        for (int i = 0; i < 2; i++) {
            assertTrue(since(sites.get(i), sent[i], "").contains(postsQuery("nike", 1)));
            // Exactly one page-2 query per site after the snapshot, and it is for "nike".
            assertEquals(asList(postsQuery("nike", 2)), since(sites.get(i), sent[i], "page=2"));
        }

        search(search, "Jordan");
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        View follow = search.findViewById(R.id.tvFollow);
        waitUntil(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        assertEquals(search.getString(R.string.follow_topic_success), toastText());
        // Following adds a 12th tab at index 11, labelled as typed ("Jordan"), while the stored
        // topic name is lowercase.
        waitUntil(() -> tabs.getTabCount() == 12);
        assertEquals("Jordan", String.valueOf(tabs.getTabAt(11).getText()));
        assertTrue(AppStartTest.topicNames().contains("jordan"));

        search.findViewById(R.id.tv_toolbar_close).performClick();
        SearchActivity again = openSearch(main);
        // The reopened screen lists the keywords newest first, so child 1 is "nike".
        waitUntil(() -> tags(again).equals(asList("Jordan", "nike")));
        ((ViewGroup) again.findViewById(R.id.tagLayout)).getChildAt(1).performClick();
        RecyclerView list2 = again.findViewById(R.id.rvArticle);
        // The adapter may still be unset right after the tag tap, hence the null check before
        // counting.
        waitUntil(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 21);
        assertEquals("nike", ((EditText) again.findViewById(R.id.edtSearch)).getText().toString());
    }

    /** No match shows the not-found message; offline shows the no-internet view and Retry searches the same keyword. */
    @Test
    public void notFoundAndOfflineRetry() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rvArticle);
        search(search, "zzzz");
        // A search with no match gives a list with a single child, which carries the not-found
        // message.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals(search.getString(R.string.not_found), ((TextView) list.getChildAt(0).findViewById(R.id.tv_error_content)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline; the old value is
        // kept so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int sent = TestHelper.newsSite.requests().size();
        search(search, "restock");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_no_internet).getVisibility());
        assertEquals(search.getString(R.string.no_internet), ((TextView) search.findViewById(R.id.tv_nointernet_message)).getText().toString());
        // Offline, the search sends nothing: the news site's query count is unchanged.
        assertEquals(sent, TestHelper.newsSite.requests().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        search.findViewById(R.id.btnRetry).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, search.findViewById(R.id.rl_no_internet).getVisibility());
        // Exactly one "restock" page-1 query follows the snapshot, so Retry resent the keyword
        // from the box and the offline attempt sent nothing.
        assertEquals(asList(postsQuery("restock", 1)), since(TestHelper.newsSite, sent, "search=restock"));
    }

    /** A typed keyword counts as followed in any case or spacing, and pull-to-refresh keeps the search and its status. */
    @Test
    public void followStatusOfTypedKeyword() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View follow = search.findViewById(R.id.tvFollow);
        search(search, "vomero");
        waitUntil(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // The follow is written to the database asynchronously, so the test waits for the stored
        // name.
        waitUntil(() -> AppStartTest.topicNames().contains("vomero"));

        search(search, "zzzz");
        // An unfollowed keyword shows the follow button, which proves it toggles per search and is
        // not just left hidden.
        waitUntil(() -> follow.getVisibility() == View.VISIBLE);
        search(search, "Vomero");
        // "Vomero" is matched against the stored "vomero", so the button hides despite the
        // different case.
        waitUntil(() -> follow.getVisibility() == View.GONE);
        RecyclerView list = search.findViewById(R.id.rvArticle);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        int sent = TestHelper.newsSite.requests().size();
        pullToRefresh(search.findViewById(R.id.swRefreshLayout));
        // The refresh sends exactly one more query for the same keyword and keeps the list at 2
        // rows.
        waitUntil(() -> since(TestHelper.newsSite, sent, "search=Vomero").size() == 1 && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, follow.getVisibility());
    }

    /** The search action on an empty or blank box sends no request and saves no keyword. */
    @Test
    public void blankBoxSearchesNothing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rvArticle);
        int sent = TestHelper.newsSite.requests().size();
        search(search, "");
        search(search, "   ");
        ((EditText) search.findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_GO); // not a search key
        search(search, "vomero");
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Only the vomero query appears after the snapshot, so neither blank attempt reached the
        // site.
        assertEquals(asList(postsQuery("vomero", 1)), since(TestHelper.newsSite, sent, "search="));
        waitUntil(() -> keywords().contains("vomero"));
        // Only "vomero" is saved, so blank input never enters the keyword history.
        assertEquals(asList("vomero"), keywords());
    }

    /** The tags are the 10 newest saved keywords, newest first; searching a keyword again moves it to the front. */
    @Test
    public void keywordHistoryOrderAndLimit() {
        Completable.fromAction(() -> {
            // Keywords k1 to k12 get createdAt 1000 to 12000 ms, so k12 is newest and k1 oldest.
            for (int i = 1; i <= 12; i++) {
                Snapshot keyword = new Snapshot("k" + i);
                keyword.setCreatedAt(i * 1000L);
                DatabaseManager.getInstance().keywordDao.insert(keyword);
            }
        }).subscribeOn(Schedulers.io()).blockingAwait();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Only the 10 newest show, so k2 and k1 are absent.
        waitUntil(() -> tags(search).equals(asList("k12", "k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3")));

        // Searching k1 again gives it the newest time: it moves to the front and k3 drops out of
        // the 10.
        search(search, "k1");
        // Waits for the search to finish before clearing the box.
        waitUntil(() -> search.findViewById(R.id.frSearching).getVisibility() == View.GONE);
        search.findViewById(R.id.imgClearText).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.edtSearch)).getText().toString());
        waitUntil(() -> tags(search).equals(asList("k1", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4")));
        // After the clear only the tags show; the result area is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.llData).getVisibility());
    }

    private static SearchActivity openSearch(MainActivity main) {
        // The tap only records an intent; Robolectric does not start the activity, so it is built
        // from that intent.
        main.findViewById(R.id.imgSearch).performClick();
        return Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** Types the keyword and sends the keyboard's search action. */
    private static void search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.edtSearch);
        box.setText(keyword);
        // Sends the same action the keyboard's search key sends, which is what the screen listens
        // for.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** What a pull-down does once its spinner animation ends (view animations don't run here). */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Reads the private listener field and calls onRefresh directly; this throws
        // NullPointerException if no listener is set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static String postsQuery(String keyword, int page) {
        // The exact query text each site logs; %2C is an encoded comma, and matching depends on
        // this parameter order.
        return "per_page=10&search=" + keyword + "&page=" + page + "&_fields=id%2Cdate_gmt%2Ctype%2Clink%2Ctitle%2Ccontent&status=publish";
    }

    /** The site's posts queries holding part, after its first skip ones. */
    private static List<String> since(WordPressServer site, int skip, String part) {
        List<String> found = new ArrayList<>();
        // Throws if skip is larger than the log; an empty part matches every query.
        for (String query : site.requests().subList(skip, site.requests().size()))
            if (query.contains(part)) found.add(query);
        return found;
    }

    private static List<String> tags(SearchActivity search) {
        ViewGroup layout = search.findViewById(R.id.tagLayout);
        List<String> tags = new ArrayList<>();
        // Assumes every child of the tag layout is a TextView.
        for (int i = 0; i < layout.getChildCount(); i++) tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        return tags;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static List<String> keywords() {
        // Reads the first 10 saved keywords (offset 0) and passes them to DatabaseTest.keys.
        return DatabaseTest.keys(DatabaseManager.getInstance().keywordDao.getKeywords(10, 0));
    }
}
