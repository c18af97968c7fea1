/*
 * Sends a user id, a goodsIds value and an isDelAll flag to the browse-record delete endpoint, and
 * returns the reply text unparsed as the result.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class DeleteBrowseHistoryEngine extends BaseEngine {

    public DeleteBrowseHistoryEngine(String tag) {
        super(tag, "http://shop.example/app//interface/goods/do/delBrowseRecord.jsp");
    }


    public void setDeleteHistoryParams(String dhsUserId, String goodsIds, String isDelAll) {
        putParam("dhsUserId", dhsUserId);
        putParam("goodsIds", goodsIds);
        putParam("isDelAll", isDelAll);
    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId", "goodsIds");
    }


    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DEL_BROWS_HISTORY_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DEL_BROWS_HISTORY_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        return response;
    }
}
