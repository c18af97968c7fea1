/*
 * Static screen that shows the coupon-usage rules layout under a back-arrow title bar and loads no
 * data.
 */
package com.garralia.webview.activity;

import com.garralia.webview.R;

/*
* 使用优惠券的规则
* */

public class UseCouponRuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_copupon_rule;
    }

    @Override
    protected void initViews() {
        initToolbar();
    }

    @Override
    protected void loadData() {

    }
    /**
     * 初始化toolbar
     */
    private void initToolbar(){
        setTitleBar(R.drawable.ic_back,"优惠券使用规则");
    }

}
