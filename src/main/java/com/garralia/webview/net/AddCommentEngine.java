/*
 * Builds the add-comment request. addParams stores the user id, order goods id, comment content
 * and star rating. The success and failure event types label the outcome, and the server's reply
 * text is handed back unparsed.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class AddCommentEngine extends BaseEngine {

    public AddCommentEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/goods/do/addComment.jsp");
    }

    public void addParams(String dhsUserId, String orderGoodsId, String content, String star) {
        putParam("dhsUserId", dhsUserId);
        putParam("orderGoodsId", orderGoodsId);
        putParam("content", content);
        putParam("star", star);


    }

    @Override
    protected String getParamNames() {
        // Joins the names of the user id, order goods id and star parameters.
        return joinParams("dhsUserId", "orderGoodsId", "star");
    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.SAVE_COMMENT_SUCCESS;

    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SAVE_COMMENT_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        return result;
    }
}
