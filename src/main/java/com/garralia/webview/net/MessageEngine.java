/*
 * Requests one page of station messages for a user and member and parses the reply into a list of
 * MessageModel objects. putPageParams puts five values into the base engine, getParamNames names
 * only the user and member ids, and setMethod forces POST. parseResponse walks the reply's list
 * array in order and maps six string fields per entry.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 *
 */
public class MessageEngine extends BaseEngine {

    public MessageEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/goods/do/stationMess.jsp");
    }

    /**
     * memberId is sent under the key dhsMemberId; page number and size are passed through as
     * strings without checks.
     */
    public void putPageParams(String dhsUserId, String memberId, String type, String pageNumber, String pageSize) {
        putParam("dhsUserId", dhsUserId);
        putParam("dhsMemberId", memberId);
        putParam("type", type);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", pageSize);
    }

    @Override
    protected String getParamNames() {
        return joinParams("dhsUserId", "dhsMemberId");
    }

    /**
     * Whatever method a caller asks for, POST is forwarded to the base class, so this call cannot
     * switch the engine to another method.
     */
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.MESSAGE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.MESSAGE_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // Entries are added as they are parsed, so a JSONException midway, e.g. an element that is
        // not an object, returns the messages read before it; a reply without a list array returns
        // an empty list.
        List<MessageModel> list = new ArrayList<MessageModel>();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray listArray = json.getJSONArray("list");
            for (int index = 0; index < listArray.length(); index++) {
                MessageModel messageModel = new MessageModel();
                JSONObject object = listArray.getJSONObject(index);
                // Each field becomes "0" when absent or JSON null, otherwise its value as a
                // string, so a numeric id 15 is stored as "15".
                String id = object.isNull("id") ? "0" : object.optString("id", "0");
                String addTimeStr = object.isNull("addTimeStr") ? "0" : object.optString("addTimeStr", "0");
                String content = object.isNull("content") ? "0" : object.optString("content", "0");
                String tagName = object.isNull("tagName") ? "0" : object.optString("tagName", "0");
                String sysStatus = object.isNull("sysStatus") ? "0" : object.optString("sysStatus", "0");
                String status = object.isNull("status") ? "0" : object.optString("status", "0");
                messageModel.setId(id);
                messageModel.setAddTimeStr(addTimeStr);
                messageModel.setContent(content);
                messageModel.setTagName(tagName);
                messageModel.setSysStatus(sysStatus);
                messageModel.setStatus(status);
                list.add(messageModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
