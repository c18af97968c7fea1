/*
 * Fetches the category tree and flattens it into ItemModel rows for a sectioned list. Each
 * first-level category becomes one SORT_TITLE row, followed by one SORT_PRODUCT row per
 * second-level category. Each product row's model carries its own third-level list. Requests go by
 * POST, and a JSON error returns the rows built so far.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AssortModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类页列表
 */

public class AssortTreeEngine extends BaseEngine {
    public AssortTreeEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/catList.jsp");
    }

    @Override
    protected void setMethod(@Method int requestMethod) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ASSORT_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ASSERT_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        List<ItemModel> modelList = new ArrayList<>();
        try {
            JSONObject mainJson = new JSONObject(response);
            JSONArray dataArray = mainJson.getJSONArray("list");
            for (int i = 0; i < dataArray.length(); i++) {
                AssortModel first = new AssortModel();
                JSONObject mainSuccess = dataArray.getJSONObject(i);
                // A missing or null indexAlias, name or imgPath falls back to "0", and the image
                // path is joined to the fixed image host after a slash.
                String idlist = mainSuccess.isNull("indexAlias") ? "0" : mainSuccess.optString("indexAlias", "0");
                String name = mainSuccess.isNull("name") ? "0" : mainSuccess.optString("name", "0");
                String idcoheri = mainSuccess.isNull("imgPath") ? "0" : mainSuccess.optString("imgPath", "0");
                first.id = getString(mainSuccess, "idCipher");
                first.indexAlias = idlist;
                first.name = name;
                first.imgPath = "http://203.0.113.10:8080/" + idcoheri;
                // The title row is added before its children, so the order is title then products;
                // parents with 3 and 1 children give rows T, P, P, P, T, P.
                modelList.add(new ItemModel(ItemModel.SORT_TITLE, first));
                JSONArray lastArrar = mainSuccess.getJSONArray("subCatList");
                List<AssortModel.AssortLevelTwo> list1 = new ArrayList<>();
                for (int j = 0; j < lastArrar.length(); j++) {
                    AssortModel.AssortLevelTwo second = new AssortModel.AssortLevelTwo();
                    JSONObject lastJson = lastArrar.getJSONObject(j);
                    String name1 = lastJson.isNull("name") ? "0" : lastJson.optString("name", "0");
                    second.id = getString(lastJson, "idCipher");
                    second.name = name1;
                    list1.add(second);
                    JSONArray key = lastJson.getJSONArray("subCatList");
                    List<AssortModel.AssortLevelTwo.AssortLevelThree> list2 = new ArrayList<>();
                    // The row is added before the loop below fills list2. The later adds still
                    // show because the row's model holds this same list object.
                    second.assortLevelThreeList = list2;
                    modelList.add(new ItemModel(ItemModel.SORT_PRODUCT, second));

                    for (int k = 0; k < key.length(); k++) {
                        AssortModel.AssortLevelTwo.AssortLevelThree third = new AssortModel.AssortLevelTwo.AssortLevelThree();
                        JSONObject verson = key.getJSONObject(k);
                        String ree = verson.isNull("name") ? "0" : verson.optString("name", "0");
                        // A missing or null third-level id gives 0.
                        third.id = verson.isNull("id") ? 0 : verson.optInt("id", 0);
                        third.name = ree;
                        list2.add(third);
                        Log.i("nnn", ree);
                    }

                }

            }


        } catch (JSONException e) {
            // Rows built before the failing entry stay in the returned list.
            e.printStackTrace();
        }
        return modelList;

    }
}
