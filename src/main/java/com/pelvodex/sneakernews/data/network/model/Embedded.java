/*
 * Wraps the list of featured media attached to a post, filled from the JSON key wp:featuredmedia.
 */
package com.pelvodex.sneakernews.data.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Embedded {

    public Embedded() {

    }

    public Embedded(List<FeatureMedia> featureMedia) {
        mFeatureMedia = featureMedia;
    }

    /**
     * Replaces a null list with one holding a single default FeatureMedia, so callers reading
     * element 0 get an object. The field is public, so direct reads can still see null.
     */
    public List<FeatureMedia> getFeatureMedia() {
        if (mFeatureMedia == null) {
            mFeatureMedia = new ArrayList<>();
            mFeatureMedia.add(new FeatureMedia());
        }
        return mFeatureMedia;
    }

    public void setFeatureMedia(List<FeatureMedia> featureMedia) {
        mFeatureMedia = featureMedia;
    }

    @SerializedName("wp:featuredmedia")
    public List<FeatureMedia> mFeatureMedia;

}
