package com.pelvodex.sneakernews.data.local.db;

import app.model.release.cache.ListItem;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface TopicDao {
    int delete(String name);

    /**
     * Deletes every row whose name differs from name and whose id differs from id.
     */
    void deleteAllExcept(String name, String id);

    void insertAll(List<ListItem> listItems);

    Maybe<List<ListItem>> getAll();

    Single<ListItem> getTopic(String name);

    void insert(ListItem listItem);
}
