/*
 * Loads one page of the user's favourite goods and wraps each one as an ItemModel row. The user id
 * sent always comes from UserManager at call time, and the page size is always 10, whatever the
 * caller passes.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的商品列表
 * <p>
 * 参数  dhsUserId 用户id（取当前登录用户，未登录为0）
 * <p>
 * 参数  dhsMemberId 会员id
 * <p>
 * 参数  goodsName 模糊查询的商品名称
 * <p>
 * 参数  catId 商品分类id
 * <p>
 * 参数  pageNumber 页码
 * <p>
 * 参数  pageSize 每页数量，固定为10
 */

public class FollowListEngine extends BaseEngine {
    public FollowListEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/followList.jsp");
    }
    /*设置参数*/

    public void setFollowListParams(String userId,
                                    String memberId, String goodsName, String catId,
                                    String pageNumber, String pageSize) {
        // The userId argument is overwritten: a logged-in user's dhsUserId is used, otherwise 0,
        // so a logged-out call sends "0".
        userId = String.valueOf(UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUser().getDhsUserId() : 0);
        putParam("dhsUserId", userId);
        putParam("dhsMemberId", memberId);
        putParam("goodsName", goodsName);
        putParam("catId", catId);
        putParam("pageNumber", pageNumber);
        // The pageSize argument is ignored.
        putParam("pageSize", String.valueOf(10));
    }

    @Override
    protected String getParamNames() {
        // Only the user and member ids go to joinParams; the filter and paging keys do not.
        return joinParams("dhsUserId", "dhsMemberId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.COLLECTION_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.COLLECTION_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<ItemModel> collectionModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = getArray(jsonObject, "list");
            // The null check lets a reply without a usable "list" give an empty result instead of
            // throwing.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                GoodsModel goodsModel =new GoodsModel();
                // The image host is prefixed with no separator added, so "/g/1.png" becomes host +
                // "/g/1.png".
                goodsModel.setGoodsImg("http://203.0.113.10:8080" + getString(jsonObject1, "firstImg"));
                goodsModel.setId(getString(jsonObject1, "id"));
                goodsModel.setGoodsName(getString(jsonObject1, "fullName"));
                goodsModel.setGoodsPrice(getString(jsonObject1, "goodsPriceStr"));
                // Each row uses view type 1022.
                collectionModels.add(new ItemModel(1022, goodsModel));


            }
        } catch (JSONException e) {
            // Rows read before a JSON error are kept.
            e.printStackTrace();
        }

        return collectionModels;
    }
}
