package com.pelvodex.sneakernews.data.local.db;

import android.content.Context;

import androidx.room.o0;
import androidx.room.p0;

import app.model.release.cache.ListItem;
import app.prefs.AppSettings;
import app.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * This callback runs when the database is created and does nothing.
     */
    private static final p0.b roomCallback = new p0.b() {
        @Override
        public void a(d.s.a.g_2 db) {
        }
    };
    private static volatile DatabaseManager instance;
    public MyDatabase database;
    public ArticleDao articleDao;
    public KeywordDao keywordDao;
    public TopicDao topicDao;

    /**
     * Double-checked locking with a volatile field creates at most one manager.
     */
    public static DatabaseManager getInstance() {
        if (instance == null)
            synchronized (DatabaseManager.class) {
                if (instance == null) instance = new DatabaseManager();
            }
        return instance;
    }

    /**
     * A preference flag makes the seeding happen once per install; it is set only after the insert
     * succeeds, so a failed insert tries again on the next start.
     */
    private void seedCategories() {
        boolean isCategoryInitialized = AppSettings.getBoolean("cate_initialized", false);
        if (!isCategoryInitialized) {
            final List<ListItem> categories = new ArrayList<>();
            categories.add(new ListItem("release date", false));
            categories.add(new ListItem("latest news", false));
            categories.add(new ListItem("adidas", false));
            categories.add(new ListItem("nike", false));
            categories.add(new ListItem("converse", false));
            categories.add(new ListItem("air jordan", false));
            categories.add(new ListItem("puma", false));
            categories.add(new ListItem("vans", false));
            categories.add(new ListItem("new balance", false));
            categories.add(new ListItem("asics", false));
            categories.add(new ListItem("reebok", false));

            // Runs on the background scheduler; the result is ignored and the insert finishes
            // after initialize returns.
            f.a.h_2.u(() -> {
                getInstance().topicDao.insertAll(categories);
                AppSettings.saveBoolean("cate_initialized", true);
                return true;
            }).L(Schedulers.getBackgroundScheduler()).G();
        }
    }

    /**
     * Must run before any DAO field is read; the fields stay null until then. Calls after the
     * first do nothing.
     */
    public synchronized void initialize(final Context context) {
        if (database == null) {
            p0.a<MyDatabase> databaseBuilder = o0.a(context, MyDatabase.class, "sneakernews.dat");
            // e() is called on the builder before build, before the callback is added.
            databaseBuilder.e();
            databaseBuilder.a(roomCallback);
            database = databaseBuilder.d();
            articleDao = database.getArticleDao();
            keywordDao = database.getKeywordDao();
            topicDao = database.getTopicDao();
            seedCategories();
        }
    }
}
