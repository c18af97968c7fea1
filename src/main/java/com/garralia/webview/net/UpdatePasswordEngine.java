/*
 * Changes the user's password by sending the user id with the old and new passwords, and returns
 * the server's reply as an unparsed string.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

/**
 * 修改密码的接口
 * dhsUserId 用户id
 * oldPwd 旧密码
 * newPwd 新密码
 */

public class UpdatePasswordEngine extends BaseEngine {
    public UpdatePasswordEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/member/do/updatePwd.jsp");
    }

    public void setPasswordParams(String userId, String oldPwd, String newPwd) {
        putParam("dhsUserId", userId);
        putParam("oldPwd", oldPwd);
        putParam("newPwd", newPwd);
    }

    @Override
    protected String getParamNames() {
        // All three keys go to joinParams, so none is left out of that list.
        return joinParams("dhsUserId", "oldPwd", "newPwd");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.CHANGE_PASS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.CHANGE_PASS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // The reply is returned raw; reading the outcome is left to the handler of the CHANGE_PASS
        // events.
        return response;
    }
}
