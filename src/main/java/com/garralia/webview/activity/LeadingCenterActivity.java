/*
 * Pages through the coupon center. loadData asks for page `page` with a size of 10, using the
 * cached user's id. The tagged reply either replaces the list, when it is page 1, or appends to
 * it. The load-more listener raises page before reloading, and a failure lowers it again so the
 * next scroll retries the same page. Only events whose message equals this screen's tag are
 * handled.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garralia.webview.R;
import com.garralia.webview.adapter.CouponAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.DhsCoupons;
import com.garralia.webview.model.LeadingCenterCoupon;
import com.garralia.webview.net.CouponCenterEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

/**
 * 领券中心: the coupons the user can claim, 10 per page with load-more; each row claims its own
 * coupon.
 */
public class LeadingCenterActivity extends BaseActivity {

    private LoadMoreRecyclerView recyclerView;
    private CouponAdapter adapter;
    /**
     * 1-based page number shared by loadData and the event handler. It is raised before the
     * request is sent, not after success.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leading_center;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "领券中心");
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.leading_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised first so loadData sends the next page, e.g. after page 1 the request
                // carries "2".
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // Opened from the coupon screens, which need a logged-in user.
        CouponCenterEngine engine = new CouponCenterEngine(getTag());
        // Arguments are the user id, an empty string, the page and the page size "10", all as
        // strings. The size must stay equal to the 10 checked on success.
        engine.setCouponParams(UserManager.getInstance().getUser().getDhsUserId() + "", "", page + "", "10");
        engine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case LEADING_COUPOU_SUCCESS:
                    List<DhsCoupons> coupons = ((LeadingCenterCoupon) event.data).getDhsCouponsList();
                    if (page == 1) {
                        adapter.setCoupons(coupons);
                    } else {
                        adapter.appendCoupons(coupons);
                    }
                    // Fewer than the page size of 10 ends loading.
                    recyclerView.onComplete(coupons == null || coupons.size() < 10);
                    break;
                case LEADING_COUPON_FAILURE:
                    // Undoes the increment made in onLoadMore. Page 1 is never lowered, so a
                    // failed first load simply retries page 1.
                    if (page > 1) page--;
                    // false leaves load-more open so the user can scroll to try again.
                    recyclerView.onComplete(false);
                    showToast(event.data.toString());
                    break;
            }
        }
    }
}
