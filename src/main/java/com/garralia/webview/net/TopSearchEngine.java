/*
 * Posts to the top search text endpoint, puts no parameters of its own, and returns the reply's
 * searchText string.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索框
 *
 */

public class TopSearchEngine extends BaseEngine {
    public TopSearchEngine(String requestTag) { super(requestTag, "http://www.mall.example/dhs//interface/goods/do/topSearchText.jsp");
    }


    @Override
    protected void setMethod(@Method int method) {
        // POST is forced regardless of the method requested.
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.TOPSEARCH_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.TOPSEARCH_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        String topsearchText = "";
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing or null searchText yields "0", while an unparseable body leaves the empty
            // string.
            topsearchText = jsonObject.isNull("searchText")?"0":jsonObject.optString("searchText");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topsearchText;
    }
}
