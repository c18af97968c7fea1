/*
 * Posts the same coupon list query as CouponListEngine but reads only the notUse, ex and use
 * counts from the reply's couponNum object into a CouponNumModel. Parameters come from
 * setCouponNumParams, and the request is always POST.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.CouponNumModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponNumEngine extends BaseEngine {
    public CouponNumEngine(String tag) {
        super(tag, "http://shop.example/app//interface/member/do/couponList.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void setCouponNumParams(String dhsUserId, String status,
                                   String pageNumber, String pageSize) {
        putParam("dhsUserId", dhsUserId);
        putParam("status", status);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", pageSize);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.COUPOU_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.COUPON_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        CouponNumModel couponNumModel = new CouponNumModel();
        try {
            JSONObject object = new JSONObject(response);
            JSONObject couponNum = object.getJSONObject("couponNum");
            String notUse = getString(couponNum, "notUse");
            String ex = getString(couponNum, "ex");
            String use = getString(couponNum, "use");
            couponNumModel.setNotUse(notUse);
            couponNumModel.setEx(ex);
            couponNumModel.setUse(use);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return couponNumModel;
    }
}
