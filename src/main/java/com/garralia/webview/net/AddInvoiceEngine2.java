/*
 * Sends an invoice record to the add-invoice endpoint by POST and returns the server's reply
 * string unparsed. Callers fill the fields through setAddInvoiceParams before the request runs.
 * The base engine receives the fixed URL, the param names, the forced POST method and the two
 * ADDBILL event types.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

/**
 * 保存发票信息
 * dhsUserId 用户id 必填
 * type 必填
 * name 抬头 必填  address 单位地址
 * phone  联系电话 必填      identification 纳税人识别码
 * bandName 开户行
 * bankNumber 银行账户
 * businessLicensePic 营业执照
 * generalTaxpayerPic 一般纳税人证件
 */
public class AddInvoiceEngine2 extends BaseEngine {

    public AddInvoiceEngine2(String tag) {
        super(tag, "http://www.shop.example/app//interface/order/do/addInvoice.jsp");
    }

    /**
     * 设置参数
     */
    public void setAddInvoiceParams(String dhsUserId, int type, String name, String address, String phone, String identification,
                                    String bankName, String bankNumber, String businessLicensePic, String customsPic, String generalTaxpayerPic) {
        // Each value goes in under the key the endpoint expects, so bankName is stored as
        // "bandName" and customsPic as "taxPic"; the type int becomes text, e.g. 2 becomes "2".
        putParam("dhsUserId", dhsUserId);
        putParam("type", "" + type);
        putParam("name", name);
        putParam("address", address);
        putParam("phone", phone);
        putParam("identification", identification);
        putParam("bandName", bankName);
        putParam("bankNumber", bankNumber);
        putParam("businessLicensePic", businessLicensePic);
        putParam("taxPic", customsPic);
        putParam("generalTaxpayerPic", generalTaxpayerPic);

    }

    @Override
    protected String getParamNames() {
        // Only four of the eleven keys go to joinParams; the optional invoice fields are left out.
        return joinParams("dhsUserId", "type", "name", "phone");
    }

    @Override
    protected void setMethod(@Method int requestMethod) {
        // The requested method is ignored and POST is always passed up.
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
    protected Object parseResponse(String response) {
        Log.e("cccc", response);
        return response;
    }
}
