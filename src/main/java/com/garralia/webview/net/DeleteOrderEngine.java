/*
 * Deletes orders for a user and reduces the reply to its success flag.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOrderEngine extends BaseEngine {

    public DeleteOrderEngine(String tag) {
        super(tag, "http://shop.example/app//interface/order/do/delOrder.jsp");
    }

    /**
     * The orderIds argument is sent under the singular key orderId.
     */
    public void setDeleteOrderParams(String dhsUserId, String orderIds) {
        putParam("dhsUserId", dhsUserId);
        putParam("orderId", orderIds);
    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId", "orderId");
    }


    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DELETE_ORDER_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DELETE_ORDER_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        boolean success = false;
        try {
            success = getBoolean(new JSONObject(response), "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }
}
