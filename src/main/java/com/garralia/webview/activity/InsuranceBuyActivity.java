/*
 * Shows an insurance purchase list whose rows come from InsuranceBuyAdapter, and acts as a
 * CheckShopPhoneCallback. Each phone check result is handed straight to the adapter. No data is
 * loaded in this class, and the back container closes the screen.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.adapter.InsuranceBuyAdapter;
import com.garralia.webview.autolayout.AutoRelativeLayout;
import com.garralia.webview.model.CheckShopPhoneBean;
import com.garralia.webview.util.BottomSpacingDecoration;
import com.garralia.webview.view.callback.CheckShopPhoneCallback;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class InsuranceBuyActivity extends BaseActivity implements CheckShopPhoneCallback {

    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.back)
    AutoRelativeLayout mBack;

    private InsuranceBuyAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_insurance;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InsuranceBuyAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // getDimensionPixelSize rounds space_12 to whole pixels for the gap added below each item.
        mRecyclerView.addItemDecoration(new BottomSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.space_12)));
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckShopPhone(CheckShopPhoneBean checkShopPhoneBean) {
        // The bean is passed on unchanged, and the adapter decides what the result does to its
        // rows.
        adapter.handleCheckResult(checkShopPhoneBean);
    }
}
