/*
 * Loads hot search terms over POST. The service path comes from the caller, and paging is set
 * through setPageParams. Each entry of the reply's "list" becomes a SearchModel with an id and a
 * name. The method always returns a list; it is empty when the reply cannot be parsed or has no
 * "list".
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 类的功能描述:热门搜索
 */
public class HotSearchEngine extends BaseEngine {
    public HotSearchEngine(String baseURL, String service) {
        super(baseURL, service);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    /**
     * Page number and size are passed through as strings, without any check.
     */
    public void setPageParams(String pageNumber,String pageSize) {
        super.putParam("pageNumber",pageNumber);
        super.putParam("pageSize",pageSize);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.HOTSEARCH_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.HOTSEARCH_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<SearchModel> searchModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when "list" is missing. The catch then returns the empty list
            // built above.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for(int i = 0;i<jsonArray.length();i++){
                SearchModel m = new SearchModel();
                JSONObject jb = jsonArray.getJSONObject(i);
                // A missing or null id or name is stored as "0". The name is read from "name" but
                // stored as the full name.
                String id = jb.isNull("id")?"0":jb.optString("id");
                String fullName = jb.isNull("name")?"0":jb.optString("name");
                m.setId(id);
                m.setFullName(fullName);
                searchModels.add(m);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list may hold only the entries parsed before an exception.
        return searchModels;
    }
}
