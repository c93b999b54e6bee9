/*
 * Serves a caller-built list of fragments and tab titles to a ViewPager; it is refilled by calling
 * clear and then addFragment.
 */
package com.pelvodex.sneakernews.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * fragments and titles share indexes, because addFragment appends to both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so callers may cast it and call it.
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clear(){
        fragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }
}
