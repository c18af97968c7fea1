/*
 * Sends a POST that changes the status of one station message, keyed by message id and a type
 * value, and hands the raw reply text back unparsed as the result.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;

public class ChangeMessageStatusEngine extends BaseEngine {

    public ChangeMessageStatusEngine(String tag) {
        super(tag, "http://shop.example/app//interface/member/do/stationMessStatus.jsp");
    }

    /**
     * Reads both user ids from UserManager's current user, so a user must be set before this is
     * called; each id is turned into text by concatenating it with an empty string.
     */
    public void setMessageStatusParams(String messageId, String type) {
        putParam("messId", messageId);
        putParam("type", type);
        UserModel user = UserManager.getInstance().getUser();
        putParam("dhsUserId", user.getDhsUserId() + "");
        putParam("memberId", user.getMemeberId() + "");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId", "memberId", "messId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.CHANGEMES_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.CHANGEMES_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        return response;
    }
}
