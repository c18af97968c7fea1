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
	protected void setRequestMethod(@BaseEngine.Method int method) {

		super.setRequestMethod(102);
	}

	public void addFlowFareParams(String dhsUserId,String phone, String type, String specId) {
		addParam("dhsUserId", dhsUserId);
		addParam("phone", phone);
		addParam("type", type);
		addParam("specId", specId);
	}

	@Override
	protected String getParamKeys() {
		return joinParamKeys("dhsUserId", "phone", "type", "specId");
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
