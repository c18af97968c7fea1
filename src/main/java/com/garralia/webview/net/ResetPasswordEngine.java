/*
 * Sends a password reset request carrying the user id, password, code, phone and phone code. It
 * logs the server's reply text and hands it back unparsed.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

public class ResetPasswordEngine extends BaseEngine {


    public ResetPasswordEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/forgetPwdReset.jsp");
    }

    public void addParams(String dhsUserId, String password, String code, String phone, String phoneCode) {
        putParam("dhsUserId", dhsUserId);
        putParam("password", password);
        putParam("code", code);
        putParam("phone", phone);
        putParam("phoneCode", phoneCode);

    }

    @Override
    protected String getParamNames() {
        // Joins all five names set in addParams, in the same order.
        return joinParams("dhsUserId", "password", "code", "phone", "phoneCode");
    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.RESET_PASS_SUCCESS;

    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.RESET_PASS_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        // Logs the raw reply at info level, then returns it unchanged.
        Log.i("data---", result);
        return result;
    }

}
