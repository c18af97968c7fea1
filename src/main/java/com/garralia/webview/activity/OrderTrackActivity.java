/*
 * Shows the shipping track of one order. initViews reads the order id from the intent and sets up
 * an empty TrackAdapter, and loadData sends an OrderTrackEngine request tagged with getTag().
 * onEventMainThread(DataEvent) then passes a TrackModel's shipping-info list and the model itself
 * to the adapter, or shows the failure text as a toast.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.adapter.TrackAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.OrderTrack;
import com.garralia.webview.model.TrackModel;
import com.garralia.webview.net.OrderTrackEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackActivity extends BaseActivity {
	private RecyclerView trackList;
	private TrackAdapter adapter;
	private int orderId;
	private OrderTrack track;
	private List<OrderTrack> trackItems = new ArrayList<OrderTrack>();
	private static final int DEFAULT_TYPE = 2;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_track;
	}

	@Override
	protected void initViews() {

		setTitleBar(R.drawable.ic_back, "订单追踪");
		// A missing "orderId" extra yields 0, which is still sent as the string "0".
		orderId = getIntent().getIntExtra("orderId", 0);

		trackList = (RecyclerView) findViewById(R.id.recycleView_orderTrack);
		LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) ;
		trackList.setLayoutManager(ms);

		trackList.setHasFixedSize(true);
		adapter = new TrackAdapter();
		trackList.setAdapter(adapter);
	}

	@Override
	protected void loadData() {

		OrderTrackEngine orderTrackEngine = new OrderTrackEngine(getTag());
		orderTrackEngine.setOrderId(orderId+"");
		orderTrackEngine.execute();
	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	public void onEventMainThread(DataEvent event) {

		// 校验 是否和当前页面相匹配 防止出现数据混乱
		if (!event.message.equals(getTag()))
			return;
		hideLoading();
		switch (event.type) {
		case ORDER_TRACK_SUCCESS:
			// 订单追踪信息成功
			if (event.data instanceof TrackModel) {

				TrackModel trackModel=(TrackModel)event.data;
				trackItems=trackModel.getDhsOrderShippingInfos();
				adapter.setTracks(trackItems);
                adapter.setTrackModel(trackModel);
			}

			break;
		case ORDER_TRACK_FAILURE:
            // Failure data is cast to String, so the engine must deliver a message string here.
            showToast((String)event.data);
			break;

		}
	}

}
