/*
 * Shows one category's entries as a vertical list. initViews reads a CatListBean.ListBean from the
 * fragment arguments under the key data and hands it to a TypeTwoAdapter. The fragment does no
 * loading of its own, since loadData is empty. ButterKnife binds the list view in onCreateView and
 * clears it in onDestroyView.
 */
package com.garralia.webview.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.adapter.TypeTwoAdapter;
import com.garralia.webview.model.CatListBean;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class TypeTwoFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    private static final int SPAN_COUNT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_two;
    }

    @Override
    protected void initViews(View rootView) {
        // getArguments() must hold a ListBean under data. A missing arguments bundle fails here,
        // and a missing key hands a null bean to the adapter.
        CatListBean.ListBean bean = (CatListBean.ListBean) getArguments().get("data");

        mRecyclerView.setItemAnimator(null);
        // A vertical LinearLayoutManager lays the items out one per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        TypeTwoAdapter adapter = new TypeTwoAdapter(bean);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
