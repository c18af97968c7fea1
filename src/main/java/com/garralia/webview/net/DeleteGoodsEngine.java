package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class DeleteGoodsEngine extends BaseEngine {
    public DeleteGoodsEngine(String tag) {
        super(tag);
    }

    public void setDeleteGoodsParams(String dhsUserId, String code, String goodsIds, String shoppingCartIds) {
        addParam("dhsUserId", dhsUserId);
        addParam("code", code);
        addParam("goodsIds", goodsIds);
        addParam("shoppingCartIds", shoppingCartIds);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(102);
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
