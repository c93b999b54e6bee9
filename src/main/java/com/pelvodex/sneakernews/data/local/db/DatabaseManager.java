/*
 * Holds the process-wide Room database and its three DAOs behind a lazily created singleton.
 * initialize builds the database once, in the file sneakernews.dat, exposes its DAOs through
 * public fields and seeds default topics; release closes it so that a later initialize builds it
 * again. Callers must call initialize before reading the DAO fields.
 */
package com.pelvodex.sneakernews.data.local.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.model.release.cache.ListItem;
import app.prefs.AppSettings;
import app.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class DatabaseManager {
    /**
     * Registered on every build; its onCreate runs when Room first creates the database file and
     * does nothing here.
     */
    private static final RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }
    };
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DatabaseManager instance;
    public MyDatabase database;
    public ArticleDao articleDao;
    public KeywordDao keywordDao;
    public TopicDao topicDao;

    public static DatabaseManager getInstance() {
        if (instance == null)
            synchronized (DatabaseManager.class) {
                if (instance == null) instance = new DatabaseManager();
            }
        return instance;
    }

    private void seedCategories() {
        // The cate_initialized flag is saved only after insertAll returns, so if the insert fails
        // the seeding is tried again on the next initialize.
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

            // Runs off the calling thread on the background scheduler; the insert goes through
            // getInstance().topicDao, so it relies on the singleton being the instance that was
            // initialized.
            Observable.fromCallable(() -> {
                getInstance().topicDao.insertAll(categories);
                AppSettings.saveBoolean("cate_initialized", true);
                return true;
            }).subscribeOn(Schedulers.getBackgroundScheduler()).subscribe();
        }
    }

    public synchronized void initialize(final Context context) {
        // Repeated calls do nothing while a database is open, so the seeding check also runs only
        // once per open.
        if (database == null) {
            RoomDatabase.Builder<MyDatabase> databaseBuilder = Room.databaseBuilder(context, MyDatabase.class, "sneakernews.dat");
            // A schema version change drops and recreates the tables instead of migrating them.
            databaseBuilder.fallbackToDestructiveMigration();
            databaseBuilder.addCallback(roomCallback);
            database = databaseBuilder.build();
            articleDao = database.getArticleDao();
            keywordDao = database.getKeywordDao();
            topicDao = database.getTopicDao();
            seedCategories();
        }
    }

    /**
     * Closes the database when the application ends; a later initialize opens it again.
     */
    public synchronized void release() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
