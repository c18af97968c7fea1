/*
 * Shows a list of coupons passed in the fragment arguments through CouponAdapter3, and reports the
 * user's choice over EventBus when the confirm button is pressed. loadData hands the list to the
 * adapter together with two static maps, couponMap and bagroundMap, which earlier ClickEvents may
 * have replaced. On confirm it posts a summary string and then, if the adapter has checked states,
 * the checked and enabled maps, and finishes the host activity. Because the maps are static, they
 * are shared by every instance in the process.
 */
package com.garralia.webview.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garralia.webview.R;
import com.garralia.webview.adapter.CouponAdapter3;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.model.CouponModel;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSelectFragment extends BaseFragment {

	@SuppressWarnings("unchecked")
	private List<CouponModel> coupons = new ArrayList<>();
	public static String argListKey = "list";
	private ListView listView;

	private RecyclerView recyclerView;
	private CouponAdapter3 adapter;
	private RelativeLayout confirmLayout;

	@SuppressWarnings("unchecked")
	public static CouponSelectFragment newInstance(List<CouponModel> coupons) {
		CouponSelectFragment fragment = new CouponSelectFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(argListKey, (Serializable) coupons);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_coupon_user;
	}

	public Button confirmButton;
	int count;
	private String message = "";

	private Map<Integer, Boolean> checkedStates;
	private int page;

	private ArrayList<Boolean> flags = new ArrayList<>();
	private List items = new ArrayList<>();


	/**
	 * Static state kept across instances. The most recent COUPON_MAP_PASS or
	 * COUPON_BAGROUD_MAP_PASS event replaces the whole map.
	 */
	public static Map<String, Boolean> couponMap = new HashMap<>();
	public static Map<String, Boolean> bagroundMap = new HashMap<>();
	@Override
	protected void initViews(View rootView) {
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.couponRecyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		adapter = new CouponAdapter3(getActivity());
		recyclerView.setAdapter(adapter);
		confirmButton = (Button) rootView.findViewById(R.id.bnt_confrim);
		confirmLayout = (RelativeLayout) rootView.findViewById(R.id.rlconfrim);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void loadData() {
		coupons = (List<CouponModel>) getArguments().getSerializable(
				"list");
		// Only a null list takes the hidden branch. An empty list still shows the list and the
		// confirm button.
		if (coupons != null) {
			recyclerView.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			// The adapter receives the map objects held at this moment. A later pass event
			// reassigns the static field but not the references the adapter already holds.
			adapter.updateData(coupons,couponMap,bagroundMap);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The summary is posted first and the maps after it. Both maps are posted only
					// when getCheckedStates() is non-null.
					String summary = adapter.buildSummary();
					EventBus.getDefault().post(
							new ClickEvent(ClickEvent.Type.COUPON_MESSAGE,
									null, summary));
					Log.i("优惠信息----", summary);

					if (adapter.getCheckedStates() != null) {
						Log.i("优惠券map----", adapter.getCheckedStates().toString());
						EventBus.getDefault().post(
								new ClickEvent(ClickEvent.Type.COUPON_MAP,
										null, adapter.getCheckedStates()));
						EventBus.getDefault().post(
								new ClickEvent(ClickEvent.Type.COUPON_BAGROUD_MAP,
										null, adapter.getEnabledStates()));
					}

					// Ends the host activity after all the posts have been made. Confirming also
					// leaves the selection screen.
					getActivity().finish();
				}
			});
		} else {
			recyclerView.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEventMainThread(ClickEvent event) {
		// Other event types are ignored.
		switch (event.type) {

		case COUPON_MAP_PASS:
			// The cast is unchecked, so a map with other key or value types is accepted here and
			// only fails where its entries are read.
			couponMap=(Map<String, Boolean>)event.data;
			break;

			case COUPON_BAGROUD_MAP_PASS:
				bagroundMap=(Map<String, Boolean>)event.data;
				break;
		}
	}
}
