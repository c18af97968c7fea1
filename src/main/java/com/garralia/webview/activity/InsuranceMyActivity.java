/*
 * Lists the user's insurance orders page by page, ten per page. The load-more listener raises
 * pageIndex, sets loadingMore and asks the InsuranceOrderPresenter for that page using the current
 * user's dhs user id. The presenter answers through onInsuranceOrderList. A non-empty page is
 * appended to the adapter, while an empty page either ends paging or swaps the list for the
 * no-data view.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.adapter.InsuranceMyAdapter;
import com.garralia.webview.autolayout.AutoRelativeLayout;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.InsuranceOrderListBean;
import com.garralia.webview.presenter.InsuranceOrderLoader;
import com.garralia.webview.presenter.InsuranceOrderPresenter;
import com.garralia.webview.util.BottomSpacingDecoration;
import com.garralia.webview.view.callback.InsuranceOrderListCallback;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

public class InsuranceMyActivity extends BaseActivity implements InsuranceOrderListCallback {
    @Bind(R.id.back)
    AutoRelativeLayout mBack;
    @Bind(R.id.rl_head)
    AutoRelativeLayout mRlHead;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.no_data)
    LinearLayout mNoData;

    private InsuranceOrderLoader presenter;
    private InsuranceMyAdapter adapter;

    /**
     * The page last requested. It starts at 1 and the listener increments it before each request,
     * so the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Set by the first load-more and never cleared in this class, so from then on an empty page
     * only ends paging.
     */
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_insurance;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InsuranceMyAdapter(this);
        mRecyclerView.setAdapter(adapter);
        presenter = new InsuranceOrderPresenter(this);
        mRecyclerView.addItemDecoration(new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.space_12)));
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadingMore = true;
                // Concatenating with "" turns the numeric user id into a string, and the page size
                // is fixed at 10.
                presenter.loadInsuranceOrders(UserManager.getInstance().getUser().getDhsUserId() + "", pageIndex, 10);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onInsuranceOrderList(InsuranceOrderListBean insuranceOrderListBean) {
        List<InsuranceOrderListBean.ListBean> list = insuranceOrderListBean.getList();
        // A null list and an empty list are treated the same way.
        if (list == null || list.size() == 0) {
            // an empty page while loading more only ends paging; otherwise show the empty view
            if (loadingMore) mRecyclerView.onComplete(true);
            else {
                mRecyclerView.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Any non-empty page shows the list again and hides the empty view, even if an earlier
        // empty page had swapped them.
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
        adapter.addOrders(insuranceOrderListBean);
        // A full data-set change follows each addOrders call, so every visible row rebinds for
        // each new page.
        adapter.notifyDataSetChanged();
    }
}
