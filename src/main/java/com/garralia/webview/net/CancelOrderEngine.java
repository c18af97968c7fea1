/*
 * Cancels one order for a user and reduces the reply to its "success" flag.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单
 * 参数dhsUserId为用户Id
 * 参数orderId为订单Id
 */

public class CancelOrderEngine extends BaseEngine {
    public CancelOrderEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/order/do/cancelOrder.jsp");
    }

    /*设置参数*/
    public void setCancelOrderParams(int dhsUserId, int orderId) {
        // Both ids are ints and are sent as decimal text, e.g. 42 becomes "42".
        putParam("dhsUserId", "" + dhsUserId);
        putParam("orderId", "" + orderId);
    }

    @Override
    protected String getParamNames() {
        return joinParams("dhsUserId", "orderId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.CANCEL_ORDER_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.CANCEL_ORDER_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // The flag starts false, so a reply that cannot be parsed looks to the caller the same as
        // a refusal from the server.
        boolean e = false;
        try {
            e = getBoolean(new JSONObject(response), "success");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The result is autoboxed to Boolean and is never null.
        return e;
    }
}
