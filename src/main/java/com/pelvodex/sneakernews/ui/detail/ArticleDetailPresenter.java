/*
 * Declares what the detail screen asks of its presenter: load an article for display, and save or
 * remove it.
 */
package com.pelvodex.sneakernews.ui.detail;

import com.pelvodex.sneakernews.base.common.Presenter;
import com.pelvodex.sneakernews.data.network.model.Article;

public interface ArticleDetailPresenter<V extends ArticleDetailView> extends Presenter<V> {
  void saveArticle(Article item);

  void removeArticle(Article item);

  void loadArticle(Article item);


}
