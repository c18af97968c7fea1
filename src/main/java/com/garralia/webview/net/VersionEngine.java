/*
 * Asks for the latest app version with type fixed to "0" and parses the reply into a VersionModel.
 * It returns null when the reply cannot be parsed.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.VersionModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本对象
 */
public class VersionEngine extends BaseEngine {

    public VersionEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/version/do/getLatestVersion.jsp");
        // The type is set in the constructor, so every instance sends it with no setup from the
        // caller.
        putParam("type", "0");
    }

    @Override
    protected String getParamNames() {
        return joinParams("type");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.VERSION_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.VERSION_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            VersionModel model = new VersionModel();
            model.setCode(getInt(json, "versionNo"));
            model.setName(getString(json, "versionName"));
            model.setSize(getString(json, "size"));
            model.setDownloadUrl(getString(json, "appUrl"));
            model.setContent(getString(json, "updateInfo"));
            // Only a value of 1 marks the update as required; 0, 2 or any other int gives false.
            model.setMust(getInt(json, "isMustUpdate") == 1);
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
