/*
 * Posts an order id and a merged pay serial, then returns the reply's prepayId string from
 * result.cont. It returns null when that path cannot be read. The outcome goes out under the
 * shared WEIXIN_PAY event types.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信APP支付预下单对象
 */
public class WxpayAppPayEngine extends BaseEngine {

    public WxpayAppPayEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/order/do/wxpayAppPay.jsp");
    }

    public void setOrderParams(String orderId,String mergePaySn) {
        // Both values are set together here; the method is forced to POST below.
        putParam("orderId", orderId);
        putParam("mergePaySn", mergePaySn);
    }


    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected  DataEvent.Type getSuccessType() {
        return DataEvent.Type.WEIXIN_PAY_SUCCESS;
    }

    @Override
    protected  DataEvent.Type getFailureType() {
        return DataEvent.Type.WEIXIN_PAY_FAILURE;
    }

    @Override
    protected  Object parseResponse(String response) {
        // The whole response is logged before parsing.
        Log.e("ddddd",response);
        try {
            JSONObject json = new JSONObject(response);
            JSONObject result = json.getJSONObject("result");
            // Each step of result then cont must be an object; a missing one throws and the method
            // returns null.
            JSONObject cont = result.getJSONObject("cont");
            return getString(cont, "prepayId");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
