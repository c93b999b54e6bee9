/*
 * Room database declaration exposing one DAO each for articles, topics and keywords.
 */
package com.pelvodex.sneakernews.data.local.db;

import androidx.room.RoomDatabase;

public abstract class MyDatabase extends RoomDatabase {
    public abstract ArticleDao getArticleDao();

    public abstract TopicDao getTopicDao();

    public abstract KeywordDao getKeywordDao();
}
