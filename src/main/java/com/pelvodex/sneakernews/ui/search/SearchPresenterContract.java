/*
 * Lists the calls SearchActivity makes on its presenter: paged article search, keyword tags, topic
 * follow status and changes, and search history.
 */
package com.pelvodex.sneakernews.ui.search;

import com.pelvodex.sneakernews.base.common.Presenter;

public interface SearchPresenterContract<V extends SearchView> extends Presenter<V> {
    void searchArticles(String query, int page);
    void loadTags(int limit);
    void checkFollowStatus(String keyword);
    void setTopicFollowed(String topic, boolean followed);
    void saveSearchHistory(String query);
}
