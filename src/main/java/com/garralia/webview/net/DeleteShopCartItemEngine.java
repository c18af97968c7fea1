/*
 * Posts a delete of the cart items named by shoppingCartIds for a given user, writes the reply to
 * the error log and returns its text unparsed. It targets the same endpoint as
 * DeleteShopCartGoodsEngine but takes the ids already joined by the caller.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

public class DeleteShopCartItemEngine extends BaseEngine {

    public DeleteShopCartItemEngine(String tag) {
        super(tag, "http://shop.example/app//interface/goods/do/delShopCartGoods.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void setDeleteCartParams(String dhsUserId, String shoppingCartIds) {
        putParam("dhsUserId", dhsUserId);
        putParam("shoppingCartIds", shoppingCartIds);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DELETE_GOODS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DELETE_GOODS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        Log.e("cccc", response);
        return response;
    }
}
