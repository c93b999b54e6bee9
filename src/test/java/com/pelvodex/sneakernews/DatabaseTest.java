/*
 * Tests of the Room DAOs through the DatabaseManager singleton that the app's start builds. They
 * cover topic order after a sort, user-followed keywords added and removed as tabs, saved articles
 * replaced by id and listed newest first, and keyword history paged newest first. Blocking DAO
 * calls go through TestHelper.offMain or subscribe on Schedulers.io. Asynchronous results, such as
 * the seeded topics and LiveData updates, are awaited with waitUntil.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.AppStartTest.topicNames;
import static com.pelvodex.sneakernews.TestHelper.offMain;
import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;

import com.pelvodex.sneakernews.data.local.db.ArticleDao;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.local.db.KeywordDao;
import com.pelvodex.sneakernews.data.local.db.TopicDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.model.release.cache.CachedItem;
import app.model.release.cache.ListItem;
import app.model.release.cache.Snapshot;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

/** The database rules the jobs stand on, through the database the app's start builds. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void topicsKeepTheSortedOrderAndFollowedKeywords() {
        // The topics come from the seeding done by the app's start, so the test waits for all
        // eleven before it reorders them.
        TopicDao topics = DatabaseManager.getInstance().topicDao;
        waitUntil(() -> topicNames().size() == 11);

        // Sort: reebok moved up, puma removed, then saved as SortPresenterImpl saves it.
        List<ListItem> sorted = new ArrayList<>(offMain(() -> topics.getAll().blockingGet()));
        // In seeded order reebok is at index 10; moving it to index 2 shifts the rest so that puma
        // sits at index 7 (release date, latest news, reebok, adidas, nike, converse, air jordan,
        // puma), which the next line removes.
        sorted.add(2, sorted.remove(10));
        sorted.remove(7);
        offMain(() -> {
            // The two fixed topics stay and the rest are deleted, then the whole sorted list is
            // inserted; the expected list shows the kept two still first and the others in
            // inserted order.
            topics.deleteAllExcept("release date", "latest news");
            topics.insertAll(sorted);
            // The lambda returns a value because offMain hands back a result.
            return true;
        });
        assertEquals(Arrays.asList("release date", "latest news", "reebok", "adidas", "nike",
                "converse", "air jordan", "vans", "new balance", "asics"), topicNames());

        // Search: following a keyword adds it as the last tab; unfollowing deletes it by name.
        offMain(() -> {
            // The flag marks the topic as added by the user, which isAddByUser reads back below.
            topics.insert(new ListItem("yeezy", true));
            return true;
        });
        // Index 10 is just after the ten sorted topics, so the followed keyword is the last tab.
        assertEquals("yeezy", topicNames().get(10));
        assertTrue(offMain(() -> topics.getTopic("yeezy").blockingGet()).isAddByUser());
        // delete reports the number of rows removed: one row for the name.
        assertEquals(1, (int) offMain(() -> topics.delete("yeezy")));
        // With the row gone, getTopic ends in EmptyResultSetException; the test waits up to five
        // seconds for it on the io scheduler.
        topics.getTopic("yeezy").subscribeOn(Schedulers.io()).test()
                .awaitDone(5, TimeUnit.SECONDS).assertError(EmptyResultSetException.class);
    }

    @Test
    public void savedArticlesReplaceByIdAndListNewestFirst() {
        ArticleDao articles = DatabaseManager.getInstance().articleDao;
        offMain(() -> {
            articles.insert(article(1, 100, "old title"));
            articles.insert(article(2, 300, "second"));
            // Same id 1 as the first insert: this row replaces it, so only two articles remain.
            articles.insert(article(1, 200, "new title"));
            return true;
        });
        // LiveData only updates while it has an active observer; the empty observer keeps it
        // updating for the waits below.
        LiveData<List<CachedItem>> saved = articles.getAllArticles();
        saved.observeForever(list -> { });
        waitUntil(() -> saved.getValue() != null);
        // Newest first by timestamp: "second" (300) comes before "new title" (200).
        assertEquals(Arrays.asList("second", "new title"), titles(saved.getValue()));
        assertEquals("new title", offMain(() -> articles.getArticleById(1).blockingGet()).getCacheKey());
        // No row with id 7, so the Maybe completes empty and blockingGet returns null.
        assertNull(articles.getArticleById(7).subscribeOn(Schedulers.io()).blockingGet());

        // The first delete removes one row; repeating it finds nothing and returns 0.
        assertEquals(1, (int) offMain(() -> articles.deleteById(2)));
        assertEquals(0, (int) offMain(() -> articles.deleteById(2)));
        // The LiveData refreshes asynchronously after the delete, so the test waits for the
        // shorter list.
        waitUntil(() -> saved.getValue().size() == 1);
        assertEquals(Arrays.asList("new title"), titles(saved.getValue()));
    }

    @Test
    public void keywordsComeNewestFirstByPage() {
        KeywordDao keywords = DatabaseManager.getInstance().keywordDao;
        offMain(() -> {
            // jordan is inserted twice; only the later one (time 4) appears in the pages, so the
            // rows are jordan 4, yeezy 3 and dunk 2, newest first.
            keywords.insert(keyword("jordan", 1));
            keywords.insert(keyword("yeezy", 3));
            keywords.insert(keyword("dunk", 2));
            keywords.insert(keyword("jordan", 4));
            return true;
        });
        // getKeywords(2, 0) is the first page of two; getKeywords(2, 2) skips those two and leaves
        // only dunk.
        assertEquals(Arrays.asList("jordan", "yeezy"), keys(keywords.getKeywords(2, 0)));
        assertEquals(Arrays.asList("dunk"), keys(keywords.getKeywords(2, 2)));
    }

    /**
     * The id goes into position, which getArticleById and deleteById match, and the title into the
     * cache key, which titles reads back.
     */
    private static CachedItem article(int id, long time, String title) {
        CachedItem item = new CachedItem();
        item.setPosition(id);
        item.setTimestamp(time);
        item.setCacheKey(title);
        return item;
    }

    /**
     * createdAt is the time the keyword pages are ordered by.
     */
    private static Snapshot keyword(String key, long time) {
        Snapshot snapshot = new Snapshot(key);
        snapshot.setCreatedAt(time);
        return snapshot;
    }

    private static List<String> titles(List<CachedItem> items) {
        return items.stream().map(CachedItem::getCacheKey).collect(Collectors.toList());
    }

    /**
     * Blocks on one page off the main thread and keeps only the key strings, in page order.
     */
    static List<String> keys(Maybe<List<Snapshot>> page) {
        return offMain(page::blockingGet).stream().map(Snapshot::getKey).collect(Collectors.toList());
    }
}
