/*
 * Posts an invoice request to a fixed endpoint and hands back the raw response text unparsed,
 * under the ADDBILL success and failure event types.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

/**
 * 开票对象
 */
public class AddInvoiceEngine extends BaseEngine {

    public AddInvoiceEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/order/do/addInvoice.jsp");
    }


    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ADDBILL_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDBILL_FAILURE;
    }

    @Override
    protected Object parseResponse(String sn) {
        // The parameter holds the whole response body, which is logged and then returned
        // unchanged.
        Log.e("fp",sn);
        return sn;
    }
}
