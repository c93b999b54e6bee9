/*
 * Adds the saved-keyword tag display to the article-list view callbacks.
 */
package com.pelvodex.sneakernews.ui.search;

import com.pelvodex.sneakernews.ui.article.ArticleListView;

import java.util.List;

public interface SearchView extends ArticleListView {
    void showTags(List<String> tags);
}
