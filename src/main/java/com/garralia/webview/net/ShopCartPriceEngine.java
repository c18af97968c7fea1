/*
 * Asks the server for the current cart price and per-goods activity prices, and returns them in a
 * ShopCartPriceModel. The request sends the logged-in user's id, or an empty string for a guest,
 * together with the goods code. parseResponse then reads the total amount and the activityGoodss
 * array.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ShopCartActivityModel;
import com.garralia.webview.model.ShopCartPriceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品显示价格
 */

public class ShopCartPriceEngine extends BaseEngine {

    public ShopCartPriceEngine(String key) {
        super(key, "http://www.shop.example/app//interface/goods/do/shopCartActivityPrice.jsp");
    }

    public void requestShopCartPrice(String goodsId){
        // The isLoggedIn check comes first, so getUser is only called when a user exists; a guest
        // sends an empty dhsUserId.
        putParam("dhsUserId", String.valueOf(UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUser().getDhsUserId():""));
        // The goods code goes through putRawParam, as the comma-joined id lists in
        // SearchGoodsEngine do.
        putRawParam("code", goodsId);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SELECT_SHOP_CART_BY_PRICE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SELECT_SHOP_CART_BY_PRICE_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        ShopCartPriceModel cartPriceModel = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            cartPriceModel = new ShopCartPriceModel();
            List<ShopCartActivityModel> shopCartActivityModels = new ArrayList<>();
            // nowAmount is read only when success is true, otherwise it keeps the model's default;
            // "0.00" is passed to getString as its third argument.
            if (getBoolean(jsonObject, "success")) {
                cartPriceModel.setNowAmount(getString(jsonObject, "nowAmount","0.00"));
            }
            // The activity array is parsed whatever the success flag says. optJSONArray gives null
            // when the key is missing, which leaves the activity list empty.
            JSONArray array = jsonObject.optJSONArray("activityGoodss");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ShopCartActivityModel shopCartActivityModel = new ShopCartActivityModel();
                    JSONObject object = array.getJSONObject(i);
                    shopCartActivityModel.setActivityId(getInt(object, "activityId"));
                    shopCartActivityModel.setActivityPrice(getDouble(object, "activityPrice"));
                    shopCartActivityModel.setGoodsId(getInt(object, "goodsId"));
                    shopCartActivityModels.add(shopCartActivityModel);
                }
            }
            cartPriceModel.setActivityGoodss(shopCartActivityModels);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error discards the partly built model and returns null rather than partial
            // data, so callers must handle null.
            cartPriceModel = null;
        }

        return cartPriceModel;
    }

}
