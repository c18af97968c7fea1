/*
 * Requests one page of a user's score detail records and parses the reply's list into
 * ScoreDetailModel objects. requestIntegralDetail fills the POST parameters, and parseResponse
 * maps each entry, using "0" for any field that is missing or JSON null.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ScoreDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailEngine extends BaseEngine {

    public IntegralDetailEngine(String key) {
        super(key, "http://www.shop.example/app//interface/goods/do/integralDetail.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void requestIntegralDetail(String dhsId,String type,int pageNum,int pageSize){
        putParam("dhsUserId",dhsId);
        putParam("type",""+type);
        // Numbers are turned into strings by concatenation, so a pageNum of 2 is sent as "2".
        putParam("pageNumber",""+pageNum);
        putParam("pageSize",""+pageSize);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SOCRE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SOCRE_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        List<ScoreDetailModel> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getJSONArray throws when "list" is absent or is not an array, and the catch then
            // leaves lists empty, so the caller gets an empty list rather than null.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i=0;i<jsonArray.length();i++){
                ScoreDetailModel detailModel = new ScoreDetailModel();
               JSONObject object = jsonArray.optJSONObject(i);
                // Each field starts at "0" and is replaced only when isNull is false; isNull is
                // true both for a missing key and for a JSON null, so an entry of {"score":5}
                // yields score "5" and every other field "0".
                String id = "0";
                String score = "0";
                String type = "0";
                String sourceType = "0";
                String time = "0";
                String period = "0";
                String sn = "0";
                if(!object.isNull("id")){
                    id = object.optString("id");
                }
                if (!object.isNull("score")){
                    score = object.optString("score");
                }
                if (!object.isNull("type")){
                    type = object.optString("type");
                }
                if (!object.isNull("sourceType")){
                    sourceType =  object.optString("sourceType");
                }
                if (!object.isNull("addTimeStr")){
                    time =   object.optString("addTimeStr");
                }
                if (!object.isNull("overTimeStr")){
                    period =  object.optString("overTimeStr");
                }
                if (!object.isNull("sn")){
                    sn =   object.optString("sn");
                }
                detailModel.setId(id);
                detailModel.setScore(score);
                detailModel.setType(type);
                detailModel.setSourceType(sourceType);
                detailModel.setAddTimeStr(time);
                detailModel.setOverTimeStr(period);
                detailModel.setSn(sn);
                lists.add(detailModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Entries parsed before a JSONException stay in the returned list.
        return lists;
    }

}
