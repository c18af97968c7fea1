/*
 * Queries the coupon discounts for an order and returns them as two strings. The request fields go
 * out by POST under the names code, dhsUserId, couponMemberId and key, and getParamNames passes
 * two of those names to joinParams.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *查询优惠券
 */

public class SelectCouponEngine extends BaseEngine{
    public SelectCouponEngine(String key) {
        super(key, "http://www.shop.example/app//interface/order/do/selectCoupon.jsp");
    }

    public void requestSelectCoupon(String payAmount,String code,String dhsUserId,String couponMemberId){
        putParam("code",payAmount);
        putParam("dhsUserId",code);
        putParam("couponMemberId",dhsUserId);
        putParam("key", couponMemberId);
    }

    @Override
    protected String getParamNames() {
        // Only code and couponMemberId are handed to joinParams, while dhsUserId and key are left
        // out of that list.
        return joinParams(new String[]{"code", "couponMemberId"});
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SELECTCOUPON_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SELECTCOUPON_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // The result is a two-entry list, with totalDiscountAmount at index 0 and
        // zyTotalDiscountAmount at index 1. If the reply is not valid JSON, the list is returned
        // empty.
        List<String > lists = new  ArrayList<>();
        try {
            JSONObject object = new JSONObject(s);
           String moneyDiscount = getString(object,"totalDiscountAmount");
            String selfDiscount = getString(object,"zyTotalDiscountAmount");
                lists.add(moneyDiscount);
                lists.add(selfDiscount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lists;
    }
}
