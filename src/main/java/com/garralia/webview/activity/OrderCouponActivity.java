package com.garralia.webview.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.TabPagerAdapter2;
import com.garralia.webview.fragment.CouponListFragment;
import com.garralia.webview.fragment.CouponSelectFragment;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.PreViewModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    CouponSelectFragment couponFragment;
    CouponListFragment notCouponFragment;
    TextView titleRightView;
    private PreViewModel previewModel;

    public OrderCouponActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ordercoupon;
    }

    @Override
    protected void initViews() {
        this.titleRightView = (TextView)this.findViewById(R.id.tv_title_right);
        this.tabLayout = (TabLayout)this.findViewById(R.id.tab_order);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewpager_order);
        this.previewModel = (PreViewModel)this.getIntent().getSerializableExtra("list");
        this.fragments = new ArrayList();
        if(this.previewModel != null) {
            this.couponFragment = CouponSelectFragment.newInstance(this.previewModel.couponModels);
            this.notCouponFragment = CouponListFragment.newInstance(this.previewModel.notCouponModels);
        } else {
            this.couponFragment = CouponSelectFragment.newInstance((List)null);
            this.notCouponFragment = CouponListFragment.newInstance((List)null);
        }

        this.fragments.add(this.couponFragment);
        this.fragments.add(this.notCouponFragment);
        this.tabTitles = new ArrayList();
        if(this.previewModel != null && this.previewModel.couponModels != null) {
            this.tabTitles.add("可用优惠券(" + this.previewModel.couponModels.size() + ")");
        } else {
            this.tabTitles.add("可用优惠券(0)");
        }

        if(this.previewModel != null && this.previewModel.notCouponModels != null) {
            this.tabTitles.add("不可用优惠券(" + this.previewModel.notCouponModels.size() + ")");
        } else {
            this.tabTitles.add("不可用优惠券(0)");
        }

        TabPagerAdapter2 tabPageAdapter = new TabPagerAdapter2(this.getSupportFragmentManager(), this.fragments, this.tabTitles);
        this.viewPager.setAdapter(tabPageAdapter);
        this.tabLayout.setTabMode(1);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    protected void loadData() {
        this.setTitleBar(R.drawable.ic_back, "使用优惠券", "使用规则");
    }

    @Override
    protected void onRightClick(View v) {
        ActivityNavigator.getInstance().openUseCouponRule(this);
    }
}
