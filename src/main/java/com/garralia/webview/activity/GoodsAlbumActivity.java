/*
 * Pages through the image URLs from the "arr" extra and opens at the "position" extra, which
 * defaults to 0. The adapter is built in loadData from the values read in initViews.
 */
package com.garralia.webview.activity;

import android.support.v4.view.ViewPager;

import com.garralia.webview.R;
import com.garralia.webview.adapter.ImagePagerAdapter;

/**
 * 商品图片: full-screen zoomable pager over the "arr" image URLs, opening on "position".
 */
public class GoodsAlbumActivity extends BaseActivity {
    private ViewPager viewPager;
    private int position;
    private String[] imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_album;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        position = getIntent().getIntExtra("position", 0);
        imageUrls = getIntent().getStringArrayExtra("arr");
    }

    @Override
    protected void loadData() {
        viewPager.setAdapter(new ImagePagerAdapter(imageUrls, this));
        // Called after setAdapter, because the pager needs its pages before it can move to one.
        viewPager.setCurrentItem(position);
    }
}
