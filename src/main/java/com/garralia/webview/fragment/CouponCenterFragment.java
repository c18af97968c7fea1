/*
 * Shows a paged list of coupons in a load-more RecyclerView inside a pull-to-refresh layout.
 * loadData asks CouponListEngine for one page of ten, tagged with this fragment's cache key, and
 * the answer comes back as a DataEvent that is matched by that key. The page field is shared by
 * the pull listener, the load-more listener and the event handler: refresh sets it to 1, load-more
 * raises it, and a failed later page lowers it again. Tapping the text view or the empty layout
 * calls openLeadingCenter.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class CouponCenterFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Holds only the most recent page received. The adapter holds the rows built up across pages.
	 */
	private List<CouponModel> coupons = new ArrayList<>();
	private LoadMoreRecyclerView recyclerView;
	private RefreshLayout refreshLayout;
	private CouponAdapter2 adapter;
	public static String argListKey = "list";
	private RelativeLayout headerLayout, emptyLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_coupon_center_ceshi;
	}

	/**
	 * One-based number of the page that the next loadData call requests.
	 */
	private int page = 1;
	private TextView loadingText2;

	@Override
	protected void initViews(View rootView) {
		recyclerView = (LoadMoreRecyclerView) rootView
				.findViewById(R.id.coupon_recyclerView);
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.layRefresh);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		adapter = new CouponAdapter2(getActivity());
		recyclerView.setAdapter(adapter);
		loadingText2 = (TextView) rootView.findViewById(R.id.lerding_center);
		loadingText2.setOnClickListener(this);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rlconfrim);
		emptyLayout.setOnClickListener(this);
		// Starts hidden. It is shown only when page 1 comes back null or empty.
		emptyLayout.setVisibility(View.GONE);
		onInit();
		// Set back to 1 so that the first request after the views are built asks for page 1, even
		// if this instance ran earlier.
		page = 1;
	}

	@Override
	protected void loadData() {
		CouponListEngine couponListEngine = new CouponListEngine(getCacheKey());
		// The last argument is the page size. It matches the "fewer than 10" check in the success
		// branch, so the two values must change together.
		couponListEngine.setCouponQueryParams(
				UserManager.getInstance().getUser().getDhsUserId() + "", "0",
				page + "", "10");
		couponListEngine.execute();
	}

	private void onInit() {
		refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
			@Override
			public void onRefresh() {
				recyclerView.reset();
				// After a refresh the response arrives with page 1, so it replaces the adapter
				// rows instead of being appended.
				page = 1;
				loadData();
			}

			// Left empty. Further pages are loaded through the recycler view's own listener below.
			@Override
			public void onLoadMore() {

			}
		});
		recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Raised before the request so that it asks for the next page. The failure branch
				// lowers it again, so a retry asks for the same page.
				page++;
				loadData();
			}
		});
	}

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
		// Every matching event, success or failure, first ends the pull animation. Events carrying
		// another cache key are ignored.
		if (event.message.equals(getCacheKey())) {
			refreshLayout.finishPull();
			switch (event.type) {
				case COUPOU_SUCCESS:
					Log.i("优惠券", "已使用");
					coupons = ((CouponNumModel) event.data).couponModels;
					// Page 1 replaces the adapter contents. Later pages are appended. An empty or
					// null first page hides the refresh layout and shows the empty layout.
					if (page == 1) {
						if (coupons != null && coupons.size() != 0) {
							adapter.setCoupons(coupons);
						} else {
							refreshLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					} else {
						adapter.appendCoupons(coupons);
					}
					// The flag is true when fewer than the ten requested rows arrived or the data
					// is null. For example, 7 rows gives true and 10 rows gives false.
					recyclerView.onComplete(event.data == null || coupons == null || coupons.size() < 10);
					break;
				case COUPON_FAILURE:
					// Page 1 is never lowered below 1. Only the page counter is rolled back, and
					// rows already shown stay in place.
					if (page > 1) {
						page--;
					}
					recyclerView.onComplete(false);
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Both the text view and the empty layout open the same screen.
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
