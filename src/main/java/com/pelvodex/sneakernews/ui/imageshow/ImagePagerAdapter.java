/*
 * Builds one ImageFragment per url up front, marking the url "ads_item" as an ad page. Count and
 * items are read straight from that list, so pager positions match the order of the urls given.
 */
package com.pelvodex.sneakernews.ui.imageshow;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter holding one ImageFragment per image url.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<ImageFragment> fragments;

    public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        fragments = new ArrayList<>(imageUrls.size());
        for (String imgUrl : imageUrls) {
            // equals is called on each url, so the list must not hold null entries.
            fragments.add(ImageFragment.newInstance(imgUrl, imgUrl.equals("ads_item")));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public ImageFragment getItem(int position) {
        return fragments.get(position);
    }

}
