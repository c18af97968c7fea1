/*
 * Shows the user's expired coupons with the same paging scheme as the all-coupons tab. loadData
 * requests one page with type 2 under this fragment's cache key. onEventMainThread replaces the
 * list for page 1, appends for later pages, and shows the empty layout when page 1 comes back
 * empty. Pull-to-refresh restarts at page 1, scrolling to the end increments page, and a failed
 * request decrements it so the next load-more repeats it. Both the empty layout and the reload
 * text open the leading center.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.CouponAdapter2;
import com.garralia.webview.adapter.CouponAdapter4;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.CouponNumModel;
import com.garralia.webview.net.CouponListEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已过期优惠券
 */
public class ExpiredCouponFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private List<CouponModel> coupons = new ArrayList<>();
    private CouponAdapter2 adapter;
    private CouponAdapter4 listAdapter;
    private RelativeLayout emptyLayout;
    private TextView reloadText;
    private RefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    /**
     * 1-based page of the latest request; the event handler reads it to choose between replacing
     * and appending.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_center_ceshi;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.coupon_recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        // 用于显示的列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new CouponAdapter2(getActivity());
        recyclerView.setAdapter(adapter);

        reloadText = (TextView) view.findViewById(R.id.lerding_center);
        reloadText.setOnClickListener(this);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rlconfrim);
        emptyLayout.setOnClickListener(this);
        // The empty layout starts hidden; the success handler shows it for an empty first page.
        emptyLayout.setVisibility(View.GONE);

        // 初始化操作
        onInit();
        // BaseFragment calls loadData only after initViews returns, so the first request asks for
        // page 1.
        page = 1;
    }

    @Override
    protected void loadData() {
        CouponListEngine engine = new CouponListEngine(getCacheKey());
        // The second argument is 2 here, where the all-coupons tab passes 1; 10 matches the
        // short-page check in the handler.
        engine.setCouponQueryParams(UserManager.getInstance().getUser().getDhsUserId() + "", "2", page + "", "10");
        engine.execute();
    }

    private void onInit() {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                recyclerView.reset();
                page = 1;
                loadData();
            }

            // Only the RecyclerView listener below pages forward, so this callback is left empty.
            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before loading so loadData requests the next page; e.g. after page
                // 2, the next scroll asks for page 3.
                page++;
                loadData();
            }
        });

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Only events under this fragment's cache key are handled, so results for the other coupon
        // tab are ignored.
        if (event.message.equals(getCacheKey())) {
            refreshLayout.finishPull();
            switch (event.type) {
                case COUPOU_SUCCESS: {
                    Log.i("优惠券", "已过期");
                    coupons = ((CouponNumModel) event.data).couponModels;
                    // A null list becomes empty so the size check and append below always get a
                    // list; a null list on page 1 therefore shows the empty layout.
                    if (coupons == null) {
                        coupons = new ArrayList<>();
                    }
                    if (page == 1) {
                        if (coupons == null || coupons.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setCoupons(coupons);
                        }
                    } else {
                        adapter.appendCoupons(coupons);
                    }
                    // True when event.data is null or fewer than 10 coupons arrived; e.g. a third
                    // page of 4 gives true, a full page of 10 gives false.
                    this.recyclerView.onComplete(event.data == null || coupons.size() < 10);
                    break;
                }
                case COUPON_FAILURE:
                    // Decremented on any failure so the next load-more repeats the request: page 3
                    // failing leaves 2 and the next scroll asks for 3 again, while a failed first
                    // page leaves 0 and the next scroll asks for 1.
                    page--;
                    this.recyclerView.onComplete(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The reload text and the empty layout both open the same leading center screen.
        switch (view.getId()) {
            case R.id.lerding_center:
                ActivityNavigator.getInstance().openLeadingCenter(getActivity());
                break;
            case R.id.rlconfrim:
                ActivityNavigator.getInstance().openLeadingCenter(getActivity());
                break;
        }
    }
}
