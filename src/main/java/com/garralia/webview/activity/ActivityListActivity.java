/*
 * Lists the goods of one promotion in pages. initViews reads the promotion id from the intent,
 * loadData requests the current page, and the reply either replaces the list for page 1 or appends
 * to it. page is advanced before each load-more request and stepped back on failure, so the next
 * scroll retries that page.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garralia.webview.R;
import com.garralia.webview.adapter.GoodsAdapter2;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.SearchShowModel;
import com.garralia.webview.net.ActivityGoodsEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

/**
 * 活动商品列表: the goods of one promotion ("id" is the activityId), 10 per page with load-more.
 */
public class ActivityListActivity extends BaseActivity {

    private LoadMoreRecyclerView recyclerView;
    private GoodsAdapter2 adapter;
    /**
     * 活动id
     */
    private String activityId;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_list;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "活动商品");
        // Read once; every page request uses this same id.
        activityId = getIntent().getStringExtra("id");
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.activity_goods_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsAdapter2();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // sortType "0" is the default order.
        ActivityGoodsEngine engine = new ActivityGoodsEngine(getTag());
        // The page number is sent as a string, for example "2" for the second page.
        engine.setListParams(activityId, "0", page + "");
        engine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case ACTIVITYLIST_SUCCESS:
                    // goodsShows stays null when the page has no goods.
                    List<SearchShowModel.GoodsShow> goods = ((SearchShowModel) event.data).goodsShows;
                    // Page 1 replaces the list, so a first-page reply never mixes with items
                    // already shown.
                    if (page == 1) {
                        adapter.setGoods(goods);
                    } else {
                        adapter.addGoods(goods);
                    }
                    // Fewer than the page size of 10 ends loading.
                    recyclerView.onComplete(goods == null || goods.size() < 10);
                    break;
                case ACTIVITYLIST_FAILURE:
                    // Reverses the onLoadMore increment so a later scroll retries the failed page;
                    // the first page stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    // false leaves load-more on after a failure so the user can try again.
                    recyclerView.onComplete(false);
                    showToast(event.data.toString());
                    break;
            }
        }
    }
}
