/*
 * Contract for storing keyword snapshots and reading them back one page at a time.
 */
package com.pelvodex.sneakernews.data.local.db;

import app.model.release.cache.Snapshot;

import java.util.List;

import io.reactivex.Maybe;

public interface KeywordDao {
    void insert(Snapshot snapshot);

    Maybe<List<Snapshot>> getKeywords(final int limit, final int offset);
}
