// Stand-in for com.denzcoskun.imageslider (ImageSlideshow, JitPack only, not served here):
// told which slide of ImageSlider was tapped.
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
