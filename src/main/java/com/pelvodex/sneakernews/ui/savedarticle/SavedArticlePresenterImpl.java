/*
 * Deletes saved articles from the local database and converts stored items into article models for
 * display. Deletion runs on a background scheduler and reports back on the main scheduler through
 * the given callback. Conversion is a synchronous map over the list.
 */
package com.pelvodex.sneakernews.ui.savedarticle;

import android.content.Context;

import app.common.core.log.Logger;
import app.model.release.cache.CachedItem;
import app.rx.Schedulers;

import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.base.common.MvpView;
import com.pelvodex.sneakernews.data.local.db.ArticleMapper;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.network.model.Article;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SavedArticlePresenterImpl<V extends MvpView> extends BasePresenter<V> implements SavedArticlePresenter<V> {

	private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Package-private, so only code in this package, such as the saved-article fragment, can
	 * create it.
	 */
	SavedArticlePresenterImpl(Context context) {
		super(context);
	}

	/**
	 * Remove article in db via article id
	 * @param article article entity
	 * @param callback delete result callback
	 */
	@Override
	public void deleteArticle(Article article, DeleteArticleCallback callback) {
		// A delete counts as done when at least one row was removed. If none was, neither callback
		// method is called.
		Maybe.fromCallable(() -> DatabaseManager.getInstance().articleDao.deleteById(article.getId()) > 0).subscribeOn(Schedulers.getBackgroundScheduler()).observeOn(Schedulers.getMainScheduler()).subscribe(isDeleted -> {
					// The callback may be null, in which case the result is dropped.
					if (isDeleted && callback != null) {
						callback.onDeleted(article);
					}
				}, throwable -> {
					// Any database error is logged and then reported as a failed delete.
					Logger.logError(throwable);
					if (callback != null) {
						callback.onDeleteFailed();
					}
				}
		);
	}

	@Override
	public void detachView() {
		super.detachView();
		// clear disposes what the container holds but leaves it usable for later additions.
		disposables.clear();
	}

	/**
	 * Convert entity to model object
	 * @param cachedItems list saved article
	 * @return model article
	 */
	@Override
	public List<Article> convertToArticles(List<CachedItem> cachedItems) {
		List<Article> articles = new ArrayList<>();
		// Keeps the input order, and an empty list gives an empty result.
		for (CachedItem cachedItem : cachedItems) {
			articles.add(ArticleMapper.entityToArticle.convert(cachedItem));
		}
		return articles;
	}
}
