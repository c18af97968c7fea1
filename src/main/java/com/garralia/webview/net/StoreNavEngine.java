/*
 * Calls the same shop-detail endpoint with the same parameters as StoreHomeEngine, but reads only
 * navList. It returns a list of NavList entries, each with an id and a name. Its own event types
 * keep this result apart from the shop home result.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.NavList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商家商品分类列表数据
 */
public class StoreNavEngine extends BaseEngine{
    private String type;
    public StoreNavEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/shop/do/shopDetail.jsp");
    }

    @Override
    protected int getTimeout() {
        return 5*1000;
    }

    /**
     * @param idCipher 商家ID
     */
    public void setParams(String idCipher, String sortType, String type,String pageNumber) {
        putParam("idCipher",idCipher);
        // With no user held by UserManager, dhsUserId goes out as an empty string.
        if(UserManager.getInstance().getUser()!=null){
            putParam("dhsUserId","" + UserManager.getInstance().getUser().getDhsUserId());
        }else {
            putParam("dhsUserId","");
        }
        putParam("sortType",sortType);
        putParam("type",type);
        putParam("pageNumber",pageNumber);
        // Page size is fixed at 10, as in StoreHomeEngine.
        putParam("pageSize","10");
        this.type=type;
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.STORE_HOME_SUCCESS_TWO;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.STORE_HOME_FAILURE_TWO;
    }

    @Override
    protected Object parseResponse(String s) {
        // Empty when the body is not JSON; a failure partway keeps the entries already added.
        List<Object> list = new ArrayList<Object>();
        try {
            JSONObject root = new JSONObject(s);
            JSONArray navArray = getArray(root,"navList");
            for (int i = 0; i < navArray.length(); i++) {
                JSONObject first = navArray.optJSONObject(i);
                NavList nav=new NavList();
                nav.setId(getString(first,"id"));
                nav.setName(getString(first,"name"));
                list.add(nav);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
