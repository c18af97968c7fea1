/*
 * Sends a user id and an order id to the confirm-receipt endpoint and turns the reply into a
 * single boolean taken from its success field. Callers set both parameters with setParams before
 * the request. The result is reported under the confirm-receipt success or failure event type.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货
 */
public class ConfirmReceiptEngine extends BaseEngine{
    public ConfirmReceiptEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/order/do/confirmReceipt.jsp");
    }

    public void setParams(String dhsUserId, String orderId) {
        putParam("dhsUserId", dhsUserId);
        putParam("orderId", orderId);
    }

    @Override
    protected String getParamNames() {
        // Lists the same two names that setParams puts, in the same order.
        return joinParams(new String[]{"dhsUserId","orderId"});
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.CONFIRMRECEIPT_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.CONFIRMRECEIPT_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // Stays false when the body is not valid JSON, so an unreadable reply reads as not
        // confirmed.
        boolean success = false;
        try {
            JSONObject root = new JSONObject(s);
            success =getBoolean(root,"success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }
}
