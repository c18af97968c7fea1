/*
 * Fetches the category tree and turns it into a list of first-level AssortModel items. Each item
 * holds its second-level children, which in turn hold their third-level children. The request goes
 * by POST to the category list endpoint, and the JSON "list" array is walked with one nested loop
 * per level.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AssortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表，二级分类挂在一级分类下
 */
public class AssortEngine extends BaseEngine {

    public AssortEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/catList.jsp");
    }

    @Override
    protected void setMethod(@BaseEngine.Method int requestMethod) {
        // POST is used whatever method is asked for.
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
        List<AssortModel> modelList = new ArrayList<>();
        // This is only a placeholder: a fresh list replaces it for every first-level entry, so
        // children never carry over between parents.
        List<AssortModel.AssortLevelTwo> seconds = new ArrayList<>();
                try {

                    JSONObject mainJson = new JSONObject(response);
                    JSONArray dataArray = mainJson.getJSONArray("list");
                    for (int i = 0; i < dataArray.length(); i++) {
                        AssortModel first = new AssortModel();
                        JSONObject mainSuccess = dataArray.getJSONObject(i);
                        // A key that is missing or JSON null yields "0" rather than null, so
                        // {"name":null} gives name "0".
                        String indexAlias = mainSuccess.isNull("indexAlias") ? "0" : mainSuccess.optString("indexAlias", "0");
                        String name =  mainSuccess.isNull("name") ? "0" : mainSuccess.optString("name", "0");
                        String imgPath =  mainSuccess.isNull("imgPath") ? "0" : mainSuccess.optString("imgPath", "0");
                        first.id=getString(mainSuccess,"idCipher");
                        first.indexAlias =  indexAlias;
                        first.name = name;
                        // The image path is joined to the fixed image host after a slash, so
                        // "cat/a.png" becomes host + "/cat/a.png", and a missing path gives host +
                        // "/0".
                        first.imgPath ="http://203.0.113.10:8080/" + imgPath;
                        modelList.add(first);
                        // getJSONArray throws if "subCatList" is absent, which ends parsing of the
                        // whole response at the catch below.
                        JSONArray secondArray = mainSuccess.getJSONArray("subCatList");
                        seconds = new ArrayList<>();

                        for (int j = 0; j < secondArray.length(); j++) {
                            AssortModel.AssortLevelTwo second = new AssortModel.AssortLevelTwo();
                            JSONObject secondJson = secondArray.getJSONObject(j);
                            String secondName=  secondJson.isNull("name") ? "0" : secondJson.optString("name", "0");
                            second.id =getString(secondJson,"idCipher");
                            second.name = secondName;
                            seconds.add(second);
                            // modelList.get(i) is the same object as first, since exactly one item
                            // is added per outer pass. The list is assigned only once a child
                            // exists, so a parent with an empty subCatList keeps the model's own
                            // default.
                            modelList.get(i).assortLevelTwoList=seconds;
                            JSONArray subCats = secondJson.getJSONArray("subCatList");
                            List<AssortModel.AssortLevelTwo.AssortLevelThree> thirds = new ArrayList<>();
                            second.assortLevelThreeList = thirds;
                            for (int k = 0; k < subCats.length(); k++) {
                                AssortModel.AssortLevelTwo.AssortLevelThree third = new AssortModel.AssortLevelTwo.AssortLevelThree();
                                JSONObject thirdJson = subCats.getJSONObject(k);
                                String thirdName = thirdJson.isNull("name") ? "0" : thirdJson.optString("name", "0");
                                // Third-level ids are ints, unlike the idCipher strings above; a
                                // missing or null id gives 0.
                                third.id = thirdJson.isNull("id") ? 0 : thirdJson.optInt("id", 0);
                                third.name = thirdName;
                                thirds.add(third);
                                Log.i("nnn",thirdName);

                            }
                        }
                    }
                        } catch (JSONException e) {
            // On a JSON error the partly built list is still returned, holding every entry parsed
            // before the failing one.
            e.printStackTrace();
        }
          return modelList;

    }
}
