/*
 * Fetches a page of goods for a given user id by POST, from a URL supplied by the caller, and
 * turns the list array into GoodsModel objects. addParams sets the user id, page number and page
 * size. Each entry's id, full name, price, stock and sales become "0" when missing or null. The
 * firstImg path is prefixed with a fixed server base to form a full image address.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGoodsListEngine extends BaseEngine {


    public UserGoodsListEngine(String tag, String url) {
        super(tag, url);
    }

    // Always uses method 102, whatever is passed in
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void addParams(String dhsUserId, String pageNumber, String pageSize) {
        putParam("dhsUserId", dhsUserId);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", pageSize);

    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.PRODUCT_SUCCESS;

    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.PRODUCT_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        List<GoodsModel> goodsModels = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null instead of throwing when list is absent or not an array.
            // The loop condition checks for that, so such a reply yields an empty list.
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                GoodsModel goodsModel = new GoodsModel();
                // A non-object element gives null here, so every element must be an object for the
                // reads below.
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // Missing keys and JSON null both map to "0" through isNull, and a present value
                // is read as its text.
                String id = jsonObject1.isNull("id") ? "0":jsonObject1.optString("id","0");
                goodsModel.setId(id);
                String goodsName = jsonObject1.isNull("fullName") ? "0":jsonObject1.optString("fullName", "0");
                goodsModel.setGoodsName(goodsName);
                String price = jsonObject1.isNull("goodsPriceStr") ? "0":jsonObject1.optString
						("goodsPriceStr", "0");
                goodsModel.setGoodsPrice(price);
                String stock = jsonObject1.isNull("stock") ? "0":jsonObject1.optString("stock", "0");
                goodsModel.setGoodsSale(stock);
                String image = jsonObject1.isNull("firstImg") ? "0":jsonObject1.optString("firstImg", "0");
                // A relative path such as upload/a.jpg becomes the server base followed by
                // upload/a.jpg. A missing or null firstImg gives the base followed by "0".
                String img = "http://203.0.113.1:8080/" + image;
                goodsModel.setGoodsImg(img);
                String sales = jsonObject1.isNull("sales") ? "0":jsonObject1.optString("sales", "0");
                goodsModel.setGoodsSale(sales);

                goodsModels.add(goodsModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also returned after a JSONException, holding the entries added before it.
        return goodsModels;
    }
}
