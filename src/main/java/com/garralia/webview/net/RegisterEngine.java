/*
 * Sends a registration request and reduces the reply to one Boolean taken from its success field.
 * addParams sets eleven fields: the account, phone, password, phone code, picture code, code,
 * yqStr, isBand, openId, headImg and nickName. The argument opendId is sent under the name openId.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterEngine extends BaseEngine {

    public RegisterEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/reg.jsp");
    }

    public void addParams(String loginAccout, String phone, String password,
                          String phoneCode, String picCode, String code,
                          String yqStr, String isBand, String opendId, String headImg,
                          String nickName) {
        putParam("loginAccount", loginAccout);
        putParam("phone", phone);
        putParam("password", password);
        putParam("phoneCode", phoneCode);
        putParam("picCode", picCode);
        putParam("code", code);
        putParam("yqStr", yqStr);
        putParam("isBand", isBand);
        putParam("openId", opendId);
        putParam("headImg", headImg);
        putParam("nickName", nickName);


    }

    @Override
    protected String getParamNames() {
        // Joins five of the eleven parameter names: phone, password and the three code fields.
        return joinParams("phone", "password", "phoneCode", "picCode", "code");
    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.REGISTER_SUCCESS;

    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.REGISTER_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        // Starts at false, so a reply that is not valid JSON is reported as false.
        boolean isR= false;
        try {
            JSONObject jsonObject= new JSONObject(result);
            isR = getBoolean(jsonObject,"success");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Autoboxed to Boolean because parseResponse returns Object.
        return isR;
    }
}
