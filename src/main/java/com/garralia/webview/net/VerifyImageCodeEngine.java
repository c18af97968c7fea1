/*
 * Sends a device code and the typed picture code for checking and returns the reply's success flag
 * as a boolean.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验图片验证码
 */
public class VerifyImageCodeEngine extends BaseEngine{
    public VerifyImageCodeEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/member/do/yzPicCode.jsp");
    }

    public void setParams(String code, String picCode) {
        putParam("code", code);
        putParam("picCode", picCode);
    }

    @Override
    protected String getParamNames() {
        // Names the two parameters in the order setParams puts them.
        return joinParams(new String[]{"code", "picCode"});
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.VERIFY_IMAGE_CODE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.VERIFY_IMAGE_CODE_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // Stays false when the body cannot be parsed, so an unreadable reply counts as a failed
        // check.
        boolean success = false;
        try {
            JSONObject root = new JSONObject(s);
            success =getBoolean(root,"success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }


}
