/*
 * Posts a code and extracts prepayId from the reply's result.cont object. It returns that id as a
 * String, or null on any parse failure. The outcome goes out under the shared WEIXIN_PAY event
 * types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信预支付对象
 *
 */
public class WeixinPrepayEngine extends BaseEngine {

    public WeixinPrepayEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/phoneWxpayPay.jsp");
    }


    public void setCode(String code) {
        // The code is the only parameter this request sets.
        putParam("code", code);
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
        try {
            JSONObject json = new JSONObject(response);
            // A missing "result" or "cont" object throws, and the method falls through to return
            // null.
            JSONObject result = json.getJSONObject("result");
            JSONObject cont = result.getJSONObject("cont");
            return getString(cont, "prepayId");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
