/*
 * Pager adapter that hands out fragments by position and gives the tab strip its titles. The page
 * count comes from titles, so fragments needs at least as many entries as titles.
 */
package com.garralia.webview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter2 extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter2(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any position into the title list: with 3 titles, position 4 gives title
        // 1. Positions below getCount() pass through unchanged.
        position = position%titles.size();
        return titles.get(position);
    }
}
