package com.pelvodex.sneakernews.ui.savedarticle;

import com.pelvodex.sneakernews.base.common.MvpView;
import com.pelvodex.sneakernews.base.common.Presenter;
import com.pelvodex.sneakernews.data.network.model.Article;

import app.model.release.cache.CachedItem;

import java.util.List;

/**
 * Presenter for the saved articles screen.
 */
public interface SavedArticlePresenter<V extends MvpView> extends Presenter<V> {

	/**
	 * Delete article in local database
	 * @param article article entity
	 * @param callback delete result callback
	 */
	void deleteArticle(Article article, DeleteArticleCallback callback);

	/**
	 *  Convert from entity to model
	 * @param releaseInfos saved article entities
	 * @return article models
	 */
	List<Article> convertToArticles(List<CachedItem> releaseInfos);

}
