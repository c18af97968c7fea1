/*
 * Posts a goods delete carrying the user id, a code, goods ids and cart item ids, and returns the
 * reply text unparsed. Only the tag is passed to the base constructor, so this class sets no URL
 * of its own.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class DeleteGoodsEngine extends BaseEngine {
    public DeleteGoodsEngine(String tag) {
        super(tag);
    }

    public void setDeleteGoodsParams(String dhsUserId, String code, String goodsIds, String shoppingCartIds) {
        putParam("dhsUserId", dhsUserId);
        putParam("code", code);
        putParam("goodsIds", goodsIds);
        putParam("shoppingCartIds", shoppingCartIds);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DETELEGOODS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DELETEGOODS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        return response;
    }
}
