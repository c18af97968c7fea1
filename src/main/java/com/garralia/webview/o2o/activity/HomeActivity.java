/*
 * Hosts two tabs, home and order, that share one FrameLayout. Each tab's fragment is created once,
 * kept in a map keyed by tab constant, and shown by hiding the others and then showing or adding
 * the chosen one. onCreate binds the views, fills the map, then shows the home tab. Clicks on the
 * two tab containers update the tab bar's look and switch fragments. currentTab remembers the
 * shown tab so that selecting it again does not start another transaction.
 */
package com.garralia.webview.o2o.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.util.ActivityHelper;
import com.garralia.webview.o2o.fragment.HomeFragment;
import com.garralia.webview.o2o.fragment.OrderFragment;

import java.util.HashMap;

public class HomeActivity extends BaseActivity {
    @Bind(R.id.image_home)
    ImageView mImageHome;
    @Bind(R.id.tv_home)
    TextView mTvHome;
    @Bind(R.id.ll_home)
    LinearLayout mLlHome;
    @Bind(R.id.image_order)
    ImageView mImageOrder;
    @Bind(R.id.tv_order)
    TextView mTvOrder;
    @Bind(R.id.ll_order)
    LinearLayout mLlOrder;
    @Bind(R.id.fl_context)
    FrameLayout mFlContext;
    /**
     * The tab constants serve as map keys and, through String.valueOf, as fragment tags ("1" and
     * "2"), so they must stay distinct.
     */
    public static final int TAB_HOME = 1;
    public static final int TAB_ORDER = 2;
    /**
     * Starts at 0, which matches neither tab, so the first switchFragment call from onCreate is
     * not skipped.
     */
    private int currentTab;
    /**
     * Null until initFragments runs; switchFragment returns early while it is null.
     */
    private HashMap<Integer, Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before updateTabSelection, which dereferences them.
        ButterKnife.bind(this);
        initFragments();
        switchFragment(TAB_HOME);
        updateTabSelection(TAB_HOME);
    }

    private void initFragments() {
        fragments = new HashMap<>();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may still hold fragments added
        // under these tags, and reusing them avoids adding a second copy of the same tab.
        Fragment fragmentHome = supportFragmentManager.findFragmentByTag(String.valueOf(TAB_HOME));
        if (fragmentHome == null) {
            fragmentHome = new HomeFragment();
        }
        fragments.put(TAB_HOME, fragmentHome);
        Fragment fragmentOrder = supportFragmentManager.findFragmentByTag(String.valueOf(TAB_ORDER));
        if (fragmentOrder == null) {
            fragmentOrder = new OrderFragment();
        }
        fragments.put(TAB_ORDER, fragmentOrder);
    }

    private void switchFragment(int tab) {
        // tab is expected to be TAB_HOME or TAB_ORDER, the only keys put in the map.
        if (fragments == null || currentTab == tab) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Hides every other fragment already added so only one is visible in fl_context; a
        // fragment never added has nothing to hide.
        for (Fragment other : fragments.values()) {
            if (other != fragments.get(tab) && other.isAdded()) {
                fragmentTransaction.hide(other);
            }
        }
        Fragment fragment = fragments.get(tab);
        currentTab = tab;
        // A fragment is added, tagged with its tab so initFragments can find it after recreation,
        // only the first time. Later switches just show it, keeping its views and state.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_context, fragment, String.valueOf(tab));
        }
        // commitAllowingStateLoss lets the switch proceed even after the activity's state has been
        // saved, but that change is then not part of any restored state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Marks the chosen tab's icon selected and gives its label one colour and the other label
     * another. Any value other than the two tab constants changes nothing.
     */
    public void updateTabSelection(int tab) {
        if (tab == TAB_HOME) {
            mImageHome.setSelected(true);
            mImageOrder.setSelected(false);
            mTvHome.setTextColor(Color.parseColor("#ffc501"));
            mTvOrder.setTextColor(Color.parseColor("#333333"));
        } else if (tab == TAB_ORDER) {
            mImageHome.setSelected(false);
            mImageOrder.setSelected(true);
            mTvOrder.setTextColor(Color.parseColor("#ffc501"));
            mTvHome.setTextColor(Color.parseColor("#333333"));
        }
    }

    @OnClick({R.id.ll_home, R.id.ll_order})
    public void onViewClicked(View view) {
        // The tab bar's look is updated even when switchFragment returns early for the tab already
        // shown.
        switch (view.getId()) {
            case R.id.ll_home:
                updateTabSelection(TAB_HOME);
                switchFragment(TAB_HOME);
                break;
            case R.id.ll_order:
                updateTabSelection(TAB_ORDER);
                switchFragment(TAB_ORDER);
                break;
        }
    }
}
