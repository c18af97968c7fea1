/*
 * Sends a user id and password to a password check endpoint and returns a UserModel with the
 * reply's success flag and message. The method is not overridden here, so the base class's setting
 * applies.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码校验对象
 */
public class PasswordCheckEngine extends BaseEngine {

    public PasswordCheckEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/yzPwd.jsp");
    }

    public void setCredentials(String dhsUserId, String password) {
        putParam("dhsUserId", dhsUserId);
        putParam("password", password);
    }

    @Override
    protected String getParamNames() {
        // Uses the array form of joinParams; the names match the keys set in setCredentials.
        return joinParams(new String[]{"dhsUserId", "password"});
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.YZPASS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.YZPASS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        UserModel userModel = new UserModel();
        try {
            JSONObject json = new JSONObject(response);
            userModel.setSuccess(getBoolean(json, "success"));
            userModel.setMessage(getString(json, "message"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The model is returned even after a parse failure, holding only the fields set before the
        // exception.
        return userModel;
    }
}
