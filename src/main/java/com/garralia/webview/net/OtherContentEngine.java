/*
 * Fetches a content entry chosen by a type value and parses it into a DetailModel with id, full
 * name and content. The request is always POST, and the reply's success flag decides whether the
 * resp object is read at all.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.DetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherContentEngine extends BaseEngine {

    public OtherContentEngine(String tag) {
        super(tag, "http://shop.example/app//interface/member/do/otherContent.jsp");

    }

    public void setContentType(String type) {
        putParam("type", type);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DETAILFP_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DETAILFP_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        DetailModel detailModel = new DetailModel();
        try {
            JSONObject object = new JSONObject(response);
            detailModel.setSuccess(getBoolean(object, "success"));
            if (detailModel.isSuccess()) {//代表后台有数据返回
                JSONObject resp = object.getJSONObject("resp");
                detailModel.setId(getString(resp, "id"));
                detailModel.setFullName(getString(resp, "fullName"));
                detailModel.setContent(getString(resp, "content"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detailModel;
    }
}
