/*
 * Deletes one address of a user by sending the user id and the address id, and passes the reply
 * text through unparsed as the result.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class DeleteAddressEngine extends BaseEngine {

    public DeleteAddressEngine(String tag) {
        super(tag, "http://shop.example/app//interface/goods/do/delAddress.jsp");
    }

    public void setDeleteAddressParams(String dhsUserId, String addressId) {
        putParam("dhsUserId", dhsUserId);
        putParam("addressId", addressId);

    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId", "addressId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DEL_ADDRESS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DEL_ADDRESS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        return response;
    }
}
