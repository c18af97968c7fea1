/*
 * Sends a coupon-claim POST request carrying the user, member and coupon ids. It reports the
 * outcome as a success or failure DataEvent, and a response whose success flag is false counts as
 * a failure.
 */
package com.garralia.webview.adapter;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.net.BaseEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取优惠券
 */
public class ReceiveCouponEngine extends BaseEngine {
    public ReceiveCouponEngine(String userId) {
        super(userId, "http://www.shop.example/mall//interface/member/do/receiveCoupon.jsp");
    }

    @Override
    protected void setMethod(@BaseEngine.Method int method) {
        // Ignores the requested method, so this request is always sent as POST.
        super.setMethod(POST);
    }

    /**
     * 设置请求参数
     */
    public void setCouponParams(String userId, String distributionUserId, String couponId) {
        // These keys must match the names returned by getParamNames.
        putParam("dhsUserId", userId);
        putParam("dhsMemberId", distributionUserId);
        putParam("couponId", couponId);
    }

    @Override
    protected String getParamNames() {
        return joinParams("dhsUserId", "dhsMemberId","couponId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.RECEICE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.RECEICE_FAILURE;
    }

    @Override
    protected void dispatchResult(Object data, DataEvent.Type type) {
        // 服务器拒绝领取（success为false）时按领取失败处理
        try {
            // A body without a success key stays a success, and a body that is not JSON keeps the
            // incoming type because the exception is caught before dispatch.
            if (type == getSuccessType() && !new JSONObject((String) data).optBoolean("success", true)) {
                type = getFailureType();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.dispatchResult(data, type);
    }

    @Override
    protected Object parseResponse(String data) {
        // Returns the raw body unchanged, so dispatchResult can parse it as JSON.
        Log.e("data",data);
        return data;
    }
}
