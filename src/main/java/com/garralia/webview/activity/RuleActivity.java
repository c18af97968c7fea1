/*
 * Shows the points-usage rules page from a fixed layout under a title bar with a back icon; it
 * loads no data.
 */
package com.garralia.webview.activity;

import com.garralia.webview.R;

/**
 * 积分使用规则
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "积分使用规则");
    }

    @Override
    protected void loadData() {

    }
}
