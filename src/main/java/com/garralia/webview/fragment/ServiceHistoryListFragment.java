/*
 * Shows paged service order history requested with an empty string as the first argument.
 * SERVICE_CLICK sets a keyword and reloads from page 1, and UPDATA_COMMENT reloads page 1.
 * Requests go through ServiceOrderHistoryEngine keyed by getCacheKey(), and only DataEvents with
 * that key are handled. page is shared by the pull, load-more and failure handlers.
 */
package com.garralia.webview.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.HistoryAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.net.ServiceOrderHistoryEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class ServiceHistoryListFragment extends BaseFragment {

    private LoadMoreRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private HistoryAdapter adapter;

    private int page = 1;
    private String keyword = "";

    /**
     * Stores status and type in the arguments bundle.
     */
    public static ServiceHistoryListFragment newInstance(String status, String type) {

        ServiceHistoryListFragment fragment = new ServiceHistoryListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("status", status);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(ClickEvent event) {
        super.onEventMainThread(event);

        switch (event.type) {
            case SERVICE_CLICK:
                // page is reset before the keyword changes, so the search starts at page 1.
                page = 1;
                keyword = (String) event.data;
                onInit();
                break;
            case UPDATA_COMMENT:
                page = 1;
                onInit();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }


    @Override
    protected void initViews(View view) {

        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView_histry);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        // Requests the first page once the adapter is attached.
        onInit();
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                recyclerView.reset();
                page = 1;
                onInit();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances page before the request; SERVICE_HISTORY_FAILURE steps it back.
                page += 1;
                onInit();
            }
        });
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }


    @Override
    protected void loadData() {
        onInit();
    }

    /**
     * 获取服务器历史订单
     **/
    public void onInit() {
        ServiceOrderHistoryEngine engine = new ServiceOrderHistoryEngine(getCacheKey());
        // The empty first argument is the only difference from the other history fragments'
        // requests.
        engine.requestServiceHistory("", keyword, page + "");
        engine.execute();
    }

    /**
     * evenBus获取服务器数据
     **/
    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getCacheKey())) {
            refreshLayout.finishPull();
            switch (event.type) {
                case SERVICE_HISTORY_SUCCESS:
                    if (event.data instanceof List) {
                        // Page 1 or below replaces the items; later pages are appended.
                        if (page <= 1) {
                            adapter.setItems((List) event.data);
                        } else {
                            adapter.appendItems((List) event.data);
                        }
                    }
                    // An empty adapter hides the refresh layout.
                    if (adapter.getItemCount() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // Passes true when the data is null or has fewer than 10 items, for example 9.
                    recyclerView.onComplete((event.data == null) || (((List) event.data).size() < 10));
                    break;
                case SERVICE_HISTORY_FAILURE:
                    // A failed page above 1 is rolled back so load-more retries it.
                    if (page > 1) {
                        page -= 1;
                    }
                    recyclerView.onComplete(false);
                    showToast("获取订单失败");
                    break;
            }
        }
    }
}
