/*
 * Shows goods rows inside a shop activity for a goods id passed in through the fragment's
 * arguments. initViews first rebuilds the fixed row list, then gives the adapter both the id and
 * the list before attaching it, so both are in place when the adapter is set.
 */
package com.garralia.webview.o2o.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;
import com.garralia.webview.o2o.model.Message2;
import com.garralia.webview.o2o.activity.ShopActivity;
import com.garralia.webview.o2o.adapter.GoodsTypeAdapter;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TypeTwoFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;

    /**
     * Created once per fragment instance; if the view is recreated, the clear in onInit keeps it
     * from growing past 20 rows.
     */
    private List<Message2> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_two_o2o;
    }

    @Override
    protected void initViews(View view) {
        // The cast requires the host to be a ShopActivity; any other host throws
        // ClassCastException here.
        ShopActivity activity = (ShopActivity) getActivity();

        // Requires arguments to be set; the "data" value is passed to the adapter as the goods id
        // and is null if that key is absent.
        final String data = getArguments().getString("data");
        onInit();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GoodsTypeAdapter adapter = new GoodsTypeAdapter(activity);
        adapter.setGoodsId(data);
        adapter.setItems(goodsList);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Fills the list with 20 rows: the first with 1083, the other 19 with 1084. The list is cleared
     * first, so each call leaves exactly 20 rows.
     */
    private void onInit() {
        goodsList.clear();
        for (int i = 0; i < 20; i++) {
            if (i == 0) {
                goodsList.add(new Message2(1083, null));
            } else {
                goodsList.add(new Message2(1084, null));
            }

        }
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
}
