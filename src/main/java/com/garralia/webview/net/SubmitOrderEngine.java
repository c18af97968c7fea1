/*
 * Submits an order with delivery, invoice, score and contact details, and parses the reply into a
 * ConfrimOrderModel that tells the caller what to pay. The caller sets every field in one
 * setOrderParams call, and the request is always POST. parseResponse reads either a merged-payment
 * block or a single order block, depending on the reply's isMergePay flag.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ConfrimOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderEngine extends BaseEngine {

    public SubmitOrderEngine(String tag) {
        super(tag, "http://shop.example/app//interface/order/do/addOrder.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    /**
     * The int flags are sent as decimal text. addressId is concatenated with an empty string, so a
     * null addressId goes out as the text "null", while other null strings are passed as given.
     */
    public void setOrderParams(String dhsUserId, int receivingType, String code,
                               String addressId, String serviceCentreId, String reMark, int isInvoice,
                               int isUseScore, String score, String channel, String collectName,
                               String collectPhone, String packageId, String key) {
        putParam("dhsUserId", dhsUserId);
        putParam("receivingType", receivingType + "");
        putParam("code", code);
        putParam("addressId", addressId + "");
        putParam("serviceCentreId", serviceCentreId);
        putParam("reMark", reMark);
        putParam("isInvoice", isInvoice + "");
        putParam("isUseScore", isUseScore + "");
        putParam("score", score);
        putParam("channel", channel);
        putParam("collectName", collectName);
        putParam("collectPhone", collectPhone);
        putParam("packageId", packageId);
        putParam("key", key);
    }

    @Override
    protected String getParamNames() {
        return joinParams("dhsUserId", "receivingType", "code", "isInvoice", "isUseScore");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.CONFRIM_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.CONFRIM_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        Log.e("aaa", response.toString());
        ConfrimOrderModel confirmOrderModel = new ConfrimOrderModel();
        try {
            JSONObject object = new JSONObject(response);
            confirmOrderModel.setSuccess(getBoolean(object, "success"));//判断订单是否成功
            Log.e("aaaa", confirmOrderModel.isSuccess() + "");
            confirmOrderModel.setMesage(getString(object, "message"));
            Log.e("aaaa", confirmOrderModel.getMesage());
            if (getBoolean(object, "success")) {
                String isMergePay = getString(object, "isMergePay");//true合并支付，false为单个支付。
                confirmOrderModel.setIsMergePay(isMergePay);
                // The comparison is exact, so only the lowercase text "true" picks the merged
                // block (amount, merge sn and orderId); any other value reads the order's tradeNo,
                // id and payableAmount.
                if (isMergePay.equals("true")) {
                    JSONObject dhsMergePay = getObject(object, "dhsMergePay");
                    confirmOrderModel.setMoney(getString(dhsMergePay, "amount"));
                    confirmOrderModel.setMergePaySn(getString(dhsMergePay, "sn"));
                    confirmOrderModel.setId(getString(dhsMergePay, "orderId"));
                } else {
                    JSONObject order = getObject(object, "order");
                    confirmOrderModel.setTradeNo(getString(order, "tradeNo"));
                    confirmOrderModel.setId(getString(order, "id"));
                    confirmOrderModel.setMoney(getString(order, "payableAmount"));
                }
            } else {
                Log.e("dev", "确认失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSON error the partly filled model is still returned.
        return confirmOrderModel;
    }

}
