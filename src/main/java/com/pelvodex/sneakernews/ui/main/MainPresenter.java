/*
 * Loads the category list from the local database off the main thread and hands it to the attached
 * view on the main thread. Each load's subscription goes into one CompositeDisposable, and
 * detachView disposes it, which ends any pending load.
 */
package com.pelvodex.sneakernews.ui.main;

import android.content.Context;
import android.os.Handler;

import app.model.release.cache.ListItem;
import app.rx.Schedulers;

import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MainPresenter<V extends MainView> extends BasePresenter<V> implements MainPresenterContract<V> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    MainPresenter(Context context){
        super(context);
        new Handler();
    }

    /**
     * Declared to throw Exception so it fits RxJava's Consumer; if no view is attached, the result
     * is dropped.
     */
    private void dispatchCategories(List<ListItem> categories) throws Exception {
        if(getView()!=null){
            getView().showCategories(categories);
        }
    }

    @Override
    public void loadCategories() {
        compositeDisposable.add(DatabaseManager.getInstance().topicDao
                .getAll()
                .subscribeOn(Schedulers.getBackgroundScheduler())
                .observeOn(Schedulers.getMainScheduler())
                .subscribe(
                        categories -> dispatchCategories(categories),
                        throwable -> {
                            throwable.printStackTrace();
                        }));
    }

    @Override
    public void detachView() {
        // Once disposed, the container also disposes anything added later, so a loadCategories
        // call after detachView delivers nothing.
        if(compositeDisposable!=null){
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
        super.detachView();
    }
}
