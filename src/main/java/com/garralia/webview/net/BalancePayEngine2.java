/*
 * Pays for an order, or a merged order, from the account balance after checkout by POST, and
 * reports the outcome as a two-item list.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在结算之后进行的支付请求
 * dhsUserId 用户id
 * orderId 订单id
 * mergePaySn 合并支付的订单编号
 */

public class BalancePayEngine2 extends BaseEngine {

    public BalancePayEngine2(String tag) {
        super(tag, "http://www.shop.example/app//interface/order/do/balancePay.jsp");

    }

    @Override
    protected void setMethod(@Method int requestMethod) {
        super.setMethod(POST);
    }

    /**
     * 设置参数
     */
    public void setBalancePayParams(String dhsUserId, String orderId, String mergePaySn) {
        putParam("dhsUserId", dhsUserId);
        putParam("orderId", orderId);
        // mergePaySn is sent but is not among the names given to joinParams below.
        putParam("mergePaySn", mergePaySn);
    }

    @Override
    protected String getParamNames() {
        return joinParams("dhsUserId", "orderId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.BALANCE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.BALANCE_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        Log.e("pay", response);
        // In the result, index 0 is the "success" flag and index 1 the "message" text, e.g. [true,
        // "ok"].
        List<Object> balanceModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            balanceModels.add(getBoolean(jsonObject, "success"));
            balanceModels.add(getString(jsonObject, "message"));
        } catch (JSONException e) {
            // If the reply is not a JSON object the list comes back empty, so callers should check
            // its size before reading either index.
            e.printStackTrace();
        }

        return balanceModels;
    }
}
