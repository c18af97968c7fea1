/*
 * Sends a third-party login code and its type, then builds a UserModel from the binding status and
 * the nested dhsUser object in the reply.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定第三方
 */
public class ThirdLoginEngine extends BaseEngine {
    public ThirdLoginEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/member/do/thirdLogin.jsp");
    }

    public void setParams(String code, String type) {
        putParam("code", code);
        putParam("type", type);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.BIND_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.BIND_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {

        // Stays null for a body that fails to parse.
        UserModel third = null;
        try {
            JSONObject root = new JSONObject(s);
            // Fields are read in order, so the binding status is set before any of the dhsUser
            // fields.
            third = new UserModel();
            third.setBandStatus(getString(root,"bandStatus"));
            JSONObject jsonObjectDhsUser = getObject(root,"dhsUser");
            third.setUserName(getString(jsonObjectDhsUser,"userName"));
            third.setPassword(getString(jsonObjectDhsUser,"password"));
            third.setPhone(getString(jsonObjectDhsUser,"phone"));
            third.setImageUrl(getString(jsonObjectDhsUser,"headImg"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Reset to null because the model may already exist when parsing fails, so a
            // half-filled user is never returned.
            third = null;
        }
        return third;
    }
}
