/*
 * Asks the server over POST whether a phone number is already in use. setPhoneParams sends the
 * number and a type code. The only thing taken from the reply is its "message" text, which is
 * returned as a String.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCheckEngine extends BaseEngine {

    public PhoneCheckEngine(String baseURL) {
        super(baseURL, "http://www.mall.example/app//interface/member/do/isUsePhone.jsp");
    }

    /**
     *
     * @param phone
     * 手机号码
     */
    public void setPhoneParams(String phone,int type) {
        // The phone number goes out under the key "loginAmount", and the int type is sent as a
        // string.
        super.putParam("loginAmount", phone);
        super.putParam("type", type + "");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.ISUSERPHONE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {

        return DataEvent.Type.ISUSERPHONE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {

        String message = "";
        try {
            JSONObject obj = new JSONObject(result);
            // Only the message is read; the reply's success flag is not used, so callers must act
            // on the message text.
            message = getString(obj, "message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result is "" when the reply cannot be parsed.
        return message;
    }
}
