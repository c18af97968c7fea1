/*
 * Sends a device code, a phone number and the code received on it for checking, and returns the
 * reply's success flag as a boolean.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验手机验证码
 */
public class VerifyPhoneCodeEngine extends BaseEngine{

    public VerifyPhoneCodeEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/member/do/yzPhoneCode.jsp");
    }

    public void setParams(String code, String phone,String phoneCode) {
        putParam("code", code);
        putParam("phone", phone);
        putParam("phoneCode", phoneCode);
    }

    @Override
    protected String getParamNames() {
        // Names the three parameters in the order setParams puts them.
        return joinParams("code", "phone", "phoneCode");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.VERIFY_PHONE_CODE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.VERIFY_PHONE_CODE_FAILURE;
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
