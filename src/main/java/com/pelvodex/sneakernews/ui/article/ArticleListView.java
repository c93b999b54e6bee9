package com.pelvodex.sneakernews.ui.article;

import com.pelvodex.sneakernews.base.common.BaseView;
import com.pelvodex.sneakernews.data.network.model.Article;

import java.util.List;

/**
 * Contract for a screen that lists articles; setArticleSaved takes an article id plus the saved
 * flag.
 */
public interface ArticleListView extends BaseView {
  void showArticles(List<Article> articles);

  void showEmptyState();

  void setArticleSaved(String id,boolean status);
}
