/*
 * Loads one page of the shops the user follows, using GoodsModel's shop fields for each entry.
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
 * 收藏商品店铺  接口
 * <p>
 * 参数  dhsUserId 用户id
 * <p>
 * 参数  pageNumber 页码
 * <p>
 * 参数  pageSize 每页数量
 */

public class FollowShopListEngine extends BaseEngine {
    public FollowShopListEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/followShopList.jsp");
    }

    public void setFollowShopListParams(int dhsUserId, String pageNumber, String pageSize) {
        // The int user id is sent as text; page number and size pass through unchanged.
        putParam("dhsUserId", "" + dhsUserId);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", pageSize);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.COLLECTION_STORE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.COLLECTION_STORE_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<GoodsModel> goodsModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = getArray(jsonObject, "list");
            // The loop stops at once if getArray gives null, so such a reply yields an empty list.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                GoodsModel goodsModel = new GoodsModel();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // Both the plain "id" and the "idCipher" are kept: the first as the model id, the
                // second as the shop id.
                goodsModel.setId(getString(jsonObject1, "id"));
                goodsModel.setShopId(getString(jsonObject1,"idCipher"));
                goodsModel.setShopName(getString(jsonObject1, "name"));
                // The logo path is joined to the fixed image host after a slash, so "l.png"
                // becomes host + "/l.png".
                goodsModel.setShopLogImg("http://203.0.113.10:8080/" + getString(jsonObject1, "logoImg"));
                // The follower count stays a string, as read.
                goodsModel.setFollowCount(getString(jsonObject1, "followCount"));
                goodsModels.add(goodsModel);


            }
        } catch (JSONException e) {
            // Shops parsed before a JSON error are still returned.
            e.printStackTrace();
        }

        return goodsModels;
    }
}
