/*
 * Posts to the help-center endpoint and flattens a two-level help tree into one list of ItemModel
 * rows. Each top-level entry becomes a SERVICE row followed at once by its childList entries as
 * SERVICE_TWO rows, so [A with children a1, a2; B] yields A, a1, a2, B. The method is forced to
 * POST, and results are tagged HELPER_SUCCESS and HELPER_FAILURE.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.HelpModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpCenterEngine extends BaseEngine {

    public HelpCenterEngine(String tag) {
        super(tag, "http://www.mall.example/shop//interface/member/do/helpCenter.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.HELPER_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.HELPER_FAILURE;
    }

    /**
     * Returns null unless success is true and list is non-empty; a JSON syntax error is printed
     * and also yields null.
     */
    @Override
    protected Object parseResponse(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            if (getBoolean(object, "success")) {
                JSONArray listArray = getArray(object, "list");
                if (listArray != null && listArray.length() > 0) {
                    List<ItemModel> items = new ArrayList<>();
                    int length = listArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject child = listArray.optJSONObject(i);
                        // SERVICE: top-level help entry, SERVICE_TWO: child entry
                        items.add(new ItemModel(ItemModel.SERVICE,
                                parseHelpModel(child)));
                        // When getArray yields null, only the entry's own row is added.
                        JSONArray childList = getArray(child, "childList");
                        if (childList != null) {
                            int childLength = childList.length();
                            for (int j = 0; j < childLength; j++) {
                                items.add(new ItemModel(ItemModel.SERVICE_TWO,
                                        parseHelpModel(childList.optJSONObject(j))));
                            }
                        }
                    }
                    return items;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps fullName to the model's name, plus id, content and level; a null object, as
     * optJSONObject gives for a non-object element, returns null, and that null is passed to
     * ItemModel.
     */
    private HelpModel parseHelpModel(JSONObject object) {
        HelpModel helpModel = null;
        if (object != null) {
            helpModel = new HelpModel();
            helpModel.setId(getInt(object, "id"));
            helpModel.setName(getString(object, "fullName"));
            helpModel.setContent(getString(object, "content"));
            helpModel.setLevel(getInt(object, "level"));
        }

        return helpModel;
    }
}
