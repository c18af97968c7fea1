/*
 * Shows the logged-in user's messages as a paged list inside a pull-to-refresh layout.
 * Pull-to-refresh, a delete click and reaching the list end all lead to onInit, which requests the
 * page held in the page field. The result comes back as a DataEvent tagged with this fragment's
 * cache key. The page field is the shared state: refresh and delete set it to 1, load-more raises
 * it, and failure lowers it. The result handler replaces the list on page 1 and appends on later
 * pages.
 */
package com.garralia.webview.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.MessageAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.MessageEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

/**
 * 消息
 */

public class ArticleFragment extends BaseFragment {
    private RefreshLayout refreshLayout;
    private MessageAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    /**
     * Current page number, starting at 1; it also tells the result handler whether to replace or
     * append.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView_article);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1 so the next success replaces the list instead
                // of appending to it.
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
                // Raised before the request so the handler sees page greater than 1 and appends
                // the new rows.
                page++;
                onInit();
            }
        });
    }

    @Override
    protected void loadData() {
        onInit();
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    public void onInit() {
        MessageEngine engine = new MessageEngine(getCacheKey());
        UserModel userModel = UserManager.getInstance().getUser();
        if(userModel!=null){
            // The page size of 20 sent here must match the 20 used in the end-of-data check in the
            // result handler.
            engine.putPageParams("" + userModel.getDhsUserId(), "" + userModel.getMemeberId(), "1", page + "", 20 + "");
            engine.execute();
        }else{
            // With no user, the login screen opens instead of a request being sent, and page is
            // left unchanged.
            ActivityNavigator.getInstance().openLogin((Context) getActivity());
        }

    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            // A deleted message reloads the list from page 1.
            case DELETE_MESSAGE:
                recyclerView.reset();
                page = 1;
                onInit();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only events whose message equals this fragment's cache key are handled, because the
        // engine was created with that key.
        if (!event.message.equals(getCacheKey())) {
            return;
        }
        // The pull indicator is stopped for both success and failure.
        refreshLayout.finishPull();
        switch (event.type) {
            case MESSAGE_SUCCESS:
                adapter.setTagName("0");
                if (event.data instanceof List) {
                    // Page 1 replaces the list; for example, after two load-mores page is 3 and
                    // the rows are appended.
                    if (page <= 1) {
                        adapter.setMessages((List) event.data);
                    } else {
                        adapter.appendMessages((List) event.data);
                    }
                }
                // The whole refresh layout is hidden when the adapter has no items.
                if (adapter.getItemCount() > 0)
                    refreshLayout.setVisibility(View.VISIBLE);
                else refreshLayout.setVisibility(View.GONE);
                // Passes true when the data is null or holds fewer than 20 items: 13 items gives
                // true, exactly 20 gives false.
                recyclerView.onComplete(event.data == null || ((List) event.data).size() < 20);
                break;
            case MESSAGE_FAILURE:
                recyclerView.onComplete(false);
                // Undoing the increment makes the next load-more ask for the same page again; if
                // page 1 failed, page becomes 0, the next load-more asks for 1, and the list is
                // replaced.
                --page;
                showToast(event.data.toString());
                break;
        }
    }
}
