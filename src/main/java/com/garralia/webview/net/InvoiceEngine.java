/*
 * Fetches the current user's invoice details over POST. setUserId must be called before the
 * request, and it reads the user id from the UserManager singleton, so a user must already be set
 * there. The "invoice" object in the reply is copied into a PreViewModel.Invoice. Its three
 * picture fields become full URLs with a fixed server prefix.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.PreViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceEngine extends BaseEngine {

    public InvoiceEngine(String baseURL) {
        super(baseURL, "http://www.mall.example/app//interface/order/do/orderInvoice.jsp");
    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.INVOICE_SUCCESS;
    }

    public void setUserId(){
        // getUser() must return a user here, otherwise this line throws a NullPointerException.
        // The numeric id is sent as a string by concatenation.
        super.putParam("dhsUserId",UserManager.getInstance().getUser().getDhsUserId()+"");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getFailureType() {

        return DataEvent.Type.INVOICE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {

        PreViewModel.Invoice invoice = new PreViewModel.Invoice();
        try {
            JSONObject jobjt = new JSONObject(result);
            JSONObject obj = getObject(jobjt, "invoice");
            // The text fields are copied one-to-one. The key "bankNaem" is used as the response
            // spells it.
            invoice.setId(getString(obj, "id"));
            invoice.setType(getString(obj, "type"));
            invoice.setIdentification(getString(obj, "identification"));
            invoice.setName(getString(obj, "name"));
            invoice.setAddress(getString(obj, "address"));
            invoice.setPhone(getString(obj, "phone"));
            invoice.setBankNaem(getString(obj, "bankNaem"));
            invoice.setBankNumber(getString(obj, "bankNumber"));
            // The server prefix is added to whatever getString returns, so each picture field
            // always gets a value starting with the prefix.
            invoice.setBusinessLicensePic("http://203.0.113.10:8080/"+getString(obj, "businessLicensePic"));
            invoice.setTaxPic("http://203.0.113.10:8080/"+getString(obj, "taxPic"));
            invoice.setGeneralTaxpayerPic("http://203.0.113.10:8080/"+getString(obj, "generalTaxpayerPic"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Invoice is returned even after a parse error, holding only the fields set before the
        // exception.
        return invoice;
    }

}
