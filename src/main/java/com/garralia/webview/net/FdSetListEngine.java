/*
 * Requests the list of face values for a phone number and type as a POST. It turns the JSON reply
 * into a list of FDsetModel entries, reported under the FD_SUCCESS or FD_FAILURE event types.
 * Callers fill the phone and type parameters through addPhoneType before the request runs.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.FDsetModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 票面金额列表
 * 
 */
public class FdSetListEngine extends BaseEngine {

	
	public FdSetListEngine(String phone,String type) {
		super(phone,type);
	}

	/**
	 * Whatever method is passed in, POST is set instead.
	 */
	@Override
	protected void setMethod(@BaseEngine.Method int method) {

		super.setMethod(POST);
	}

	public void addPhoneType(String phone,int type) {
		putParam("phone", phone);
		// The int type is sent as its decimal text, e.g. 2 becomes "2".
		putParam("type", type+"");
	}

	@Override
	protected String getParamNames() {
		return joinParams("phone",
				"type");
	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.FD_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.FD_FAILURE;
	}

	@Override
	protected Object parseResponse(String response) {
	    List<FDsetModel> fdsetModelList = new ArrayList<FDsetModel>();
		Log.i("eee", ""+response);
        JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
            	FDsetModel fdsetModel = new FDsetModel();
            	JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            	// isNull is true both for an absent key and for an explicit JSON null, so either
            	// case yields "0" rather than optString's text for null; e.g.
            	// {"id":null,"price":5} gives id "0", faceValue "0", priceStr "0", price 5.
            	fdsetModel.setId(jsonObject1.isNull("id") ? "0" : jsonObject1.optString("id", "0"));
            	fdsetModel.setFaceValue(jsonObject1.isNull("faceValue") ? "0" : jsonObject1.optString("faceValue", "0"));
            	fdsetModel.setPriceStr(jsonObject1.isNull("priceStr") ? "0" : jsonObject1.optString("priceStr", "0"));
            	fdsetModel.setPrice(jsonObject1.isNull("price") ? 0 : jsonObject1.optInt("price", 0));
            	fdsetModelList.add(fdsetModel);
			}
        } catch (JSONException e) {
            // On a parse error the list built so far is returned, possibly empty but never null.
            e.printStackTrace();
        }
		Log.i("eee", ""+fdsetModelList.size());
		return fdsetModelList;
	}
}
