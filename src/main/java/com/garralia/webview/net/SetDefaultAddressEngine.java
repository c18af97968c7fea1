/*
 * Marks one of a user's addresses as the default by sending the user id and address id, and
 * returns the reply text unparsed.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class SetDefaultAddressEngine extends BaseEngine {

    public SetDefaultAddressEngine(String tag) {
        super(tag, "http://shop.example/app//interface/member/do/setDefaultAddress.jsp");
    }

    /**
     * The user id arrives as an int and is sent as its decimal text, so 57 goes out as "57".
     */
    public void setDefaultAddressParams(int dhsUserId, String addressId) {

        putParam("dhsUserId", dhsUserId + "");
        putParam("addressId", addressId);
    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId", "addressId");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DEFAULT_ADDRESS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DEFAULT_ADDRESS_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        return response;
    }


}
