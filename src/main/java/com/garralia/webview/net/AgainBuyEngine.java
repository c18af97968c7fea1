/*
 * Builds a request carrying a member id and an order id, reports the outcome with the PAY_MORE
 * success and failure event types, and yields no parsed payload, since parseResponse always
 * returns null.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class AgainBuyEngine extends BaseEngine {

    public AgainBuyEngine(String url) {
        super(url, "http://www.shop.example/dhs//interface/order/do/againBuy.jsp");
    }

    /**
     * Both ids are ints turned into strings by concatenation with an empty string, so 42 is stored
     * as "42".
     */
    public void setBuyParams(final int memberId, final int orderId) {
        putParam("dhsUserId", "" + memberId);
        putParam("orderId", "" + orderId);
    }

    @Override
    protected String getParamNames() {
        return joinParams(new String[]{
                "dhsUserId",
                "orderId"
        });
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.PAY_MORE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.PAY_MORE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        return null;
    }
}
