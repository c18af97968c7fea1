/*
 * Shows the signed-in user's coupon list with pull-to-refresh and paging on scroll. initViews
 * wires the views and listeners, and BaseFragment then calls loadData, which starts a
 * CouponListEngine keyed by this fragment's cache key for the current page. Results come back
 * through onEventMainThread, which replaces the list on page 1, appends on later pages, and swaps
 * in the empty layout when the first page has no coupons. The page field is shared between the
 * listeners and the handler: refresh sets it to 1, load-more increments it before loading, and a
 * failed later page rolls it back.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.CouponAdapter2;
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
 * 全部优惠券
 */
public class AllCouponFragment extends BaseFragment implements View.OnClickListener {
    private List<CouponModel> coupons = new ArrayList<>();
    private CouponAdapter2 adapter;
    private RelativeLayout emptyLayout;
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
        emptyLayout =(RelativeLayout)view.findViewById(R.id.rlconfrim);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.coupon_recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        LinearLayoutManager layoutManager =new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new CouponAdapter2(getActivity());
        recyclerView.setAdapter(adapter);

        emptyLayout.setOnClickListener(this);
        // 初始化操作
        onInit();
        // BaseFragment calls loadData only after initViews returns, so the first request asks for
        // page 1.
        page=1;
    }

    @Override
    protected void loadData() {
        CouponListEngine engine = new CouponListEngine(getCacheKey());
        // Sends the user id, a type argument of 1 (the expired tab passes 2), the page, and 10,
        // the same count the success handler compares against to spot the last page.
        engine.setCouponQueryParams(UserManager.getInstance().getUser().getDhsUserId()+"", "1", page + "", "10");
        engine.execute();
    }

    private void onInit() {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                recyclerView.reset();
                // Page 1 results replace the adapter contents instead of appending to them.
                page = 1;
                loadData();
            }

            // Paging forward is driven by the RecyclerView listener below, so this callback stays
            // empty.
            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before loading so loadData asks for the next page; e.g. after page
                // 1, the first scroll to the end requests page 2.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Every DataEvent reaches every registered fragment, so only events under this fragment's
        // cache key are handled here.
        if (event.message.equals(getCacheKey())) {
            refreshLayout.finishPull();
            switch (event.type) {
                case COUPOU_SUCCESS: {
                    Log.i("优惠券", "全部");
                    coupons = ((CouponNumModel) event.data).couponModels;
                    if(page==1){
                       if(coupons==null || coupons.size()==0){
                           refreshLayout.setVisibility(View.GONE);
                           emptyLayout.setVisibility(View.VISIBLE);
                       }else {
                           adapter.setCoupons(coupons);
                       }
                    }else {
                        adapter.appendCoupons(coupons);
                    }
                    // The flag is true when the data is null or the page is short; e.g. 7 coupons
                    // gives true, exactly 10 gives false.
                    recyclerView.onComplete(event.data == null || coupons == null || coupons.size() < 10);
                    break;
                }
                case COUPON_FAILURE:
                    // Only pages after the first are rolled back, so the next load-more repeats
                    // the failed page; e.g. page 3 fails, page becomes 2, and the next scroll asks
                    // for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    recyclerView.onComplete(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.rlconfrim:
                ActivityNavigator.getInstance().openLeadingCenter(getActivity());
                break;
        }

    }
}
