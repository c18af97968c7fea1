/*
 * Fetches one product's details by POST and parses them into a ProsDetailsModel. The model holds
 * the prod object's id, name, prices, sales and stock, its image list, and the top-level
 * goodsColorList entries. addParams sends the product id and user id as strings. The prod fields
 * are set and attached before the image and colour arrays are read, so a JSONException in those
 * arrays still returns the basic product data.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ProsDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailEngine extends BaseEngine {


    public ProductDetailEngine(String tag, String url) {
        super(tag, url);
    }

    // Always uses method 102, whatever is passed in
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    public void addParams(String prodId, String dhsUserId) {
        // Concatenating with "" turns a null argument into the text "null" rather than a null
        // parameter value.
        putParam("prodId", "" + prodId);
        putParam("dhsUserId", "" + dhsUserId);

    }

    @Override
    protected DataEvent.Type getSuccessType() {

        return DataEvent.Type.DETAIL_SUCCESS;

    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DETAIL_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        ProsDetailsModel productDetailsModel = new ProsDetailsModel();
        ProsDetailsModel.Prod prod = new ProsDetailsModel.Prod();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONObject throws when prod is missing, and the returned model then has no prod
            // attached.
            JSONObject jsonObject1 = jsonObject.getJSONObject("prod");
            String id = jsonObject1.isNull("id") ? "0":jsonObject1.optString("id","0");
            prod.setId(id);
            // isNull already covers a missing name, so this one-argument optString only ever sees
            // a key that is present.
            String name = jsonObject1.isNull("name") ? "0":jsonObject1.optString
					("name");
            prod.setName(name);
            String maarketPrice = jsonObject1.isNull("marketPrice") ? "0":jsonObject1.optString
					("marketPrice");
            prod.setMarketPrice(maarketPrice);
            String sales = jsonObject1.isNull("sales") ? "0":jsonObject1.optString("sales", "0");
            prod.setSales(sales);
            String minPrice = jsonObject1.isNull("minPrice") ? "0":jsonObject1.optString("minPrice",
					"0");
            prod.setMinPrice(minPrice);
            String stock = jsonObject1.isNull("stock") ? "0":jsonObject1.optString("stock", "0");
            prod.setStock(stock);
            productDetailsModel.prod = prod;

            // imgs is read from inside prod, not from the top level.
            JSONArray jsonArray = jsonObject1.getJSONArray("imgs");
            Log.i("cccc", "" + jsonArray.length());
            List<ProsDetailsModel.Prod.Imgs> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProsDetailsModel.Prod.Imgs img = new ProsDetailsModel.Prod.Imgs();
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                String imgs = jsonObject2.isNull("imgs") ? "0":jsonObject2.optString("imgs", "0");
                img.setImg(imgs);
                list.add(img);
                // The same list is reattached on each pass. With an empty imgs array, setImages is
                // never called.
                productDetailsModel.prod.setImages(list);
            }

            // goodsColorList sits at the top level, beside prod.
            JSONArray jsonArray2 = jsonObject.getJSONArray("goodsColorList");
            List<ProsDetailsModel.GoodsColorList> subLists = new ArrayList<>();
            // Attached before the loop, so the model keeps a list, possibly empty, even if a later
            // entry throws.
            productDetailsModel.goodsColorList = subLists;
            for (int i = 0; i < jsonArray2.length(); i++) {
                ProsDetailsModel.GoodsColorList goodsColorList = new ProsDetailsModel.GoodsColorList();
                JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
                String gid = jsonObject3.isNull("id") ? "0":jsonObject3.optString("id", "0");
                String goodsPirceStr = jsonObject3.isNull("goodsPriceStr") ? "0":jsonObject3
						.optString("goodsPriceStr", "0");
                // The key mianImgStr is read exactly as spelled. A missing or null value becomes
                // "0".
                String mainImgStr = jsonObject3.isNull("mianImgStr") ? "0":jsonObject3.optString
						("mianImgStr", "0");
                String sales1 = jsonObject3.isNull("sales") ? "0":jsonObject3.optString("sales",
						"0");
                goodsColorList.setId(gid);
                goodsColorList.setGoodsPriceStr(goodsPirceStr);
                goodsColorList.setMianImgStr(mainImgStr);
                goodsColorList.setSales(sales1);
                subLists.add(goodsColorList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productDetailsModel;
    }
}
