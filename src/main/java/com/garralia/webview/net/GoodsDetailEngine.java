/*
 * Posts a product-detail query and builds a GoodsDetailsModel from the reply: share link, the
 * firstGoods entry, the prod block with optional shop data, spec-dependent color lists and the
 * image list. Query parameters are set through addQueryParams, and the method is always forced to
 * POST. Parsing fills the model step by step, so a JSONException from any step ends parsing there
 * and the partly filled model is still returned. Results are tagged DETAIL_SUCCESS and
 * DETAIL_FAILURE.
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

public class GoodsDetailEngine extends BaseEngine {
    public GoodsDetailEngine(String tag) {
        super(tag, "http://www.mall.example/shop//interface/goods/do/prodDetail.jsp");
    }

    /**
     * Whatever method is passed in, POST is what reaches BaseEngine.
     */
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    // id == 1 queries by product id, id == 2 by goods id
    public void addQueryParams(String productId, String token, int id){
        // The id selects the key: for an id of 3, neither product key is added and only dhsUserId
        // is sent. String concatenation turns a null productId or token into the text "null".
        if (id == 1){
            putParam("prodId", "" + productId);
        }else if (id == 2){
            putParam("goodsId", "" + productId);
        }
        putParam("dhsUserId", "" + token);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.DETAIL_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.DETAIL_FAILURE;
    }

    /**
     * Builds the model in a fixed order; prod is attached to the model only after its shop block
     * is read, so a failure before that leaves prod null while shareLink and any firstGoods
     * already read stay set.
     */
    @Override
    protected Object parseResponse(String responseString) {
        GoodsDetailsModel goodsDetailsModel = new GoodsDetailsModel();
        GoodsDetailsModel.Prod prod = new GoodsDetailsModel.Prod();
        try {
            JSONObject root = new JSONObject(responseString);
            goodsDetailsModel.setShareLink(getString(root, "shareLink"));
            // getJSONObject throws when firstGoods is absent or not an object, which ends parsing
            // right here with only shareLink filled in.
            JSONObject firstGoodsJson = root.getJSONObject("firstGoods");
            GoodsDetailsModel.FirstGoods firstGoods = new GoodsDetailsModel.FirstGoods();
            firstGoods.setId(getString(firstGoodsJson,"id"));
            firstGoods.setStock(getString(firstGoodsJson,"stock"));
            firstGoods.setSpecVal(getString(firstGoodsJson,"specVal"));
            firstGoods.setIsActivityGoods(getString(firstGoodsJson,"isActivityGoods"));
            firstGoods.setActivityPrice(getString(firstGoodsJson,"activityPrice"));
            firstGoods.setNumberOfParticipants(getString(firstGoodsJson,"numberOfParticipants"));
            firstGoods.setCurrentParticipation(getString(firstGoodsJson,"currentParticipation"));
            firstGoods.setSn(getString(firstGoodsJson,"sn"));
            firstGoods.setFullName(getString(firstGoodsJson,"fullName"));
            firstGoods.setSales(getString(firstGoodsJson,"sales"));
            firstGoods.setGoodsPriceStr(getString(firstGoodsJson,"goodsPriceStr"));
            firstGoods.setIsFollow(getString(firstGoodsJson,"isFollow"));
            firstGoods.setColorSpec(getString(firstGoodsJson,"colorSpec"));
            goodsDetailsModel.firstGoods = firstGoods;
            // A missing prod object throws here, leaving the model with shareLink and firstGoods
            // but no prod.
            JSONObject prodObj = root.getJSONObject("prod");
            // Each prod field uses isNull to map a missing key or JSON null to the text "0";
            // otherwise optString gives the value's text, so a numeric sales of 12 becomes "12".
            String prodId = prodObj.isNull("id") ? "0" : prodObj.optString("id", "0");
            prod.setId(prodId);
            String name = prodObj.isNull("name") ? "0" : prodObj.optString("name");
            prod.setName(name);
            String marketPrice = prodObj.isNull("marketPrice") ? "0" : prodObj.optString("marketPrice");
            prod.setMarketPrice(marketPrice);
            String sales = prodObj.isNull("sales") ? "0" : prodObj.optString("sales", "0");
            prod.setSales(sales);
            String price = prodObj.isNull("firstGoodsPrice") ? "0" : prodObj.optString("firstGoodsPrice", "0");
            // The firstGoodsPrice field is stored as the product's minimum price.
            prod.setMinPrice(price);
            String stock = prodObj.isNull("stock") ? "0" : prodObj.optString("stock", "0");
            prod.setStock(stock);
            String isEnableSpec = prodObj.isNull("isEnableSpec") ? "0" : prodObj.optString("isEnableSpec", "0");
            String idCipher = prodObj.isNull("idCipher") ? "0" : prodObj.optString("idCipher", "0");
            prod.setIsEnableSpec(isEnableSpec);
            // This idCipher is kept only for products whose type is not "2"; the shop branch below
            // overwrites it.
            prod.setIdCipher(idCipher);
            String type = getString(prodObj,"type");
            String isActivityProd = getString(prodObj,"isActivityGoods");
            prod.setIsActivityGoods(isActivityProd);
            prod.setType(type);
            // For type "2", the dhsShop object fills the shop part of prod; the logo path is
            // appended to a fixed host prefix, so a logoImg of "a.png" becomes that prefix
            // followed by a.png.
            if (type.equals("2")){
                JSONObject dhsShop = getObject(prodObj,"dhsShop");
                prod.setIdCipher(getString(dhsShop, "idCipher"));
                prod.setShopId(getString(dhsShop, "id"));
                prod.setShopName(getString(dhsShop, "name"));
                prod.setShopLogoImg("http://203.0.113.10:8080/"+getString(dhsShop, "logoImg"));
                prod.setShopFollowCount(getString(dhsShop, "followCount"));
                prod.setProdCount(getString(dhsShop, "prodCount"));
                prod.setWeekCount(getString(dhsShop, "weekCount"));
                Log.e("LLL","LLL"+prod.getShopName());
            }
            goodsDetailsModel.prod = prod;
            // The spec flag picks where the color entries live: "0" reads goodsColorList inside
            // prod, "1" reads colorSpec and goodsColorList at the root, and any other value reads
            // neither.
            if (isEnableSpec.equals("0")){
                ArrayList<GoodsDetailsModel.Prod.GoodsColorListIs> goodsColorList = new ArrayList<>();
                // getJSONArray throws if the array is absent, which also skips the image list
                // below.
                JSONArray goodsColorListObj = prodObj.getJSONArray("goodsColorList");
                for (int k = 0;k < goodsColorListObj.length();k++){
                    JSONObject respis = goodsColorListObj.getJSONObject(k);
                    GoodsDetailsModel.Prod.GoodsColorListIs goodsColorListIs = new GoodsDetailsModel.Prod.GoodsColorListIs();
                    String retId = respis.isNull("id") ? "0" : respis.optString("id", "0");
                    String pricePrice = respis.isNull("goodsPriceStr") ? "0" : respis.optString("goodsPriceStr","0");
                    String isActivity = respis.isNull("isActivityGoods") ? "0" : respis.optString("isActivityGoods", "0");
                    String activityPricePrice = respis.isNull("activityPrice") ? "0" : respis.optString("activityPrice", "0");
                    String mianimgstr = respis.isNull("mianImgStr") ? "0" : respis.optString("mianImgStr", "0");
                    String retSales = respis.isNull("sales") ? "0" : respis.optString("sales", "0");
                    String specValStr = respis.isNull("specVal") ? "0" : respis.optString("specVal", "0");
                    goodsColorListIs.setIsFollow(getString(respis,"isFollow"));
                    goodsColorListIs.setStock(getString(respis,"stock"));
                    goodsColorListIs.setId(retId);
                    goodsColorListIs.setGoodsPriceStr(pricePrice);
                    goodsColorListIs.setMianImgStr(mianimgstr);
                    goodsColorListIs.setSales(retSales);
                    goodsColorListIs.setSpecVal(specValStr);
                    goodsColorListIs.setActivityPrice(activityPricePrice);
                    goodsColorListIs.setIsActivityGoods(isActivity);
                    Log.e("aaa", "sss");
                    goodsColorList.add(goodsColorListIs);
                    // The same list object is assigned on every pass, so after the loop the field
                    // holds all entries; with an empty array the field is never assigned.
                    goodsDetailsModel.prod.goodsColorListIses = goodsColorList;
                }
            }else if (isEnableSpec.equals("1")){
                String colorSpec = root.isNull("colorSpec") ? "0" : root.optString("colorSpec", "0");
                Log.e("aaa",colorSpec+"ddd");
                goodsDetailsModel.colorSpec = colorSpec;
                JSONArray goodsColorListJSONA = root.getJSONArray("goodsColorList");
                ArrayList<GoodsDetailsModel.GoodsColorList> goodsColorLists = new ArrayList<>();
                for (int x = 0;x < goodsColorListJSONA.length(); x++){
                    GoodsDetailsModel.GoodsColorList goodsColorList = new GoodsDetailsModel.GoodsColorList();
                    JSONObject obj = goodsColorListJSONA.getJSONObject(x);
                    String specValueName = obj.isNull("specValueName") ? "0" : obj.optString("specValueName", "0");
                    // Numeric fields use optInt, so a missing or null id becomes 0 and a text
                    // value such as "15" still parses to 15.
                    int id = obj.isNull("id") ? 0 : obj.optInt("id", 0);
                    int goodsId = obj.isNull("goodsId") ? 0 : obj.optInt("goodsId", 0);
                    int specId = obj.isNull("specId") ? 0 : obj.optInt("specId", 0);
                    int specValueId = obj.isNull("specValueId") ? 0 : obj.optInt("specValueId", 0);
                    String imgStr = obj.isNull("imgStr") ? "0" : obj.optString("imgStr", "0");
                    int colorListProdId = obj.isNull("prodId") ? 0 : obj.optInt("prodId", 0);
                    goodsColorList.setSpecValueName(specValueName);
                    goodsColorList.setId(id);
                    goodsColorList.setGoodsId(goodsId);
                    goodsColorList.setSpecId(specId);
                    goodsColorList.setSpecValueId(specValueId);
                    goodsColorList.setImgStr(imgStr);
                    goodsColorList.setProdId(colorListProdId);
                    goodsColorLists.add(goodsColorList);
                    // Reassigning the shared list each pass keeps the model field pointing at the
                    // growing list, which get(x) below depends on.
                    goodsDetailsModel.goodsColorLists = goodsColorLists;
                    // Every color entry must have a goodsResps array; if one lacks it, parsing
                    // stops and the images are not read.
                    JSONArray goodsRespSJSONA = obj.getJSONArray("goodsResps");
                    List<GoodsDetailsModel.GoodsColorList.GoodsResps> goodsResp = new ArrayList<>();
                    for (int s = 0;s < goodsRespSJSONA.length();s++){
                        GoodsDetailsModel.GoodsColorList.GoodsResps resps = new GoodsDetailsModel.GoodsColorList.GoodsResps();
                        JSONObject respis = goodsRespSJSONA.getJSONObject(s);
                        String retId = respis.isNull("id") ? "0" : respis.optString("id", "0");
                        String pricePrice = respis.isNull("goodsPriceStr") ? "0" : respis.optString("goodsPriceStr", "0");
                        String isActivity = respis.isNull("isActivityGoods") ? "0" : respis.optString("isActivityGoods", "0");
                        String activityPrice = respis.isNull("activityPrice") ? "0" : respis.optString("activityPrice", "0");
                        String mianimgstr = respis.isNull("mianImgStr") ? "0" : respis.optString("mianImgStr", "0");
                        String retSales = respis.isNull("sales") ? "0" : respis.optString("sales", "0");
                        String specValStr = respis.isNull("specVal") ? "0" : respis.optString("specVal", "0");
                        resps.setStock(getString(respis,"stock"));
                        resps.setSpecVal(specValStr);
                        // Unlike the other response fields, isFollow is read as an int here.
                        resps.setIsFollow(getInt(respis,"isFollow"));
                        resps.setId(retId);
                        resps.setMianImgStr(mianimgstr);
                        resps.setGoodsPriceStr(pricePrice);
                        resps.setSales(retSales);
                        resps.setActivityPrice(activityPrice);
                        resps.setIsActivityGoods(isActivity);
                        goodsResp.add(resps);
                        // Index x matches the entry just added, since entries are appended in loop
                        // order; an empty goodsResps array leaves goodsRespses unset for that
                        // entry.
                        goodsDetailsModel.goodsColorLists.get(x).goodsRespses = goodsResp;
                    }
                }
            }
            // Images are read from prod after the spec branch, so any failure earlier in the
            // method leaves the image list unset.
            JSONArray images = prodObj.getJSONArray("imgs");
            List<GoodsDetailsModel.Prod.Imgs> imgs = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                GoodsDetailsModel.Prod.Imgs image = new GoodsDetailsModel.Prod.Imgs();
                JSONObject imagsLictObj = images.getJSONObject(i);
                // Each image's path comes from its own imgs key, defaulting to "0" when absent or
                // null.
                String PathImg = imagsLictObj.isNull("imgs") ? "0" : imagsLictObj.optString("imgs", "0");
                image.setImg(PathImg);
                imgs.add(image);
                // setImages runs each pass with the same list, so an empty imgs array leaves
                // images unset.
                goodsDetailsModel.prod.setImages(imgs);
            }

        } catch (JSONException e) {
            // The exception is only printed; the partially filled model is still returned.
            e.printStackTrace();
        }

        return goodsDetailsModel;
    }
}
