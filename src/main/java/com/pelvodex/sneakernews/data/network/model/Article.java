/*
 * Holds one entry of the article feed: the network fields (GMT date, rendered title and content,
 * thumbnail, link, type, id) plus a release date and an optional native ad. An entry with isAds
 * set works as an ad slot that carries a UnifiedNativeAd instead of article data. setAds and
 * setUnifiedNativeAd return this, so both can be chained on one new instance. Only content carries
 * @Expose, which matters only when the Gson instance is set to require that annotation.
 */
package com.pelvodex.sneakernews.data.network.model;

import app.model.release.ReleaseInfo;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.gson.annotations.Expose;

public class Article {

    private String date_gmt;

    @Expose
    private Rendered content;

    private Rendered title;

    private String imgThumb;

    private String link;

    private String type;

    private int id;

    private ReleaseInfo releaseDate;

    private boolean isAds;

    /**
     * Package-private, so classes in this package can read or set it without going through the
     * accessors.
     */
    UnifiedNativeAd mUnifiedNativeAd;

    public Rendered getContent() {
        return content;
    }

    public String getDate_gmt() {
        return date_gmt;
    }

    public int getId() {
        return id;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public String getLink() {
        return link;
    }

    public ReleaseInfo getReleaseDate() {
        return releaseDate;
    }

    public Rendered getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isAds() {
        return isAds;
    }

    public Article setAds(boolean ads) {
        isAds = ads;
        return this;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return mUnifiedNativeAd;
    }

    public Article setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        mUnifiedNativeAd = unifiedNativeAd;
        return this;
    }

    public void setContent(Rendered content) {
        this.content = content;
    }

    public void setDate_gmt(String date_gmt) {
        this.date_gmt = date_gmt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReleaseDate(ReleaseInfo releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setTitle(Rendered title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
