/*
 * Sends an add-to-cart request as POST to a URL the caller supplies. setCartParams sets goods id,
 * count, user id and code, and getParamNames names the same four keys. The reply is parsed into a
 * two-element string array holding the message and the success flag as text.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车对象
 */
public class AddCartEngine extends BaseEngine {

    public AddCartEngine(String tag, String url) {
        super(tag, url);
    }


    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void setCartParams(String goodsId, int count, String dhsUserId, String code) {
        // Both ids go through string concatenation, so a count of 3 becomes "3" and a null goodsId
        // becomes the text "null".
        putParam("goodsId", "" + goodsId);
        putParam("count", "" + count);
        putParam("dhsUserId", dhsUserId);
        putParam("code", code);
    }

    @Override
    protected String getParamNames() {
        // These names must stay in step with the keys set in setCartParams.
        return joinParams("goodsId", "count", "dhsUserId", "code");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ADDCART_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDCART_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {

        Log.i("sss", response);
        // If the reply cannot be parsed, this empty array is returned, so callers must check the
        // length before reading the message at index 0 and the flag at index 1, e.g. {"Added",
        // "true"}.
        String[] result = new String[]{};

        try {
            JSONObject json = new JSONObject(response);
            result = new String[]{getString(json, "message"), getBoolean(json, "success") + ""};
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
