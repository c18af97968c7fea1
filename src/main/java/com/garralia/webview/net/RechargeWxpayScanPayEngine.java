/*
 * Posts a code and returns the reply's prepayId as a String, or null when it cannot be read. The
 * outcome goes out under the WEIXIN_PAY event types, which WeixinPrepayEngine and
 * WxpayAppPayEngine also use, so the event type alone does not tell these requests apart.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信扫码充值预支付对象
 *
 */
public class RechargeWxpayScanPayEngine extends BaseEngine {

    public RechargeWxpayScanPayEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/rechargeWxpayScanPay.jsp");
    }

    @Override
    protected  DataEvent.Type getSuccessType() {
        return DataEvent.Type.WEIXIN_PAY_SUCCESS;
    }

    public void setCode(String code) {
        putParam("code", code);
    }


    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected  DataEvent.Type getFailureType() {
        return DataEvent.Type.WEIXIN_PAY_FAILURE;
    }

    @Override
    protected  Object parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Both "result" and its nested "cont" must be objects; if either is missing,
            // getJSONObject throws and the method returns null.
            JSONObject result = json.getJSONObject("result");
            JSONObject cont = result.getJSONObject("cont");
            return getString(cont, "prepayId");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
