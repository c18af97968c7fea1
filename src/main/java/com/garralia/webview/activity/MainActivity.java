/*
 * Hosts five tabs in one container and keeps one fragment per tab, created the first time it is
 * shown and only shown or hidden after that. showTab maps a 1-based tab number to an index and
 * hides the current fragment, clearing its tab's selection. It then adds or shows the target and
 * marks that tab selected, and current records the visible index. A tab is chosen by a click, by
 * the "KEY_TYPE" extra on start or on a new intent (default 1), or by a SHOW_HOME ClickEvent. A
 * CheckedEvent removes the cart fragment so that it is rebuilt.
 */
package com.garralia.webview.activity;

import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.fragment.HomeFragment2;
import com.garralia.webview.fragment.MyFragmentNew;
import com.garralia.webview.fragment.ShopCartFragment;
import com.garralia.webview.fragment.TypeListFragment;
import com.garralia.webview.fragment.VipFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主界面：首页、分类、会员、购物车、我的五个Tab
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 跳转Tab：1首页 2分类 3会员 4购物车 5我的
     */
    @IntDef({1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 购物车数量角标
     */
    public static TextView messageTip;

    /**
     * Order matters: position i is tab number i+1 and also the index into fragments. Index 3 is
     * the cart, which the CheckedEvent handler relies on.
     */
    private static final int[] TAB_IDS = {R.id.tabHome, R.id.tabType, R.id.tabVip, R.id.tabCart, R.id.tabMy};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means nothing is shown yet, so showTab skips the hide step. It is also reset to -1 to
     * force a tab to be shown again.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        messageTip = (TextView) findViewById(R.id.messageTip);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(getIntent().getIntExtra("KEY_TYPE", 1));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest intent for any later reads.
        setIntent(intent);
        showTab(intent.getIntExtra("KEY_TYPE", 1));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                // Turns the 0-based index back into a tab number, e.g. the cart at index 3 becomes
                // showTab(4).
                showTab(i + 1);
            }
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        if (event.type == ClickEvent.Type.SHOW_HOME) {
            showTab(1);
        }
    }

    /**
     * 登录或退出后重建购物车Tab，显示会员或游客的购物车
     */
    @Override
    public void onEventMainThread(CheckedEvent event) {
        if (fragments[3] != null) {
            // commitAllowingStateLoss lets this run even after the state has been saved, where a
            // plain commit would throw.
            getSupportFragmentManager().beginTransaction().remove(fragments[3]).commitAllowingStateLoss();
            fragments[3] = null;
            // If the cart was visible, current is cleared because its fragment is already removed
            // and cannot be hidden. showTab(4) then adds a fresh one. Otherwise the cart is
            // recreated the next time it is selected.
            if (current == 3) {
                current = -1;
                showTab(4);
            }
        }
    }

    /**
     * 显示第type个Tab，Fragment首次显示时创建，之后show/hide
     */
    private void showTab(@Type int type) {
        int index = type - 1;
        // Selecting the tab that is already visible does nothing, so no fragment is added twice.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            findViewById(TAB_IDS[current]).setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(type);
            transaction.add(R.id.mainContent, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        findViewById(TAB_IDS[index]).setSelected(true);
        current = index;
    }

    private Fragment createFragment(@Type int type) {
        switch (type) {
            case 2:
                return new TypeListFragment();
            case 3:
                return new VipFragment();
            case 4:
                return new ShopCartFragment();
            case 5:
                return new MyFragmentNew();
            default:
                // Tab 1, and any number outside 2 to 5, falls back to the home fragment.
                return new HomeFragment2();
        }
    }
}
