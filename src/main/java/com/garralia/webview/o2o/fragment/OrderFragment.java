/*
 * Lists past orders in a recycler view, routes the adapter's shop and order clicks to their
 * activities, and lets the back view finish the host activity. The fragment itself is the
 * adapter's listener. Views are bound once the base class has created the view and are unbound
 * when it is destroyed.
 */
package com.garralia.webview.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;
import com.garralia.webview.o2o.activity.OrderActivity;
import com.garralia.webview.o2o.activity.ShopActivity;
import com.garralia.webview.o2o.adapter.HistoryOrderAdapter;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class OrderFragment extends BaseFragment implements HistoryOrderAdapter.OrderActionListener {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView mXrefreshview;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_o2o;
    }

    @Override
    protected void initViews(View view) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets no data from this fragment, and loadData is empty, so nothing is fed to
        // it here later either.
        mRecyclerView.setAdapter(new HistoryOrderAdapter(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void onShopClick() {
        startActivity(new Intent(getContext(), ShopActivity.class));
    }

    @Override
    public void onOrderClick() {
        startActivity(new Intent(getContext(), OrderActivity.class));
    }
}
