package com.garralia.webview.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.fragment.OrderFragment2;
import com.garralia.webview.fragment.OrderListFragment;
import com.garralia.webview.fragment.OrderListPageFragment;
import com.garralia.webview.fragment.OrderLoadMoreFragment;
import com.garralia.webview.fragment.OrderReceiptFragment;
import com.garralia.webview.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    public static final String PAYMENT_KEY = "KEY_PAYMENT";

    public OrderActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {
        this.setTitleBar(R.drawable.ic_back, this.getResources().getString(R.string.order_title));
        this.tabLayout = (TabLayout)this.findViewById(R.id.tabLayoutOrder);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewPager);
        this.fragments = new ArrayList();
        OrderListFragment orderListFagther = OrderListFragment.newInstance(0);
        OrderListPageFragment orderListPageFragment = OrderListPageFragment.newInstance(1);
        OrderLoadMoreFragment orderLoadMoreFragment = OrderLoadMoreFragment.newInstance(2);
        OrderReceiptFragment orderReceiptFragment = OrderReceiptFragment.newInstance(3);
        OrderFragment2 pageFragment = OrderFragment2.newInstance(4);
        this.fragments.add(orderListFagther);
        this.fragments.add(orderListPageFragment);
        this.fragments.add(orderLoadMoreFragment);
        this.fragments.add(orderReceiptFragment);
        this.fragments.add(pageFragment);
        this.pagerAdapter = new OrderActivity.OrderPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setTabMode(1);
        Bundle bundle = this.getIntent().getExtras();
        this.tabLayout.getTabAt(Integer.parseInt(bundle.getString("KEY_PAYMENT"))).select();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onRightClick(View v) {
        ActivityNavigator.getInstance().openHistory((Context) this);
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {
        final int pageCount = 5;
        private String[] titles = new String[]{"全部", "已完成", "待付款", "待收货", "待评价"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return OrderActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }
}
