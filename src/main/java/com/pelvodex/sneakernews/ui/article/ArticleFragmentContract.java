/*
 * Presenter contract for an article list view: loads one page of a category.
 */
package com.pelvodex.sneakernews.ui.article;

import com.pelvodex.sneakernews.base.common.Presenter;

public interface ArticleFragmentContract<V extends ArticleListView> extends Presenter<V> {

    void loadCategory(final String category, final int page);

}
