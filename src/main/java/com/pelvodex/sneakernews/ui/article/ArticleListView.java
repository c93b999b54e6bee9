package com.pelvodex.sneakernews.ui.article;

import com.pelvodex.sneakernews.base.common.BaseView;
import com.pelvodex.sneakernews.data.network.model.Article;

import java.util.List;

/**
 * Contract for a screen that lists articles; showFollowStatus takes a search keyword plus whether
 * its topic is followed.
 */
public interface ArticleListView extends BaseView {
  void showArticles(List<Article> articles);

  void showLoadError();

  void showFollowStatus(String keyword,boolean followed);
}
