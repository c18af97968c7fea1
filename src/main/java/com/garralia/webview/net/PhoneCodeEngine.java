/*
 * Sends a code and a phone number by POST and passes the reply text back unparsed, reported
 * through the PHONE_CODE event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

/**
 * 短信验证码
 */
public class PhoneCodeEngine extends BaseEngine {

    public PhoneCodeEngine(String url) {
        super(url, "http://www.shop.example/dhs//interface/member/do/applyPhoneCode.jsp");
    }

    public void setCodeParams(final String code, final String phone) {
        putParam("code", code);
        putParam("phone", phone);
    }

    /**
     * The argument is ignored; POST is always forwarded to the base class.
     */
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected String getParamNames() {
        return joinParams(new String[]{
                "code",
                "phone"
        });
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.PHONE_CODE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.PHONE_CODE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        // The raw response string is the payload, so callers do any JSON reading themselves.
        return result;
    }
}
