/*
 * Loads a page of goods over POST. The service path is supplied by the caller, and setPageParams
 * sets the page number and size. Each row of "list" becomes a GoodsModel. Missing or null fields
 * fall back to "0", and the image path is turned into a full URL with a fixed server prefix. The
 * method always returns a list, which may be empty.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotGoodsEngine extends BaseEngine{
    /**
     * Unlike the engines with a fixed path, this one takes the service path from the caller.
     */
    public HotGoodsEngine(String baseURL, String service) {
        super(baseURL, service);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public  void setPageParams(int pageNumber,int pageSize){
        // The ints become strings by concatenation, so a page number of 2 is sent as "2".
        super.putParam("pageNumber",pageNumber+"");
        super.putParam("pageSize",pageSize+"");
    }
    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.HOTGOODS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.HOTGOODS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<GoodsModel> models = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // The null check sits in the loop condition, so a missing or non-array "list" gives an
            // empty result instead of an exception.
            for (int i = 0; jsonArray != null && i<jsonArray.length();i++){
                GoodsModel m = new GoodsModel();
                JSONObject jb = jsonArray.optJSONObject(i);
                // isNull is true for both a missing key and a JSON null, so either case stores
                // "0". For example, an absent fullName gives the name "0".
                m.setId(jb.isNull("id")?"0":jb.optString("id","0"));
                m.setGoodsName(jb.isNull("fullName")?"0":jb.optString("fullName","0"));
                m.setGoodsPrice(jb.isNull("goodsPriceStr")?"0":jb.optString("goodsPriceStr","0"));
                // The prefix is added no matter what, so a row without firstImg gets the prefix
                // followed by "0".
                m.setGoodsImg("http://203.0.113.10:8080/"+(jb.isNull("firstImg")?"0":jb.optString("firstImg","0")));
                m.setGoodsSale(jb.isNull("sales")?"0":jb.optString("sales","0"));
                models.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a parse error the list still holds every row added before the exception.
        return models;
    }
}
