/*
 * Removes goods from the user's favourites and returns the raw reply. Success and failure are
 * reported through the ATTENTION event pair.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

/**
 * 取消商品收藏的接口
 * 参数dhsUserId为用户id
 * 参数dhsMemeberId为会员id
 * 参数goodsIds为商品id
 */
public class CancelFollowEngine extends BaseEngine {
    public CancelFollowEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/cancelFollow.jsp");
    }

    public void setCancelFollowParams(String userId, String memberId,
                                      String goodsIds, String type) {
        // All four values are sent as strings exactly as given, including goodsIds.
        putParam("dhsUserId", userId);
        putParam("dhsMemberId", memberId);
        putParam("goodsIds", goodsIds);
        putParam("type", type);
    }

    @Override
    protected String getParamNames() {
        // type is sent but is not given to joinParams, unlike the other three keys.
        return joinParams("dhsUserId", "dhsMemberId", "goodsIds");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ATTENTION_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ATTENTION_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // The reply is logged, then returned unparsed as a String.
        Log.i("data收藏", response);
        return response;
    }
}
