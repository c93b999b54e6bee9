package com.pelvodex.sneakernews.data.local.db;

import androidx.room.p0;

/**
 * Declares the three DAOs that the implementation class creates lazily, one per table.
 */
public abstract class MyDatabase extends p0 {
    public abstract ArticleDao getArticleDao();

    public abstract TopicDao getTopicDao();

    public abstract KeywordDao getKeywordDao();
}
