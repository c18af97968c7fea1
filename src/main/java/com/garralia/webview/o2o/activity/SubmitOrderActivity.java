/*
 * Shows the order submission screen that the shop's close button opens. It inflates
 * activity_submit_order, binds its back icon, title bar and list, and fills the list vertically
 * from a SubmitOrderAdapter.
 */
package com.garralia.webview.o2o.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.adapter.SubmitOrderAdapter;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class SubmitOrderActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // Binding comes after setContentView because the lookups need the inflated layout. The
        // list is configured only after mRecyclerView has been assigned.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new SubmitOrderAdapter());
    }
}
