/*
 * Saves or updates an address and parses the reply into an AddressModel. addParams replaces every
 * null argument with an empty string, so each of the ten parameters is always stored.
 * parseResponse records the success flag and the message. Only on success does it copy the
 * returned address's id, region ids, name, phone, areas, detail address and default flag into the
 * model.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAddressEngine extends BaseEngine {


    public SaveAddressEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/goods/do/saveOrUpdateAddress.jsp");
    }

    public void addParams(String dhsUserId, String type, String addressId, String memberName,
                          String phone, String provinceId, String cityId, String countyId,
                          String detailAddress, String isDefault) {
        // A null addressId, for example, is stored as the empty string instead of null.
        putParam("dhsUserId", null == dhsUserId ? "" : dhsUserId);
        putParam("type", null == type ? "" : type);
        putParam("addressId", null == addressId ? "" : addressId);
        putParam("memberName", null == memberName ? "" : memberName);
        putParam("phone", null == phone ? "" : phone);
        putParam("provinceId", null == provinceId ? "" : provinceId);
        putParam("cityId", null == cityId ? "" : cityId);
        putParam("countyId", null == countyId ? "" : countyId);
        putParam("detailAddress", null == detailAddress ? "" : detailAddress);
        putParam("isDefault", null == isDefault ? "" : isDefault);

    }

    @Override
    protected String getParamNames() {
        // Joins only the user id, type and phone names.
        return joinParams("dhsUserId", "type", "phone");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.UPDATAADDRESS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.UPDATAADDRESS_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        // Created before the try, so a parse failure returns a model with none of the fields below
        // set.
        AddressModel model = new AddressModel();
        try {
            JSONObject object = new JSONObject(result);
            model.isSuccess = getBoolean(object, "success");
            // The success flag is read a second time here to choose the branch. The message is
            // read on both branches.
            if (getBoolean(object, "success")) {
                JSONObject jsonObject = getObject(object, "address");
                // message comes from the top-level object, not from address.
                model.message = getString(object, "message");
                String id = getString(jsonObject, "id");
                model.setId(id);
                String address = getString(jsonObject, "cityId");
                model.setCityId(address);
                String address1 = getString(jsonObject, "provinceId");
                model.setProvinceId(address1);
                String address2 = getString(jsonObject, "countyId");
                model.setCountyId(address2);
                String address3 = getString(jsonObject, "memberName");
                model.setMemberName(address3);
                String address4 = getString(jsonObject, "phone");
                model.setPhone(address4);
                String address5 = getString(jsonObject,  "areas");
                model.setAreas(address5);
                String address6 = getString(jsonObject,  "detailAddress");
                model.setDetailAddress(address6);
                // isDefault is read as an int here, whereas the preview engine parses it from a
                // string.
                int address7 = getInt(jsonObject, "isDefault");
                model.setIsDefault(address7);
                String address8 = getString(jsonObject,  "areas");
                model.setAreas(address8);
            } else {
                // On failure only the message is kept, and the address fields stay unset.
                model.message = getString(object, "message");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }
}
