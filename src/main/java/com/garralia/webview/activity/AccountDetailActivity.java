/*
 * Shows the user's balance records in a list that pages in 10 at a time. The first page replaces
 * the list, and each later page is appended when the list reports reaching the bottom. pageIndex
 * is the only paging state: it is advanced before a request and stepped back when that request
 * fails, so a retry asks for the same page.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garralia.webview.R;
import com.garralia.webview.adapter.AccountDetailAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AccountDetailModel;
import com.garralia.webview.net.BalanceDetailEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

/**
 * 账单明细：余额流水，每页10条，滑到底加载下一页
 */
public class AccountDetailActivity extends BaseActivity {

    private LoadMoreRecyclerView recyclerView;
    private AccountDetailAdapter detailAdapter;
    /**
     * 1-based number of the page that the next loadData call requests.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "账单明细");
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rvAccount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new AccountDetailAdapter();
        recyclerView.setAdapter(detailAdapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before loading, so the reply handler sees the page number it asked
                // for.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        BalanceDetailEngine engine = new BalanceDetailEngine(getTag());
        engine.addPageParams(pageIndex);
        engine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case ACCOUNTDETAIL_SUCCESS:
                    // 第一页替换，之后追加；空页为null
                    List<AccountDetailModel> items = (List<AccountDetailModel>) event.data;
                    if (pageIndex <= 1) {
                        detailAdapter.setItems(items);
                    } else {
                        detailAdapter.appendItems(items);
                    }
                    // A null or short page, for example 7 items against the page size of 10, tells
                    // the list that no more pages exist; a full page of 10 keeps load-more on.
                    recyclerView.onComplete(items == null || items.size() < 10);
                    break;
                case ACCOUNTDETAIL_FAILURE:
                    showToast(event.data.toString());
                    // Stepping back undoes the increment from onLoadMore, so scrolling again
                    // retries the same page; page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // false keeps load-more enabled after a failure.
                    recyclerView.onComplete(false);
                    break;
                default:
                    break;
            }
        }
    }
}
