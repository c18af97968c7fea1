/*
 * Posts a region id to a URL the caller supplies and returns the regions in the reply as a list of
 * AddressModel. Each entry's id, name, fullName and level are copied over. The outcome goes out
 * under the ADDRESS success and failure event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址区域对象
 */
public class AddressRegionEngine extends BaseEngine {

    public AddressRegionEngine(String tag, String url) {
        super(tag, url);
    }


    public void setRegionId(String regionId) {
        putParam("regionId", regionId);
    }



    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected  DataEvent.Type getSuccessType() {
        return DataEvent.Type.ADDRESS_SUCCESS;
    }

    @Override
    protected  DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDRESS_FAILURE;
    }

    @Override
    protected  Object parseResponse(String response) {
        List<AddressModel> models = new ArrayList<AddressModel>();
        try {
            JSONObject result = new JSONObject(response);
            // getJSONArray throws when "list" is missing or not an array, so that case ends in
            // null, just like malformed JSON. An empty array gives an empty list.
            JSONArray list = result.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                AddressModel model = new AddressModel();
                model.setAddressId(getString(item, "id"));
                // The JSON "name" is stored through setFullName and the JSON "fullName" through
                // setProvinceName; code reading these models must follow this mapping.
                model.setFullName(getString(item, "name"));
                model.setProvinceName(getString(item, "fullName"));
                model.setLevel(getString(item, "level"));
                models.add(model);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            models = null;
        }
        return models;
    }
}
