/*
 * Posts to the category-list endpoint and turns the JSON reply into a list of HomeTypeListModel
 * entries, supplying HOME_TYPE_SUCCESS and HOME_TYPE_FAILURE as its event types. parseResponse
 * converts the reply body, and a null result comes back whenever the reply is not a usable list.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.HomeTypeListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListEngine extends BaseEngine {


    public CategoryListEngine(String tag) {
        super(tag, "http://www.mall.example/shop//interface/goods/do/catList.jsp");
    }

    /**
     * The requested method is ignored; POST is always passed up.
     */
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.HOME_TYPE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.HOME_TYPE_FAILURE;
    }

    /**
     * Returns null unless success is true and list has at least one element; JSON syntax errors
     * are printed and also yield null. Each element maps alias, id, idCipher and imgPath, kept in
     * array order.
     */
    @Override
    protected Object parseResponse(String responseString) {
        try {
            JSONObject root = new JSONObject(responseString);
            if (getBoolean(root, "success")){
                JSONArray list = getArray(root, "list");
                int length = list != null ? list.length() : 0;
                if (list != null && list.length() > 0){
                    List<HomeTypeListModel> homeTypeLists = new ArrayList<>();
                    for (int  i = 0; i < length; i++ ){
                        JSONObject object = list.optJSONObject(i);
                        HomeTypeListModel homeTypeListModel = new HomeTypeListModel();
                        homeTypeListModel.setAlias(getString(object,"alias"));
                        homeTypeListModel.setId(getInt(object,"id"));
                        homeTypeListModel.setIdCipher(getString(object,"idCipher"));
                        homeTypeListModel.setImgPath(getString(object,"imgPath"));
                        homeTypeLists.add(homeTypeListModel);
                    }
                    return homeTypeLists;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
