/*
 * Builds one GoodsListFragment page per tab id. getItem passes the id at that position as the
 * "tabId" argument, so tabIds {3, 7} give two pages, the second one getting tabId 7.
 */
package com.garralia.webview.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garralia.webview.fragment.GoodsListFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private int tabIds[];

    public TabPagerAdapter(FragmentManager fragmentManager, int[] tabIds) {
        super(fragmentManager);
        this.tabIds = tabIds;
    }

    @Override
    public int getCount() {
        // tabIds must not be null, since its length is the page count.
        return tabIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        GoodsListFragment f = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putInt("tabId", tabIds[position]);
        f.setArguments(args);
        return f;
    }
}
