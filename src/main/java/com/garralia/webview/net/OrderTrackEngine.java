/*
 * Fetches shipping progress for one order id and parses the reply into a TrackModel holding the
 * deliveryPhone, name and orderSn values plus a list of OrderTrack steps, reported through the
 * ORDER_TRACK event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.OrderTrack;
import com.garralia.webview.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单物流信息
 */
public class OrderTrackEngine extends BaseEngine {

	public OrderTrackEngine(String url) {
		super(url,"http://www.shop.example/dhs//interface/order/do/orderShippingInfos.jsp");
	}

	public void setOrderId(String orderId) {
		putParam("orderId", orderId);
	}

	@Override
	protected String getParamNames() {
		return joinParams(new String[]{
				"orderId"
		});
	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.ORDER_TRACK_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.ORDER_TRACK_FAILURE;
	}

	@Override
	protected Object parseResponse(String result) {
		TrackModel track;
		try {
			List<OrderTrack> trackList = new ArrayList<OrderTrack>();
			JSONObject jsonObject = new JSONObject(result);
			track = new TrackModel();
			track.setDeliveryPhone(getString(jsonObject, "deliveryPhone"));
			track.setName(getString(jsonObject, "name"));
			track.setOrderSn(getString(jsonObject, "orderSn"));

			// A missing or non-array dhsOrderShippingInfos leaves trackList empty rather than
			// null, so the model gets a list whenever parsing succeeds.
			JSONArray trackArray = jsonObject.optJSONArray("dhsOrderShippingInfos");
			if (trackArray != null) {
				for (int i = 0; i < trackArray.length(); i++) {
					OrderTrack track1 = new OrderTrack();
					// getJSONObject throws if an entry is not an object, which lands in the catch
					// and discards the whole model.
					JSONObject data = trackArray.getJSONObject(i);
					track1.setId(getLong(data, "id"));
					track1.setTrackAddress(getString(data, "info"));
					track1.setTrackTime(getString(data, "addTimeStr"));
					trackList.add(track1);
				}
			}
			track.setDhsOrderShippingInfos(trackList);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any parse failure yields null instead of a partial model, so callers must treat null
			// as a failed parse.
			track = null;
		}
		return track;
	}
}
