/*
 * Callbacks the detail presenter uses to report results and reach the screen's adapter.
 */
package com.pelvodex.sneakernews.ui.detail;

import com.pelvodex.sneakernews.base.common.BaseView;

public interface ArticleDetailView extends BaseView {
  void showArticles();

  void showLoadFailed();

  ArticleDetailAdapter getAdapter();
}
