/*
 * Loads one page of the current user's service orders, filtered by status and type, and parses the
 * reply's list into HistoryModel entries. The user id comes from UserManager rather than from the
 * caller, and the page size is fixed at 10.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务订单列表
 */

public class ServiceOrderHistoryEngine extends BaseEngine{

    public ServiceOrderHistoryEngine(String key) {
        super(key, "http://www.shop.example/app//interface/member/do/serviceOrder.jsp");
    }

    public void requestServiceHistory(String status,String type,String pageNum){
        // The id is read from the user held by UserManager, so a current user must exist before
        // this is called.
        putParam("dhsUserId",""+ UserManager.getInstance().getUser().getDhsUserId());
        putParam("status",status);
        putParam("type",type);
        putParam("pageNumber",pageNum);
        // The page size is fixed at 10, which matches the size SearchGoodsEngine sends.
        putParam("pageSize","10");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SERVICE_HISTORY_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SERVICE_HISTORY_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        List<HistoryModel> historyModels = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(s);
            JSONArray jsonArray = getArray(object,"list");
            // A reply without a list yields an empty list instead of an error.
            if (jsonArray !=null){
                for (int i=0;i<jsonArray.length();i++) {
                    HistoryModel historyModel = new HistoryModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    historyModel.setId(getString(jsonObject,"id"));
                    historyModel.setSn(getString(jsonObject,"sn"));
                    historyModel.setStatus(getString(jsonObject,"status"));
                    historyModel.setType(getString(jsonObject,"type"));
                    historyModel.setAmountStr(getString(jsonObject,"amountStr"));
                    historyModel.setFaceValue(getString(jsonObject,"faceValue"));
                    historyModel.setPhone(getString(jsonObject,"phone"));
                    historyModel.setAddTimeStr(getString(jsonObject,"addTimeStr"));
                    historyModel.setPayTimeStr(getString(jsonObject,"payTimeStr"));
                    historyModel.setOperatorsType(getString(jsonObject,"operatorsType"));
                    // The img value gets the image server address prefixed, so "a.png" becomes
                    // that address followed by "a.png".
                    historyModel.setImg("http://203.0.113.10:8080/"+getString(jsonObject,"img"));
                    historyModel.setPayType(getString(jsonObject,"payType"));
                    historyModel.setShowName(getString(jsonObject,"showName"));
                    historyModel.setPhoneServiceSpecId(getString(jsonObject,"phoneServiceSpecId"));
                    historyModels.add(historyModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Entries read before a JSONException are kept in the returned list.
        return historyModels;
    }

}
