/*
 * Shows the list of packets passed in the intent extra "packetmodel" as a vertical RecyclerView.
 * initViews reads the extra, attaches a SuitAdapter, then wraps each packet as a SALES_ONE item
 * and hands the whole list to the adapter once; loadData does nothing.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.SuitAdapter;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套装
 */

public class SuitActivity extends BaseActivity {

    /**
     *  填充list
     */
    private List<ActivityModel.PacketModel> packetModels;
    /**
     * 加载数据adapter
     */
    private SuitAdapter adapter;
    /**
     * 加载数据Recyclerview
     */
    private RecyclerView recyclerView;
    /**
     * 设置显示布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_suit;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back,"优惠套装");
        // Unchecked cast: the caller must put a List of PacketModel under "packetmodel". Without
        // that extra the value is null and the size() call in the loop below throws.
        packetModels = (List<ActivityModel.PacketModel>) this.getIntent().getSerializableExtra("packetmodel");
        // 初始化rexcycleView
        recyclerView = (RecyclerView) findViewById(R.id.recycleView_suit);
        // 设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 设置adapter
        adapter = new SuitAdapter();
        recyclerView.setAdapter(adapter);
        // 填充数据
        List<ItemModel> list = new ArrayList<ItemModel>();
        for (int i = 0; i < packetModels.size(); i++) {
            list.add(new ItemModel(ItemModel.SALES_ONE, packetModels.get(i)));
        }
        // The items are set after the adapter is attached, so the list fills in one pass.
        adapter.setItems(list);
    }

    @Override
    protected void loadData() {

    }
}
