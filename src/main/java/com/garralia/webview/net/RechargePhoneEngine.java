/*
 * Posts a phone top-up request built from user id, phone, type and spec id. It reads the created
 * order from the reply's "data" object into a ConfrimOrderModel. The outcome goes out under the
 * ADDSN success and failure event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ConfrimOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值对象
 */
public class RechargePhoneEngine extends BaseEngine {

    public RechargePhoneEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/increment/do/rechargePhone.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void setRechargeParams(String dhsUserId,String phone,
                                   String type,String specId) {
        putParam("dhsUserId", dhsUserId);
        putParam("phone", phone);
        putParam("type", type);
        putParam("specId", specId);
    }

    @Override
    protected String getParamNames() {
        // The names must match the four keys set in setRechargeParams.
        return joinParams("dhsUserId","phone","type", "specId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ADDSN_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDSN_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        ConfrimOrderModel model = new ConfrimOrderModel();
        try {
            JSONObject json = new JSONObject(response);

            // getJSONObject throws when "data" is missing. The empty model is still returned, so
            // failure cannot be detected by checking for null.
            JSONObject data = json.getJSONObject("data");
            String idCipher = getString(data, "idCipher");
            String sn = getString(data, "sn");
            String amount = getString(data, "amountStr");
            // amountStr becomes the money value, sn the trade number and idCipher the cipher id,
            // followed by the plain id.
            model.setMoney(amount);
            model.setTradeNo(sn);
            model.setIdCiper(idCipher);
            model.setId(getString(data, "id"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return model;
    }

}
