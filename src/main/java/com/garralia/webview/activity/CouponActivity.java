/*
 * Shows the user's coupons in three tabs whose titles carry counts from the user-info response,
 * and enables the rules link once a second content request returns. initTabs builds the fragments
 * and sends UserInfoEngine only when a user exists. The pager and tabs are wired only when
 * USERINFO_SUCCESS arrives, so with no user the pager gets no adapter here. loadData sends
 * OtherContentEngine with content type "2", and its DETAILFP_SUCCESS event attaches the click
 * listener to the right title text.
 */
package com.garralia.webview.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.TabPagerAdapter2;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.fragment.AllCouponFragment;
import com.garralia.webview.fragment.CouponCenterFragment;
import com.garralia.webview.fragment.ExpiredCouponFragment;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.OtherContentEngine;
import com.garralia.webview.net.UserInfoEngine;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    private TextView rightText;
    @Override
    protected int getLayoutId() {
        // The layout supplies the tab and pager IDs that initTabs looks up.
        return R.layout.activity_goodsdetail;
    }

    @Override
    protected void initViews() {

        //初始化标题栏和标签页
        initTabs();

    }

    @Override
    protected void loadData() {
        OtherContentEngine engine = new OtherContentEngine(getTag());
        engine.setContentType("2");
        engine.execute();
    }



    private void initTabs() {
        setTitleBar(R.drawable.ic_back, "我的优惠券","使用规则");
        rightText= (TextView) findViewById(R.id.tv_title_right);
        tabLayout = (TabLayout) findViewById(R.id.tab_goodsdetail);
        viewPager = (ViewPager) findViewById(R.id.goodsdetail_viewpager);


        // Fragment order sets tab order and must line up with the three titles added in
        // onEventMainThread.
        fragments = new ArrayList<>();
        unusedFragment = new AllCouponFragment();
        usedFragment = new CouponCenterFragment();

        expiredFragment = new ExpiredCouponFragment();

        fragments.add(unusedFragment);
        fragments.add(usedFragment);

        fragments.add(expiredFragment);

        //请求用户信息,此处只用到其中的优惠券数量
        UserInfoEngine userInfoEngine = new UserInfoEngine(getTag());
        // Without a logged-in user no request is sent, so no tab titles or adapter are ever set.
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            userInfoEngine.setParams(user.getDhsUserId() + "", user.getMemeberId() + "");
            userInfoEngine.execute();
        }


    }
    //三个界面,没使用的,已使用的,已过期的

    AllCouponFragment unusedFragment;
    CouponCenterFragment usedFragment;

    ExpiredCouponFragment expiredFragment;
    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Only events carrying this screen's tag are handled.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                //优惠券
                case USERINFO_SUCCESS:
                    UserInfoModel model = (UserInfoModel) event.data;

                    titles = new ArrayList<>();
                    // Each title appends a count from the coupon data; for example, 3 unused
                    // coupons gives 未使用(3).
                    titles.add("未使用"+"(" + model.getCouponData().getNotUse()+")");
                    titles.add("使用记录"+"(" + model.getCouponData().getUse()+")");
                    titles.add("已过期"+"(" + model.getCouponData().getEx()+")");

                    // A new adapter is built on every success event and replaces the previous one.
                    TabPagerAdapter2 tabPagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragments, titles);
                    viewPager.setAdapter(tabPagerAdapter);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setupWithViewPager(viewPager);

                    break;

                case DETAILFP_SUCCESS:
                    // Until this event arrives, tapping the right title text does nothing in this
                    // class.
                    rightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.getInstance().openUseCouponRule(CouponActivity.this);
                        }
                    });
                    break;

            }
        }
    }
}
