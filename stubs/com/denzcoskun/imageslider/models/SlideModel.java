// Stand-in for com.denzcoskun.imageslider (ImageSlideshow, JitPack only, not served here):
// one slide of ImageSlider, holding the image URL.
package com.denzcoskun.imageslider.models;

public class SlideModel {

    private final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
