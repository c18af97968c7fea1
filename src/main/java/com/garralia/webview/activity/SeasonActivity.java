/*
 * Shows the discount-set page: a static layout under a title bar with a back icon, and no data is
 * loaded.
 */
package com.garralia.webview.activity;

import com.garralia.webview.R;

/**
 * 优惠套装
 */
public class SeasonActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_season;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "优惠套装");
    }

    @Override
    protected void loadData() {

    }
}
