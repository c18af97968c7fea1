/*
 * Lists a product's promotions from the ActivityModel in the "activity" extra, shaped by the
 * "type" extra. Each activityListModel becomes a SALES_ONE item. When type is "2" and the list is
 * not empty, a final "no promotion" entry with an empty id and activity type "0" is added and
 * packets are left out. For any other type, packetModels, if present, go in as one SALE_TWO item.
 * The screen closes on a SELECT_GOODS_ACTIVITY event or a tap on the right title button.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.adapter.ActivityListAdapter;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的多活动
 */
public class TotalActivity extends BaseActivity {

    /*
    * 加载数据RecyclerView
    * */
    private RecyclerView recyclerView;
    /*
    * 商品活动实体类
    * */
    private ActivityModel activityModel;
    /*
    * 填充数据 adapter
    * */
    private ActivityListAdapter adapter;

    /**
     * 界面标识
     */
    private String type = "";



    @Override
    protected int getLayoutId() {
        return R.layout.item_activity;
    }

    @Override
    protected void initViews() {
        setTitleBar(0,"促销",R.drawable.ic_login_cancel);
        // 获取活动实体类
        activityModel = (ActivityModel) this.getIntent().getSerializableExtra("activity");
        // This replaces the "" default. The caller must pass a "type" string: without it type is
        // null and the equals checks below throw.
        type = this.getIntent().getStringExtra("type");
        // 初始化rexcycleView
        recyclerView = (RecyclerView) findViewById(R.id.activity_recyclerView);
        // 设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 设置ItemDecoration
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_8)));
        // 设置adapter
        adapter = new ActivityListAdapter(type);
        recyclerView.setAdapter(adapter);
        // 创建item
        List<ItemModel> items = new ArrayList<>();
        // 填充dataList
        if (activityModel.activityListModels != null) {
            for (int i = 0; i < activityModel.activityListModels.size(); i++) {
                items.add(new ItemModel(ItemModel.SALES_ONE, activityModel.activityListModels.get(i)));
            }
            // Example: type "2" with 3 promotions gives 4 SALES_ONE items and no SALE_TWO item;
            // with 0 promotions the extra entry is not added.
            if (type.equals("2") && activityModel.activityListModels.size() != 0) {
                ActivityModel.ActivityListModel activity = new ActivityModel.ActivityListModel();
                activity.setShopCartMess("不使用活动优惠");
                activity.setActivityId("");
                activity.setActivityType("0");
                items.add(new ItemModel(ItemModel.SALES_ONE, activity));
            }
        }
        if (!type.equals("2")) {
            if (activityModel.packetModels != null) {
                // The whole packet list becomes one item rather than one item per packet.
                items.add(new ItemModel(ItemModel.SALE_TWO, activityModel.packetModels));
            }
        }
        adapter.setItems(items);


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case SELECT_GOODS_ACTIVITY:
                // Picking a promotion ends this screen.
                finish();
                break;
        }

    }
    @Override
    protected void onRightClick(View v) {
        finish();
    }
}
