/*
 * Contract for the article cache: insert an item, delete by item or by id, look one up by id, and
 * observe the whole list.
 */
package com.pelvodex.sneakernews.data.local.db;

import androidx.lifecycle.LiveData;

import app.model.release.cache.CachedItem;

import java.util.List;

import io.reactivex.Maybe;

public interface ArticleDao {
    void delete(CachedItem cachedItem);

    int deleteById(int id);

    LiveData<List<CachedItem>> getAllArticles();

    Maybe<CachedItem> getArticleById(long id);

    void insert(CachedItem cachedItem);
}
