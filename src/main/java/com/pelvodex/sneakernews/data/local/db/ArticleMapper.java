/*
 * Converts between network Article objects and cached CachedItem rows through two Converter
 * constants, one for each direction.
 */
package com.pelvodex.sneakernews.data.local.db;

import android.text.TextUtils;

import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.data.network.model.Rendered;

import app.model.release.cache.CachedItem;
import app.util.TimeFormatter;

public final class ArticleMapper {

    /**
     * A null article yields a CachedItem holding default values; a non-null one must have a
     * non-null title and content, whose rendered text fills cacheKey and name.
     */
    public static final Converter<Article, CachedItem> articleToEntity = resultsBean -> {
        CachedItem entity = new CachedItem();
        if (resultsBean != null) {
            entity.setPosition(resultsBean.getId());
            // date_gmt is parsed to milliseconds for storage, and entityToArticle formats it back
            // with TimeFormatter.formatMillis.
            entity.setTimestamp(TimeFormatter.parseToMillis(resultsBean.getDate_gmt()));
            entity.setCategory(resultsBean.getImgThumb());
            entity.setUrl(resultsBean.getLink());
            entity.setCacheKey(resultsBean.getTitle().getRendered());
            entity.setName(resultsBean.getContent().getRendered());
        }
        return entity;
    };

    public static final Converter<CachedItem, Article> entityToArticle = resultsBean -> {
        Article article = new Article();
        article.setId(resultsBean.getPosition());
        article.setDate_gmt(TimeFormatter.formatMillis(resultsBean.getTimestamp()));
        article.setLink(resultsBean.getUrl());
        article.setTitle(new Rendered(resultsBean.getCacheKey()));
        article.setContent(new Rendered(resultsBean.getName()));
        // TextUtils.isEmpty is true for both null and the empty string, so either case leaves
        // imgThumb at whatever Article holds by default.
        if (!TextUtils.isEmpty(resultsBean.getCategory())) {
            article.setImgThumb(resultsBean.getCategory());
        }
        return article;
    };
}
