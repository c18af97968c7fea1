/*
 * Posts a product-detail query to a URL chosen by the caller and builds a GoodsDetailsModel from
 * the reply: share link, the prod block with optional shop data, spec-dependent color lists and
 * the image list. addQueryParams supplies prodId and dhsUserId, and the method is always forced to
 * POST. Parsing fills the model step by step; a JSONException from any step ends parsing there and
 * the partly filled model is still returned. Results are tagged DETAIL_SUCCESS and DETAIL_FAILURE.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailUrlEngine extends BaseEngine {

    /**
     * The endpoint is taken as given; nothing here checks or alters the URL.
     */
    public GoodsDetailUrlEngine(String tag, String url) {
        super(tag, url);
    }

    @Override
    protected void setMethod(@Method int method) {
        // The requested method is discarded in favour of POST.
        super.setMethod(POST);
    }

    public void addQueryParams(String productId, String dhsUserId){
        // Concatenating with "" turns a null productId or dhsUserId into the text "null" rather
        // than dropping the parameter.
        putParam("prodId", "" + productId);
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
    protected Object parseResponse(String responseString) {
        GoodsDetailsModel goodsDetailsModel = new GoodsDetailsModel();
        GoodsDetailsModel.Prod prod = new GoodsDetailsModel.Prod();
        try {
            JSONObject root = new JSONObject(responseString);
            goodsDetailsModel.setShareLink(getString(root, "shareLink"));
            // A missing or non-object prod throws here, leaving only shareLink set.
            JSONObject prodObj = root.getJSONObject("prod");
            // Each prod field maps a missing key or JSON null to "0" via isNull; otherwise
            // optString yields the value's text, so a stock of 7 becomes "7".
            String prodId = prodObj.isNull("id") ? "0" : prodObj.optString("id", "0");
            prod.setId(prodId);
            String name = prodObj.isNull("name") ? "0" : prodObj.optString("name");
            prod.setName(name);
            String marketPrice = prodObj.isNull("marketPrice") ? "0" : prodObj.optString("marketPrice");
            prod.setMarketPrice(marketPrice);
            String sales = prodObj.isNull("sales") ? "0" : prodObj.optString("sales", "0");
            prod.setSales(sales);
            String price = prodObj.isNull("firstGoodsPrice") ? "0" : prodObj.optString("firstGoodsPrice", "0");
            prod.setMinPrice(price);
            String stock = prodObj.isNull("stock") ? "0" : prodObj.optString("stock", "0");
            prod.setStock(stock);
            // isEnableSpec is stored and also drives the color-list branch below.
            String isEnableSpec = prodObj.isNull("isEnableSpec") ? "0" : prodObj.optString("isEnableSpec", "0");
            prod.setIsEnableSpec(isEnableSpec);
            String type = getString(prodObj,"type");
            String isActivityProd = getString(prodObj,"isActivityGoods");
            prod.setIsActivityGoods(isActivityProd);
            prod.setType(type);
            // For type "2" the dhsShop object fills idCipher and the shop fields; the logo path is
            // appended to a fixed host prefix.
            if (type.equals("2")){
                JSONObject dhsShop = getObject(prodObj,"dhsShop");
                prod.setIdCipher(getString(dhsShop, "idCipher"));
                prod.setShopName(getString(dhsShop, "name"));
                prod.setShopLogoImg("http://203.0.113.10:8080/"+getString(dhsShop, "logoImg"));
                prod.setShopFollowCount(getString(dhsShop, "followCount"));
                prod.setProdCount(getString(dhsShop, "prodCount"));
                prod.setWeekCount(getString(dhsShop, "weekCount"));
            }
            // prod is attached only after the shop block succeeds, so a failure above leaves the
            // model's prod null.
            goodsDetailsModel.prod = prod;
            // With "0" the colors come from prod's goodsColorList; with "1", colorSpec and
            // goodsColorList come from the root; other values skip both.
            if (isEnableSpec.equals("0")){
                Log.e("aaa", isEnableSpec + "ddd");
                ArrayList<GoodsDetailsModel.Prod.GoodsColorListIs> goodsColorList = new ArrayList<>();
                JSONArray goodsColorListObj = prodObj.getJSONArray("goodsColorList");
                Log.e("aaa", "sss");
                for (int k = 0;k < goodsColorListObj.length();k++){
                    JSONObject respis = goodsColorListObj.getJSONObject(k);
                    GoodsDetailsModel.Prod.GoodsColorListIs goodsColorListIs = new GoodsDetailsModel.Prod.GoodsColorListIs();
                    String retId = respis.isNull("id") ? "0" : respis.optString("id", "0");
                    String pricePrice = respis.isNull("goodsPriceStr") ? "0" : respis.optString("goodsPriceStr", "0");
                    String mianimgstr = respis.isNull("mianImgStr") ? "0" : respis.optString("mianImgStr", "0");
                    String retSales = respis.isNull("sales") ? "0" : respis.optString("sales", "0");
                    String specValStr = respis.isNull("specVal") ? "0" : respis.optString("specVal", "0");
                    goodsColorListIs.setId(retId);
                    goodsColorListIs.setGoodsPriceStr(pricePrice);
                    goodsColorListIs.setMianImgStr(mianimgstr);
                    goodsColorListIs.setSales(retSales);
                    goodsColorListIs.setSpecVal(specValStr);
                    Log.e("aaa", "sss");
                    goodsColorList.add(goodsColorListIs);
                    // Assigning the same list on every pass leaves the field holding all entries;
                    // an empty array leaves it unassigned.
                    goodsDetailsModel.prod.goodsColorListIses = goodsColorList;

                }
            }else if (isEnableSpec.equals("1")){
                Log.e("aaa", isEnableSpec + "ddd");
                // colorSpec is read from the root object, not from prod, with the same "0"
                // default.
                String colorSpec = root.isNull("colorSpec") ? "0" : root.optString("colorSpec", "0");
                goodsDetailsModel.colorSpec = colorSpec;
                JSONArray goodsColorListJSONA = root.getJSONArray("goodsColorList");
                ArrayList<GoodsDetailsModel.GoodsColorList> goodsColorLists = new ArrayList<>();
                for (int x = 0;x < goodsColorListJSONA.length(); x++){
                    GoodsDetailsModel.GoodsColorList goodsColorList = new GoodsDetailsModel.GoodsColorList();
                    JSONObject obj = goodsColorListJSONA.getJSONObject(x);
                    String specValueName = obj.isNull("specValueName") ? "0" : obj.optString("specValueName", "0");
                    // optInt coerces numeric text, so an id of "15" becomes 15; missing or null
                    // gives 0.
                    int id = obj.isNull("id") ? 0 : obj.optInt("id", 0);
                    int goodsId = obj.isNull("goodsId") ? 0 : obj.optInt("goodsId", 0);
                    int specId = obj.isNull("specId") ? 0 : obj.optInt("specId", 0);
                    int specValueId = obj.isNull("specValueId") ? 0 : obj.optInt("specValueId", 0);
                    String imgStr = obj.isNull("imgStr") ? "0" : obj.optString("imgStr", "0");
                    // The color entry's prodId is kept as an int, separate from the string id
                    // stored on prod.
                    int colorListProdId = obj.isNull("prodId") ? 0 : obj.optInt("prodId", 0);
                    goodsColorList.setSpecValueName(specValueName);
                    goodsColorList.setId(id);
                    goodsColorList.setGoodsId(goodsId);
                    goodsColorList.setSpecId(specId);
                    goodsColorList.setSpecValueId(specValueId);
                    goodsColorList.setImgStr(imgStr);
                    goodsColorList.setProdId(colorListProdId);
                    goodsColorLists.add(goodsColorList);
                    goodsDetailsModel.goodsColorLists = goodsColorLists;
                    // Each color entry needs a goodsResps array, or parsing stops before the image
                    // list.
                    JSONArray goodsRespSJSONA = obj.getJSONArray("goodsResps");
                    List<GoodsDetailsModel.GoodsColorList.GoodsResps> goodsResp = new ArrayList<>();
                    for (int s = 0;s < goodsRespSJSONA.length();s++){
                        GoodsDetailsModel.GoodsColorList.GoodsResps resps = new GoodsDetailsModel.GoodsColorList.GoodsResps();
                        JSONObject respis = goodsRespSJSONA.getJSONObject(s);
                        String retId = respis.isNull("id") ? "0" : respis.optString("id", "0");
                        String pricePrice = respis.isNull("goodsPriceStr") ? "0" : respis.optString("goodsPriceStr", "0");
                        String mianimgstr = respis.isNull("mianImgStr") ? "0" : respis.optString("mianImgStr", "0");
                        String retSales = respis.isNull("sales") ? "0" : respis.optString("sales", "0");
                        String specValStr = respis.isNull("specVal") ? "0" : respis.optString("specVal", "0");
                        resps.setSpecVal(specValStr);
                        // isFollow is read as an int, unlike the surrounding string fields.
                        resps.setIsFollow(getInt(respis, "isFollow"));
                        resps.setId(retId);
                        resps.setMianImgStr(mianimgstr);
                        resps.setGoodsPriceStr(pricePrice);
                        resps.setSales(retSales);
                        goodsResp.add(resps);
                        // get(x) reaches the entry added in this pass, since goodsColorLists grows
                        // in loop order; an empty goodsResps leaves it unset.
                        goodsDetailsModel.goodsColorLists.get(x).goodsRespses = goodsResp;
                    }
                }
            }
            // Images are read last, so any earlier exception means the image list is never set.
            JSONArray images = prodObj.getJSONArray("imgs");
            Log.i("cccc", "" + images.length());
            List<GoodsDetailsModel.Prod.Imgs> imgs = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                GoodsDetailsModel.Prod.Imgs image = new GoodsDetailsModel.Prod.Imgs();
                JSONObject imagsLictObj = images.getJSONObject(i);
                // Each image path comes from the element's own imgs key, "0" when absent or null.
                String PathImg = imagsLictObj.isNull("imgs") ? "0" : imagsLictObj.optString("imgs", "0");
                image.setImg(PathImg);
                imgs.add(image);
                // setImages is called each pass with the same list; an empty imgs array leaves
                // images unset.
                goodsDetailsModel.prod.setImages(imgs);
            }

        } catch (JSONException e) {
            // Only printed; the partly built model is still returned.
            e.printStackTrace();
        }

        return goodsDetailsModel;
    }
}
