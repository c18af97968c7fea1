/*
 * Fetches the saved addresses for one user and turns each entry of the JSON "list" array into an
 * AddressModel. The id, region ids, contact name, phone, area text, detail address and default
 * flag are copied over. The method is not overridden here, so the base class's setting applies.
 * Callers get either a filled list or null.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址列表对象
 *
 */
public class AddressListEngine extends BaseEngine {

    public AddressListEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/goods/do/addressList.jsp");
    }


    /**
     * The user id is the only parameter this request sets.
     */
    public void setUserId(String dhsUserId) {
        putParam("dhsUserId", dhsUserId);
    }

    @Override
    protected  DataEvent.Type getSuccessType() {
        return DataEvent.Type.ADDRESS_LIST_SUCCESS;
    }

    @Override
    protected  DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDRESS_LIST_FAILURE;
    }

    @Override
    protected  Object parseResponse(String response) {
        // Returns null when the reply has no "list" array or cannot be parsed. An empty array
        // gives an empty list, so callers must handle null and empty separately.
        ArrayList<AddressModel> models=new ArrayList<AddressModel>();
        try {
            JSONArray list = new JSONObject(response).optJSONArray("list");
            if ( list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    AddressModel model = new AddressModel();
                    model.setId(getString(item, "id"));
                    model.setCityId(getString(item, "cityId"));
                    model.setProvinceId(getString(item, "provinceId"));
                    model.setCountyId(getString(item, "countyId"));
                    model.setMemberName(getString(item, "memberName"));
                    model.setPhone(getString(item, "phone"));
                    model.setAreas(getString(item, "areas"));
                    model.setDetailAddress(getString(item, "detailAddress"));
                    // isDefault is read as an int through getInt, not as a boolean.
                    model.setIsDefault(getInt(item, "isDefault"));
                    model.setAreas(getString(item, "areas"));
                    models.add(model);
                }
            } else {
                models = null;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Any entry that fails to parse discards the whole result, including entries already
            // added.
            models = null;
        }
        return models;
    }
}
