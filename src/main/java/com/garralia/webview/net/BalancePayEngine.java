/*
 * Sends a member id and an idCipher value by POST and turns the JSON reply into a list of the
 * success flag and the message, reported through the BALANCEPHONE event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额支付
 */
public class BalancePayEngine extends BaseEngine {

    public BalancePayEngine(String url) {
        super(url, "http://www.shop.example/dhs//interface/member/do/rechargeBalancePay.jsp");
    }

    public void setPayParams(final String memberId, final String idCipher) {
        putParam("dhsUserId", memberId);
        putParam("idCipher", idCipher);
    }

    @Override
    protected String getParamNames() {
        return joinParams(new String[]{
                "dhsUserId",
                "idCipher"
        });
    }

    /**
     * The requested method is ignored and POST is always passed up, so callers cannot switch this
     * engine to another method.
     */
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.BALANCEPHONE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.BALANCEPHONE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        // Index 0 holds the success flag and index 1 the message; if the reply is not a JSON
        // object the constructor throws and the list comes back empty, so readers must check its
        // size before indexing.
        List<Object> resultList = new ArrayList<Object>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            resultList.add(getBoolean(jsonObject, "success"));
            resultList.add(getString(jsonObject, "message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
