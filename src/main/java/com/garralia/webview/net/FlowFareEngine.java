/*
 * Sends a POST carrying a user id, phone, type and spec id, and reports the outcome under the
 * FLOWFARE_SUCCESS or FLOWFARE_FAILURE event types; the reply body is not parsed into any data.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

/**
 * 流量直冲
 *
 */
public class FlowFareEngine extends BaseEngine {


	public FlowFareEngine(String phone, String type) {
		super(phone, type);
	}

	@Override
	protected void setMethod(@BaseEngine.Method int method) {

		super.setMethod(POST);
	}

	/**
	 * Fills the same four parameters that getParamNames lists.
	 */
	public void addFlowFareParams(String dhsUserId,String phone, String type, String specId) {
		putParam("dhsUserId", dhsUserId);
		putParam("phone", phone);
		putParam("type", type);
		putParam("specId", specId);
	}

	@Override
	protected String getParamNames() {
		return joinParams("dhsUserId", "phone", "type", "specId");
	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.FLOWFARE_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.FLOWFARE_FAILURE;
	}

	@Override
	protected Object parseResponse(String response) {
		return null;
	}
}
