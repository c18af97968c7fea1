/*
 * Sends a user name, code and picture code for verification and returns a UserModel with the
 * success flag and message. When the reply reports success, it also copies the id, user name and
 * password from the nested "dhsUser" object. The method is not overridden here, so the base
 * class's setting applies.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证用户对象
 */
public class VerifyUserEngine extends BaseEngine {

    public VerifyUserEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/forgetPwdUser.jsp");
    }

    public void setVerifyParams(String userName, String code, String picCode) {
        putParam("userName", userName);
        putParam("code", code);
        putParam("picCode", picCode);
    }

    @Override
    protected String getParamNames() {
        // The names match the three keys set in setVerifyParams.
        return joinParams("userName", "code", "picCode");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.VERIFY_USER_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.VERIFY_USER_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        UserModel userModel = new UserModel();
        try {
            JSONObject json = new JSONObject(response);
            boolean success = getBoolean(json, "success");
            userModel.setSuccess(success);
            userModel.setMessage(getString(json, "message"));
            // The nested user is read only when success is true, so a failed reply leaves the id,
            // name and password fields unset.
            if (success) {
                JSONObject jsonUser = getObject(json,"dhsUser");
                // The user id is read as an int.
                userModel.setDhsUserId(getInt(jsonUser, "id"));
                userModel.setUserName(getString(jsonUser, "userName"));
                userModel.setPassword(getString(jsonUser, "password"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return userModel;
    }
}
