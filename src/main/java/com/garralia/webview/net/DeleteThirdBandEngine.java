/*
 * Posts a request that removes a third-party account binding and wraps the reply's success flag
 * and message in a PassData. The four parameters put by setParams are the same four named by
 * getParamNames, in the same order.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.PassData;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteThirdBandEngine extends BaseEngine {
    public DeleteThirdBandEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/member/do/delThirdBand.jsp");
    }

    public void setParams(String dhsUserId, String isBand,String type,String openId) {
        putParam("dhsUserId", dhsUserId);
        putParam("isBand", isBand);
        putParam("type", type);
        putParam("openId", openId);
    }

    @Override
    protected String getParamNames() {
        return joinParams("dhsUserId", "isBand", "type", "openId");
    }

    @Override
    protected void setMethod(@Method int method) {
        // Ignores the method passed in and always hands POST to the base class.
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.THRIDBALAN_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.THRIDBALAN_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // Returned even when the body fails to parse, and then carries only the fields set before
        // the failure.
        PassData thridBalan = new PassData();
        try {
            JSONObject jsonObject = new JSONObject(s);
            thridBalan.setSuccess(getBoolean(jsonObject, "success"));
            thridBalan.setMessage(getString(jsonObject,"message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return thridBalan;
    }
}
