/*
 * Loads every topic from the database on a background thread, keeps the list as categories and
 * hands it to the attached view on the main thread. saveOrder later writes that same list back, so
 * it relies on a load having been delivered first. Every subscription goes into one
 * CompositeDisposable, which detachView clears.
 */
package com.pelvodex.sneakernews.ui.sort;

import android.content.Context;

import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;

import app.common.core.log.Logger;
import app.model.release.cache.ListItem;
import app.rx.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SortPresenterImpl<V extends SortView> extends BasePresenter<V> implements SortPresenter<V> {

    private ArrayList<ListItem> categories;
    private CompositeDisposable disposables = new CompositeDisposable();

    public SortPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void attachView(V mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear cancels running work but, unlike dispose, leaves the container open for later
        // adds, so the presenter can be attached again.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void loadCategories() {
        // A failed load is only logged; the view receives nothing.
        disposables.add(DatabaseManager.getInstance().topicDao.getAll()
                .subscribeOn(Schedulers.getBackgroundScheduler())
                .observeOn(Schedulers.getMainScheduler())
                .subscribe(this::onCategoriesLoaded, throwable -> Logger.logException(throwable)));
    }

    private void onCategoriesLoaded(List list) throws Exception {
        // If the view is already detached, the result is dropped and categories keeps its earlier
        // value.
        if (getView() != null) {
            categories = (ArrayList) list;
            getView().showCategories(categories);
        }
    }

    private Boolean saveSortOrder() throws Exception {
        // Topics labeled "release date" and "latest news" are excluded from the delete; these are
        // the two labels whose sort rows show no remove button or drag handle.
        DatabaseManager.getInstance().topicDao.deleteAllExcept("release date", "latest news");
        DatabaseManager.getInstance().topicDao.insertAll(categories);
        return true;
    }

    @Override
    public void saveOrder() {
        // There is no observeOn, so the observer runs on the background thread, and errors are
        // only printed.
        Observable.fromCallable(this::saveSortOrder)
                .subscribeOn(Schedulers.getBackgroundScheduler())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object bool) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
