/*
 * Requests search keyword suggestions for a search name and returns the keyword of each entry in
 * the reply's list as a list of strings.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchListEngine extends BaseEngine {

    public SearchListEngine(String tag) {
        super(tag, "http://shop.example/app//interface/goods/do/searchList.jsp");
    }

    public void setSearchName(String searchName) {
        putParam("searchName", searchName);

    }


    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SEARCH_LIST_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SEARCH_LIST_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<String> nameList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray listArray = object.getJSONArray("list");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject name = listArray.getJSONObject(i);
                nameList.add(getString(name, "keyword"));//将所有的数据数据放进list
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nameList;
    }
}
