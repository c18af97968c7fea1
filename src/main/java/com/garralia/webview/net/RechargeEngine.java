/*
 * Starts an account recharge over POST. setRechargeParams stores the user id and amount, and
 * getParamNames names both. The reply's "payList" object is copied into a ConfrimOrderModel, with
 * every value stored as a string. The model is returned even when parsing fails.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ConfrimOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeEngine extends BaseEngine {
    /**
     * The constructor argument is passed up as the base URL.
     */
    public RechargeEngine(String balanceRecharge) {
        super(balanceRecharge,"http://www.mall.example/app//interface/member/do/amountRecharge.jsp");
    }

    public void setRechargeParams(String dhsUserId,String amount){
        super.putParam("dhsUserId",dhsUserId);
        super.putParam("amount",amount);
    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId", "amount");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ACCOUNT_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ACCOUNT_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        ConfrimOrderModel information =new ConfrimOrderModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws if "payList" is missing. The model is then returned with
            // nothing set.
            JSONObject jobjct = jsonObject.getJSONObject("payList");
            // A missing or null id becomes 0 and is stored as the string "0".
            information .setId((jobjct.isNull("id")?0:jobjct.optInt("id"))+"");
            // A missing or null money becomes 0.0 and is stored as "0.0". A reply of 12.5 is
            // stored as "12.5".
            information .setMoney((jobjct.isNull("money")?0.00:jobjct.optDouble("money"))+"");
            // idCipher goes to setIdCiper, and the "sn" field becomes the trade number. Both fall
            // back to "0" when missing or null.
            information .setIdCiper(jobjct.isNull("idCipher")?"0":jobjct.optString("idCipher"));
            information .setTradeNo(jobjct.isNull("sn")?"0":jobjct.optString("sn"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return information;
    }
}
