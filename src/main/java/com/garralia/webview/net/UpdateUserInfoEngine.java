/*
 * Updates a user's profile fields by POST and returns the raw reply. Unlike the other engines
 * here, the URL is supplied by the caller.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

/**
 * 修改用户信息
 * <p>
 * 参数dhsUserId 用户id
 * 参数dhsMemberId 会员id
 */

public class UpdateUserInfoEngine extends BaseEngine {

    public UpdateUserInfoEngine(String tag, String url) {
        super(tag, url);
    }

    @Override
    protected void setMethod(@Method int requestMethod) {
        super.setMethod(POST);
    }

    public void setUserInfoParams(int dhsUserId, int dhsMemberId, int type, String headImg, String nickName, int sex, String birthday) {
        putParam("dhsUserId", "" + dhsUserId);
        putParam("dhsMemberId", "" + dhsMemberId);
        // Every int (ids, type, sex) is sent as decimal text, e.g. sex 1 becomes "1".
        putParam("type", "" + type);
        putParam("headImg", headImg);
        putParam("nickName", nickName);
        putParam("sex", "" + sex);
        // The birthday goes in under the key "birthDay".
        putParam("birthDay", birthday);
    }

    @Override
    protected String getParamNames() {
        // Only the two ids and type go to joinParams; the profile values are left out.
        return joinParams("dhsUserId", "dhsMemberId", "type");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.CHANGEINFO_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.CHANDEINFO_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        return response;
    }
}
