/*
 * Fetches one service order by its id and copies the fields of the reply's serviceOrder object
 * into a SeDetailModel. The request carries a single POST parameter, serviceOrderId. The model is
 * returned even when parsing stops early.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.SeDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单详情
 */

public class ServiceOrderDetailEngine extends BaseEngine{

    public ServiceOrderDetailEngine(String key) {
        super(key, "http://www.shop.example/app//interface/member/do/serviceOrderDetail.jsp");
    }

    public void requestServiceOrderDetail(String id){
        putParam("serviceOrderId",id);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SERVICE_DETAIL_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SERVICE_DETAIL_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // The model is created before parsing starts, so a JSONException leaves it with only the
        // fields set up to that point instead of producing null.
        SeDetailModel detailModel = new SeDetailModel();
        try {
            JSONObject object = new JSONObject(s);
            // All fields below are read from the nested serviceOrder object, not from the top
            // level of the reply.
            JSONObject jsonObject = getObject(object,"serviceOrder");
                detailModel.setId(getString(jsonObject,"id"));
                detailModel.setSn(getString(jsonObject,"sn"));
                detailModel.setStatus(getString(jsonObject,"status"));
                detailModel.setType(getString(jsonObject,"type"));
                detailModel.setAmountStr(getString(jsonObject,"amountStr"));
                detailModel.setFaceValue(getString(jsonObject,"faceValue"));
                detailModel.setPhone(getString(jsonObject,"phone"));
                detailModel.setAddTimeStr(getString(jsonObject,"addTimeStr"));
                detailModel.setPayTimeStr(getString(jsonObject,"payTimeStr"));
                detailModel.setOperatorsType(getString(jsonObject,"operatorsType"));
            // The img value is prefixed with the same image server address that
            // ServiceOrderHistoryEngine uses, so both engines build image addresses the same way.
            detailModel.setImg("http://203.0.113.10:8080/"+getString(jsonObject,"img"));
                detailModel.setPayType(getString(jsonObject,"payType"));
                detailModel.setAddress(getString(jsonObject,"address"));
             detailModel.setPhoneServiceSpecId(getString(jsonObject,"phoneServiceSpecId"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detailModel;
    }

}
