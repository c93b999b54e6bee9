/*
 * Adds local-database work to the article search inherited from ArticlePresenter. It reads saved
 * keywords as tags, looks up whether a keyword is a followed topic, stores or removes followed
 * topics and records each search in history. Work runs on the background scheduler, results that
 * reach the view are delivered on the main scheduler, and every view callback checks that a view
 * is still attached. detachView clears the tag and follow-status reads; the follow write and the
 * history insert are not tracked.
 */
package com.pelvodex.sneakernews.ui.search;

import android.content.Context;
import android.text.TextUtils;

import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.article.ArticlePresenter;

import app.common.core.log.Logger;
import app.model.release.cache.ListItem;
import app.model.release.cache.Snapshot;
import app.rx.Schedulers;
import app.shared.core.model.stub.ReloadTabEvent;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter<V extends SearchView> extends ArticlePresenter<V> implements SearchPresenterContract<V> {

    /**
     * Holds the read subscriptions whose results update the view, so detachView can drop them.
     */
    private final CompositeDisposable databaseDisposables = new CompositeDisposable();

    SearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void detachView() {
        super.detachView();
        databaseDisposables.clear();
    }

    @Override
    public void searchArticles(String query, int page) {
        super.searchArticles(query, page);
    }

    @Override
    public void loadTags(int limit) {
        // The limit is passed through with 0 as the second argument; the list arrives on the main
        // thread and publishTags turns it into strings.
        databaseDisposables.add(DatabaseManager.getInstance().keywordDao.getKeywords(limit, 0)
            .subscribeOn(Schedulers.getBackgroundScheduler())
            .observeOn(Schedulers.getMainScheduler())
            .subscribe(list -> publishTags(list), throwable -> {
                throwable.printStackTrace();
                Logger.logException(throwable);
            }));
    }

    @Override
    public void checkFollowStatus(String keyword) {
        // An empty keyword reports "not followed" without a query. Topics are looked up
        // lower-cased and trimmed, the same form setTopicFollowed stores, so "Yeezy " and "yeezy"
        // match one row.
        if (TextUtils.isEmpty(keyword) && getView() != null) {
            getView().showFollowStatus(keyword, false);
            return;
        }
        databaseDisposables.add(DatabaseManager.getInstance().topicDao.getTopic(keyword.toLowerCase().trim())
            .subscribeOn(Schedulers.getBackgroundScheduler())
            .observeOn(Schedulers.getMainScheduler())
            .subscribe(res -> onFollowChecked(keyword, res), throwable -> onFollowError(keyword, throwable)));
    }

    @Override
    public void setTopicFollowed(String topic, boolean followed) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // Returning null makes the Maybe complete empty, so the success handler never runs. The
        // completion handler posts ReloadTabEvent only after the insert or delete has succeeded;
        // an error is logged and posts nothing.
        Maybe.fromCallable(() -> {
            if (followed) {
                DatabaseManager.getInstance().topicDao.insert(new ListItem(topic.toLowerCase().trim(), true));
            } else {
                DatabaseManager.getInstance().topicDao.delete(topic.toLowerCase().trim());
            }
            return null;
        })
        .subscribeOn(Schedulers.getBackgroundScheduler())
        .observeOn(Schedulers.getMainScheduler())
        // notify that followed topics changed, once the change is stored
        .subscribe(result -> {
        }, throwable -> Logger.logException(throwable), () -> EventBus.getDefault().post(new ReloadTabEvent()));
    }

    @Override
    public void saveSearchHistory(String query) {
        // save keyword to db
        Observable.fromCallable(() -> {
            DatabaseManager.getInstance().keywordDao.insert(new Snapshot(query));
            return true;
        })
        .subscribeOn(Schedulers.getBackgroundScheduler())
        .subscribe(result -> {
        });
    }

    private void publishTags(List<Snapshot> keywords) throws Exception {
        List<String> strKeywords = new ArrayList<>();
        for (Snapshot key : keywords) {
            strKeywords.add(key.getKey());
        }
        if (getView() != null) {
            getView().showTags(strKeywords);
        }
    }

    private void onFollowChecked(String keyword, ListItem res) throws Exception {
        if (getView() != null) {
            // A non-null row means the topic is stored as followed.
            if (res != null) {
                // already followed
                getView().showFollowStatus(keyword, true);
            } else {
                // not followed yet
                getView().showFollowStatus(keyword, false);
            }
        }
    }

    private void onFollowError(String keyword, Throwable throwable) throws Exception {
        // A failed lookup is shown as "not followed", which keeps the follow button visible.
        throwable.printStackTrace();
        if (getView() != null) {
            getView().showFollowStatus(keyword, false);
        }
    }
}
