/*
 * Loads a page of the user's browsing history and returns it as one flat list of GoodsModel. The
 * reply's "list" holds groups, each with its own "list" of goods. Both levels are walked in order,
 * so goods keep the server's grouping order.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户浏览过的商品历史 接口
 * dhsUserId 用户id
 * pageNumber 页码
 * pageSize 每页数量
 */

public class BrowseHistoryEngine extends BaseEngine {
    public BrowseHistoryEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/browseRecord.jsp");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.BROWS_HISTORY_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.BROWS_HISTORY_FAILURE;
    }

    /*设置参数*/
    public void setBrowseHistoryParams(String userId, String pageNumber, String pageSize) {
        // Page number and size are passed through as given; no default is applied here.
        putParam("dhsUserId", userId);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", pageSize);
    }

    @Override
    protected Object parseResponse(String response) {
        List<GoodsModel> goodsModels = new ArrayList<>();
        try {
            JSONArray jsonArray2 = getArray(new JSONObject(response), "list");
            for (int i = 0; i < jsonArray2.length(); i++) {
                // Inner groups are flattened: groups with 2 and 3 goods give five models, with the
                // first group's goods first.
                JSONArray jsonArray = getArray(jsonArray2.getJSONObject(i), "list");
                for (int j = 0; j < jsonArray.length(); j++) {
                    GoodsModel goodsModel = new GoodsModel();
                    JSONObject jsonObject3 = jsonArray.getJSONObject(j);
                    goodsModel.setId(getString(jsonObject3, "id"));//商品id
                    goodsModel.setGoodsName(getString(jsonObject3, "fullName"));//商品名称
                    // The browse time is stored in the create-date field as the server's display
                    // text.
                    goodsModel.setCreateDateStr(getString(jsonObject3, "addBrowseTimeShow"));//添加浏览时间
                    goodsModel.setGoodsImg(getString(jsonObject3, "firstImg")); //商品图片
                    goodsModel.setGoodsPrice(getString(jsonObject3, "goodsPriceStr"));//商品价格
                    goodsModels.add(goodsModel);
                }
            }


        } catch (JSONException e) {
            // A JSON error keeps the goods already read and drops the rest.
            e.printStackTrace();
        }
        return goodsModels;
    }
}
