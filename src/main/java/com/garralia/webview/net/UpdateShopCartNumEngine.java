/*
 * Changes the quantity of one cart line by POST and returns the raw reply, which is also logged.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

/**
 * 更改购物车商品数量
 * <p>
 * 参数dhsUserId为用户id
 * 参数shoppingCartId为购物车商品Id
 * 参数count为商品数量
 */

public class UpdateShopCartNumEngine extends BaseEngine {
    public UpdateShopCartNumEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/updateShopCartNum.jsp");
    }

    public void setUpdateShopCartNumParams(String dhsUserId, String shoppingCartId, int type, int count) {
        putParam("dhsUserId", dhsUserId);
        putParam("shoppingCartId", shoppingCartId);
        // type and count are ints sent as decimal text, e.g. count 3 becomes "3".
        putParam("type", "" + type);
        putParam("count", "" + count);
    }

    @Override
    protected void setMethod(@Method int requestMethod) {
        // POST is used whatever method is asked for.
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        // Success and failure go out as the ADDDELETE event pair.
        return DataEvent.Type.ADDDELETE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDDELETE_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        Log.e("ssss", response);
        return response;
    }
}
