/*
 * Shows a titled vertical list of ten sample strings with dividers, where tapping a row shows its
 * text in a long toast.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.adapter.TextListAdapter2;
import com.garralia.webview.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<String> titles;
    private TextListAdapter2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frament_vip;
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        setTitle("双赢会员");
        // loadData must run before the adapter is created, because the titles list is passed to
        // its constructor.
        loadData();
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new TextListAdapter2(titles, getActivity()));
        adapter.setListener(new TextListAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same titles list the adapter was built from.
                Toast.makeText(getActivity(), titles.get(position), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void loadData() {
        // Each call builds a new list of ten entries, 示例0 to 示例9.
        titles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            titles.add("示例" + i);
        }
    }
}
