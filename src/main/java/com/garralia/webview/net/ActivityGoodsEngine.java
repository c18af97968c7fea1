/*
 * Builds the activity goods listing request and parses its reply. The constructor fixes the
 * endpoint, and setListParams adds the activity, sort and page values with a fixed page size.
 * parseResponse turns each entry of the JSON "list" array into a SearchShowModel.GoodsShow and
 * collects them in one SearchShowModel. The request is always sent as POST, and results go out
 * under the ACTIVITYLIST success and failure event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.SearchShowModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动商品列表数据对象
 */
public class ActivityGoodsEngine extends BaseEngine {

    public ActivityGoodsEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/goods/do/activityGoods.jsp");
    }


    @Override
    protected void setMethod(@Method int method) {
        // The requested method is ignored and POST is always passed to the base class, so a caller
        // cannot switch this request to another method.
        super.setMethod(POST);
    }

    /**
     * 设置查询参数
     *
     * @param activityId   活动id
     * @param sortType     排序方式
     * @param pageNumber   页码
     */
    public void setListParams(String activityId, String sortType, String pageNumber) {
        putParam("activityId", activityId);
        putParam("sortType", sortType);
        putParam("pageNumber", pageNumber);
        // The page size is fixed at "10", so callers only choose the page number; every value is
        // passed through as the string it was given.
        putParam("pageSize", "10");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ACTIVITYLIST_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ACTIVITYLIST_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // The model is returned even when parsing fails; in that case goodsShows keeps whatever
        // value SearchShowModel starts with.
        SearchShowModel model = new SearchShowModel();
        try {
            JSONObject json = new JSONObject(response);
            List<SearchShowModel.GoodsShow> goodsShows = new ArrayList<>();
            JSONArray data = json.optJSONArray("list");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    SearchShowModel.GoodsShow show = new SearchShowModel.GoodsShow();
                    JSONObject jsonObject = data.getJSONObject(i);
                    // isNull is true for both a missing key and a JSON null, so each field falls
                    // back to "0" in either case; an entry without "stock", for example, gets
                    // stock "0".
                    String id = jsonObject.isNull("id") ? "0" : jsonObject.optString("id");
                    String name = jsonObject.isNull("fullName") ? "0" :jsonObject.optString("fullName");
                    // The image value is appended directly after a fixed host prefix, so an entry
                    // with no "firstImg" yields that prefix followed by "0" rather than an empty
                    // string.
                    String firstImg ="http://203.0.113.10:8080/"+( jsonObject.isNull("firstImg") ? "0" :jsonObject.optString("firstImg"));
                    String stock =  jsonObject.isNull("stock") ? "0" :jsonObject.optString("stock");
                    String minPriceShow =jsonObject.isNull("price") ? "0" :jsonObject.optString("price");
                    String praiseRate =jsonObject.isNull("praise") ? "0" :jsonObject.optString("praise");
                    String commentCount =jsonObject.isNull("commentCount") ? "0" :jsonObject.optString("commentCount");
                    show.setId(id);
                    show.setName(name);
                    show.setStock(stock);
                    show.setFirstImg(firstImg);
                    show.setMinPriceShow(minPriceShow);
                    show.setPraiseRate(praiseRate);
                    show.setCommentCount(commentCount);
                    goodsShows.add(show);
                    model.goodsShows = goodsShows;
                }
            } else {
                // A reply with no "list" array still gets an empty list here, so that path never
                // leaves goodsShows unset.
                model.goodsShows = goodsShows;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return model;
    }
}
