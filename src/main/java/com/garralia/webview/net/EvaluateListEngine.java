/*
 * Requests one page of evaluation entries for a user, type, page number and code, with the page
 * size fixed at 10. Each goods entry in the reply's "list" becomes a GoodsModel wrapped in an
 * ItemModel tagged COMMENT_LIST. The outcome goes out under the ASSESS_CENTER success and failure
 * event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表对象
 *
 */
public class EvaluateListEngine extends BaseEngine {

    public EvaluateListEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/goods/do/evaluateList.jsp");
    }


    public void setEvaluateParams(String dhsUserId, String type, String pageNumber,
                                  String code) {
        putParam("dhsUserId", dhsUserId);
        putParam("type", type);
        putParam("pageNumber", pageNumber);
        // The page size is always "10"; only the page number comes from the caller.
        putParam("pageSize", "10");
        putParam("code", code);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ASSESS_CENTER_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ASSESS_CENTER_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        try {
            JSONArray list = new JSONObject(response).optJSONArray("list");

            // The null check sits in the loop condition, so a reply without "list" gives an empty
            // list instead of failing.
            for (int i = 0; list != null && i < list.length(); i++) {
                GoodsModel goodsModel = new GoodsModel();
                JSONObject goods = list.getJSONObject(i);
                goodsModel.setId(getString(goods, "id"));
                goodsModel.setGoodsName(getString(goods, "goodsName"));
                // The image path is appended right after the host prefix with no slash added here,
                // so the path itself must begin with one.
                goodsModel.setGoodsImg("http://203.0.113.10:8080" + getString(goods, "goodsImg"));
                ItemModel itemModel = new ItemModel(ItemModel.COMMENT_LIST, goodsModel);
                itemModels.add(itemModel);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            // Any parse failure discards entries already collected and returns null.
            itemModels = null;
        }
        return itemModels;
    }
}
