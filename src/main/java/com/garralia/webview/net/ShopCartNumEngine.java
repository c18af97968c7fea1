/*
 * Posts a user id and a device id and reads back the cart item count as the string in the reply's
 * number field.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取购物车商品数量
 *
 */

public class ShopCartNumEngine extends BaseEngine {
    public ShopCartNumEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/goods/do/userShopCartNum.jsp");
    }

    //接口需要参数
    public void setParams(String dhsUserId, String deviceId){
        putParam("dhsUserId", dhsUserId);
        // The device id travels under the parameter name code, the same name ShopCartEngine2 uses
        // for it.
        putParam("code", deviceId);
    }



    @Override
    protected void setMethod(@Method int method) {
        // POST is forced regardless of the method requested.
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SHOPNUM_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SHOPNUM_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // Empty when the body is not valid JSON; otherwise the number value as text.
        String string = "";
        try {
            JSONObject jsonObject = new JSONObject(s);
            string = getString(jsonObject,"number");
            Log.e("pjw",string);
            return string;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }
}
