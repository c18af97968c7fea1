/*
 * Shows the evaluation list for one order in a vertical RecyclerView. BaseActivity.onCreate calls
 * initViews to build the list and its adapter, then loadData starts an EvaluateListEngine request
 * tagged with this screen's tag. The result comes back as a DataEvent on the main thread and is
 * used only when its message equals that tag. A ClickEvent of type UPDATA_COMMENT_LIST stores its
 * data in action and repeats the same request with the orderId kept from loadData. The next
 * success then puts a COMMENT_LIST_SUCCESS item ahead of the returned items when action is
 * "UPDATE_COMMENT_LIST".
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.MixedItemAdapter;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.net.EvaluateListEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：评价中心
 */

public class AssessCenterActivity extends BaseActivity {
    private MixedItemAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts empty, so the first successful load shows the returned items with no leading item;
     * only the click handler below changes it.
     */
    private String action = "";
    /**
     * Filled in loadData from the "orderId" intent extra and reused by every refresh, so a refresh
     * asks about the same order.
     */
    private String orderId = "";

    @Override
    protected boolean needsNetworkCheck() {
        // Opts into BaseActivity's offline handling, which only takes effect when the layout has
        // both layNoNetwork and tvReload.
        return true;
    }

    @Override
    protected int getContentId() {
        // The list is the content view that BaseActivity hides while offline and shows again once
        // data is reloaded.
        return R.id.recycleView;
    }

    @Override
    protected void loadData() {
        EvaluateListEngine engine = new EvaluateListEngine(getTag());
        orderId = getIntent().getStringExtra("orderId");
        // The user id comes from the current UserManager user and is passed as a string ahead of
        // the fixed "0" and "" arguments and the order id.
        engine.setEvaluateParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "0", "", orderId);
        engine.execute();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_assess_center;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.comment_center));
        initRecyclerView();
    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);
        adapter = new MixedItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Every screen's request results travel on the same bus, so results started by another
        // screen are dropped here.
        if (!event.message.equals(getTag()))
            return;
        hideLoading();
        switch (event.type) {
            case ASSESS_CENTER_SUCCESS: {//获取评价数据成功
                // Example: after a click event carrying "UPDATE_COMMENT_LIST", a result of 3 items
                // becomes a 4-item list whose first item is COMMENT_LIST_SUCCESS with null data.
                if (action.equals("UPDATE_COMMENT_LIST")) {
                    List<ItemModel> items = new ArrayList<>();
                    items.add(new ItemModel(ItemModel.COMMENT_LIST_SUCCESS, null));
                    items.addAll((List<ItemModel>) event.data);
                    adapter.replaceItems(items);
                } else {
                    List<ItemModel> items = new ArrayList<>();
                    items.addAll((List<ItemModel>) event.data);
                    adapter.replaceItems(items);
                }
                break;
            }
            case ASSESS_CENTER_FAILURE: {
                // On failure the event data is turned into text with toString and shown as a long
                // toast.
                showToast(event.data.toString());
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        super.onEventMainThread(event);
        switch (event.type) {
            case UPDATA_COMMENT_LIST:
                // The event data must be a String; it decides how the next successful result is
                // laid out.
                action = (String) event.data;
                EvaluateListEngine engine = new EvaluateListEngine(getTag());
                engine.setEvaluateParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "0", "", orderId);
                engine.execute();
                break;
        }
    }
}
