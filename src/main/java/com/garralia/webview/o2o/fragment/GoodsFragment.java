package com.garralia.webview.o2o.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;
import com.garralia.webview.o2o.adapter.LeftTypeAdapter;
import com.garralia.webview.o2o.model.Message2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's goods tab: categories on the left, the chosen category's goods list
 * (TypeTwoFragment) on the right. Must be hosted by ShopActivity, as TypeTwoFragment is.
 */
public class GoodsFragment extends BaseFragment implements LeftTypeAdapter.SelectionListener {

    private LeftTypeAdapter adapter;
    private List<Message2> types = new ArrayList<>();
    /**
     * The category row of each goods list shown, by the "data" string handed to that list.
     */
    private Map<String, Message2> typeByData = new HashMap<>();
    /**
     * Ids of the goods added to the cart, one entry per add.
     */
    private List<String> goodsIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_o2o;
    }

    @Override
    protected void initViews(View view) {
        for (int i = 0; i < 10; i++) {
            types.add(new Message2(1083, null));
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeftTypeAdapter(this);
        adapter.setItems(new ArrayList<>(types));
        recyclerView.setAdapter(adapter);
        showGoods(0);
    }

    @Override
    protected void loadData() {

    }

    /**
     * A category row was tapped: its goods replace the right-hand list. The row is the adapter's
     * selected item; the position it reports may be stale once a child row came or went.
     */
    @Override
    public void onSelected(int position) {
        showGoods(types.indexOf(adapter.selectedItem));
    }

    /**
     * Shows a new goods list whose "data" argument is the category's index in types (the adapter
     * edits a copy); that string is the id its add taps report.
     */
    private void showGoods(int position) {
        String data = String.valueOf(position);
        typeByData.put(data, types.get(position));
        TypeTwoFragment fragment = new TypeTwoFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_goods, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Records one added goods and shows on its category row how many were added from it.
     */
    public void addGoods(String id) {
        goodsIds.add(id);
        typeByData.get(id).payload = Collections.frequency(goodsIds, id);
        adapter.notifyDataSetChanged();
    }
}
