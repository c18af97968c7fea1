/*
 * Pages through the user's point history in a pull-to-refresh list with load-more, 20 entries per
 * page. pageIndex is the shared state. Refresh resets it to 1, load-more increments it before
 * calling loadData, and the SOCRE events decide whether a page replaces or extends the adapter's
 * items and what to tell the list when loading completes.
 */
package com.garralia.webview.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.CreditRecyclerAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ScoreDetailModel;
import com.garralia.webview.net.IntegralDetailEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class CreditDetailActivity extends BaseActivity {


    private LoadMoreRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private CreditRecyclerAdapter detailAdapter;
    /**
     * Page asked for by the latest loadData call; pages start at 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_detail;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "我的积分", "使用规则");
        TextView rightText = (TextView) findViewById(R.id.tv_title_right);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditDetailActivity.this, RuleActivity.class);
                startActivity(intent);
            }
        });
        bindViews();
        bindListeners();
    }

    @Override
    protected void loadData() {
        //获取网络数据
        IntegralDetailEngine engine = new IntegralDetailEngine(getTag());
        // getUser is dereferenced without a check, so this screen requires a logged-in user.
        engine.requestIntegralDetail(UserManager.getInstance().getUser().getDhsUserId() + "", "", pageIndex, 20);
        engine.execute();
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    private void bindListeners() {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                // The list's load-more state is reset together with pageIndex, so paging restarts
                // from the first page.
                recyclerView.reset();
                pageIndex = 1;
                CreditDetailActivity.this.loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; a failure event steps it back.
                pageIndex++;

                loadData();
            }
        });

    }

    private void bindViews() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.lv_detail);
        refreshLayout = (RefreshLayout) findViewById(R.id.layRefresh);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        detailAdapter = new CreditRecyclerAdapter();
        recyclerView.setAdapter(detailAdapter);


    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message == getTag()) {

            // The pull indicator is finished for every event with this tag, whether success or
            // failure.
            refreshLayout.finishPull();
            switch (event.type) {
                case SOCRE_SUCCESS:
                    if (event.data instanceof List) {
                        // Page 1 replaces the items, and later pages are appended.
                        if (pageIndex <= 1) {
                            detailAdapter.setItems((List<ScoreDetailModel>) event.data);
                        } else {
                            detailAdapter.addItems((List<ScoreDetailModel>) event.data);
                        }
                    }
                    // The flag passed is true when the page is null or shorter than 20; for
                    // example, 12 items gives true and 20 gives false.
                    recyclerView.onComplete(event.data == null || ((List<ScoreDetailModel>) event.data).size() < 20);
                    break;
                case SOCRE_FAILURE:
                    // A failed page steps pageIndex back so the next load-more asks for the same
                    // page again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    recyclerView.onComplete(false);
                    break;
            }
        }
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
    }
}
