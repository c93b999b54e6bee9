package com.pelvodex.sneakernews.data.local.db;

import app.model.release.cache.ListItem;

import f.a.m;

import java.util.List;

public interface TopicDao {
    void delete(ListItem listItem);

    /**
     * Topics are keyed by name, so renaming changes the key of that row.
     */
    void updateName(String oldName, String newName);

    void insertAll(List<ListItem> listItems);

    f.a.e_2<List<ListItem>> getAllTopics();

    m<ListItem> findByName(String name);

    /**
     * Because name is the key, this count can only be 0 or 1.
     */
    int countByName(String name);
}
