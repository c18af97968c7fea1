/*
 * Looks up service centres for a given code and village and returns them as SelectAddressModel
 * entries. requestServiceCentre sets the two POST parameters. parseResponse reads the reply's list
 * and fills each centre's id, shop name, phone and address, using "0" when a field is missing or
 * null.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.SelectAddressModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCentreEngine extends BaseEngine {

    public ServiceCentreEngine(String key) {
        super(key, "http://www.shop.example/app//interface/order/do/serviceCentre.jsp");
    }

    public void requestServiceCentre(String page, String videId) {
        // The page argument is sent under the name code, and videId is sent under villageId.
        putParam("code", page);
        putParam("villageId", videId);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.RECEICER_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.RECEICE_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        List<SelectAddressModel> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing or non-array "list" throws here, so the method returns an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                SelectAddressModel addressModel = new SelectAddressModel();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String id = "0";
                String shopName = "0";
                String phone = "0";
                String address = "0";
                // isNull covers both an absent key and a JSON null, so the "0" default applies in
                // either case; the "0" passed to optString repeats that same fallback.
                if (!jsonObject1.isNull("id")) {
                    id = jsonObject1.optString("id", "0");
                }
                if (!jsonObject1.isNull("shopName")) {
                    shopName = jsonObject1.optString("shopName", "0");
                }
                if (!jsonObject1.isNull("phone")) {
                    phone = jsonObject1.optString("phone", "0");
                }
                if (!jsonObject1.isNull("address")) {
                    address = jsonObject1.optString("address", "0");
                }
                addressModel.setId(id);
                addressModel.setShopName(shopName);
                addressModel.setAddress(address);
                addressModel.setPhone(phone);
                lists.add(addressModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Centres parsed before any JSONException remain in the returned list.
        return lists;
    }
}
