/*
 * Points at the coupon list endpoint and forces POST, but supplies no event types and parses
 * nothing: each of the three hooks returns null, so a reply yields no result object.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class CouponStubEngine extends BaseEngine {

    public CouponStubEngine(String tag) {
        super(tag, "http://shop.example/app//interface/member/do/couponList.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return null;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return null;
    }

}
