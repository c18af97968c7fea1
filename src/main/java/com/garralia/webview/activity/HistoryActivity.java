/*
 * Shows service orders in three swipeable tabs, each backed by one of three history fragments
 * created here with different first arguments. On opening it writes "type" = "2" into the private
 * "cache" preferences, and its right title button opens the history filter screen. The nested
 * pager adapter reads the activity's fragments list, so that list must be filled before the
 * adapter is attached to the pager.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.fragment.ServiceHistoryFilteredFragment;
import com.garralia.webview.fragment.ServiceHistoryFragment;
import com.garralia.webview.fragment.ServiceHistoryListFragment;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private OrderPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    private ServiceHistoryListFragment allFragment;
    private ServiceHistoryFilteredFragment cancelledFragment;
    private ServiceHistoryFragment completedFragment;

    private SharedPreferences cachePrefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initViews() {
        // Every opening overwrites the "type" entry of the private "cache" preferences with "2".
        cachePrefs=getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPrefsUtil.putString(cachePrefs, "type", "2");

        setTitleBar(R.drawable.ic_back,"便民服务订单","筛选");

        tabLayout=(TabLayout) findViewById(R.id.history_tablayout);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        // The adapter is created before the list exists. It only reads the list when the pager
        // asks for pages after setAdapter, which runs after the three adds below.
        pagerAdapter=new OrderPagerAdapter(getSupportFragmentManager(),HistoryActivity.this);
        fragments=new ArrayList<Fragment>();
        // The first arguments "", "0" and "1" go to the fragments as-is. Tab order follows the add
        // order below.
        allFragment=ServiceHistoryListFragment.newInstance("","");
        cancelledFragment=ServiceHistoryFilteredFragment.newInstance("0","");
        completedFragment=ServiceHistoryFragment.newInstance("1","");
        fragments.add(allFragment);
        fragments.add(cancelledFragment);
        fragments.add(completedFragment);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page from getPageTitle, and fixed mode shows all
        // three tabs at once, spread evenly.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onRightClick(View view) {
        ActivityNavigator.getInstance().openSelectHis((Context) HistoryActivity.this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Serves the activity's fragments by position with a fixed count of three. The titles "全部",
     * "已取消" and "已完成" line up with the all, cancelled and completed fragments in that order.
     * getCount, the fragments list and the titles array must stay the same length, since a
     * position beyond either one throws.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        final int pageCount = 3;
        private String titles[] ={"全部","已取消","已完成"};
        private Context context;

        public OrderPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context=context;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }



}
