package com.pelvodex.sneakernews.data.local.db;

import app.model.release.cache.Snapshot;

import java.util.List;

public interface KeywordDao {
    void insert(Snapshot snapshot);

    /**
     * Paging: limit caps the rows and offset skips the newest ones first.
     */
    f.a.e_2<List<Snapshot>> getKeywords(final int limit, final int offset);
}
