package com.pelvodex.sneakernews.data.network.model;

/**
 * One entry of a post's embedded "wp:featuredmedia" list.
 */
public class FeatureMedia {

    /**
     * A public no-argument constructor, as reflection-based JSON mappers need.
     */
    public FeatureMedia() {
    }
}
