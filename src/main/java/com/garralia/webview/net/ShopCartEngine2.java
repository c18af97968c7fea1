/*
 * Posts a user id and a device code to the cart endpoint and rebuilds the reply as a list of
 * ShopCartModel shops, each holding its parsed goods. parseResponse walks the shopingCarts array,
 * then each shop's goods array. It replaces missing or null fields with "0" or 0, and picks either
 * the activity price or the plain price for each item. A shop is added to the result before its
 * goods are read, so a parse failure partway still returns the shops reached so far.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ShopCartModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车2的接口
 * */



public class ShopCartEngine2 extends BaseEngine {



    public ShopCartEngine2(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/goods/do/shopCart.jsp");
    }



    @Override
    protected void setMethod(@Method int method) {
        // POST is forced regardless of the method requested.
        super.setMethod(POST);
    }



    /**
     * dhsUserId   用户的id
     * code 设备的id
     */
    public void setParams(String dhsUserId ,String code){
        // Concatenating with the empty string turns a null id into the text "null" instead of
        // passing null.
        putParam("dhsUserId", ""+ dhsUserId);
        putParam("code", code);

    }



    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SHOPCART_SUCCESS;
    }



    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SHOPCART_FAILURE;
    }



    @Override
    protected Object parseResponse(String s) {
        // Stays empty if the body is not JSON or lacks shopingCarts, because the exception is
        // caught below and the list returned as it is.
        List<ShopCartModel> str = new ArrayList<>();

        String isActivityGoods = "0";

        try {
            JSONObject jsonObject = new JSONObject(s);
                // getJSONArray throws when the key is missing, which ends parsing at once.
                JSONArray jsonArray = jsonObject.getJSONArray("shopingCarts");
                for (int i = 0; i < jsonArray.length(); i++) {

                    ShopCartModel shopCartModel = new ShopCartModel();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("shop");
                    //shop数据层
                    String shopName = jsonObject2.isNull("name")?"0":jsonObject2.optString("name","");
                    String shopId =  jsonObject2.isNull("id")?"0":jsonObject2.optString("id","");

                    shopCartModel.setShopName(shopName);
                    shopCartModel.setShopId(shopId);
                    Log.e("ass",shopName);
                    // The shop is added before its goods are parsed, so it stays in the result
                    // even if a goods entry then fails.
                    str.add(shopCartModel);

                    JSONArray jsonArray1  = jsonObject1.getJSONArray("goods");
                    //goods数据层
                    List<ShopCartModel.CartGoodsList> cartGoodsLists = new ArrayList<>();
                    for (int j = 0;j< jsonArray1.length();j++){

                        ShopCartModel.CartGoodsList shopCartModel1 = new ShopCartModel.CartGoodsList();
                        JSONObject jsonObject3 = jsonArray1.getJSONObject(j);
                        // optInt accepts numbers and numeric strings, so 12 and "12" both end as
                        // "12"; a non-numeric value falls back to 0.
                        String id = jsonObject3.isNull("id")?0+"":jsonObject3.optInt("id",0)+"";
                        int goodsId = jsonObject3.isNull("goodsId")?0:jsonObject3.optInt("goodsId",0);
                        int dhsUserId = jsonObject3.isNull("dhsUserId")?0:jsonObject3.optInt("dhsUserId",0);
                        int count = jsonObject3.isNull("count")?0:jsonObject3.optInt("count",0);
                        int goodsStock = jsonObject3.isNull("goodsStock")?0:jsonObject3.optInt("goodsStock",0);
                        int status = jsonObject3.isNull("status")?0:jsonObject3.optInt("status",0);
                        String goodsImg = (jsonObject3.isNull("goodsImg")?"0":jsonObject3.optString("goodsImg",""));
                        String goodsName = jsonObject3.isNull("goodsName")?"0":jsonObject3.optString("goodsName","");
                        String goodsIdIdCipher = jsonObject3.isNull("goodsIdIdCipher")?"0":jsonObject3.optString("goodsIdIdCipher","");
                        String goodsSpec = jsonObject3.isNull("goodsSpec")?"0":jsonObject3.optString("goodsSpec","");
                        // optLong without a default also yields 0 for a value that is not numeric.
                        long addTime = jsonObject3.isNull("addTime")?0L:jsonObject3.optLong("addTime");
                        String totalAmount = jsonObject3.isNull("totalAmount")?"0":jsonObject3.optString("totalAmount","");


                        shopCartModel1.setId(id);  //goods表的id
                        shopCartModel1.setGoodsId(goodsId);   //商品ID
                        shopCartModel1.setDhsUserId(dhsUserId);
                        shopCartModel1.setCount(count);
                        shopCartModel1.setGoodsStock(goodsStock);
                        shopCartModel1.setStatus(status);
                        // The image path is appended to a fixed host prefix, so a missing image
                        // becomes that prefix followed by "0".
                        shopCartModel1.setGoodsImg("http://203.0.113.10:8080" + goodsImg);
                        shopCartModel1.setGoodsName(goodsName);
                        // Reassigned for each goods entry, so the activity flag never carries over
                        // from the previous item.
                        isActivityGoods = jsonObject3.isNull("isActivityGoods")?"0":jsonObject3.optString("isActivityGoods","");


                        //是否是活动商品     0否1是
                        String goodsPirce = "";
                        if (isActivityGoods.equals("1")){
                            // With several activity entries the loop overwrites goodsPirce each
                            // time, keeping the last entry's activityPriceFormat; an empty array
                            // leaves the price as the empty string.
                            JSONArray jsonArrayAc = getArray(jsonObject3,"activityListApp");

                            for (int m =0; m<jsonArrayAc.length();m++){
                                JSONObject jsonObjectAc = jsonArrayAc.getJSONObject(m);
                               goodsPirce =  getString(jsonObjectAc,"activityPriceFormat");
                            }

                        }else {
                            goodsPirce = jsonObject3.isNull("price")?"0":jsonObject3.optString("price","");
                        }
                        shopCartModel1.setPrice(goodsPirce);    //商品价格


                        shopCartModel1.setGoodsIdIdCipher(goodsIdIdCipher);
                        shopCartModel1.setGoodsSpec(goodsSpec);
                        shopCartModel1.setAddTime(addTime);
                        shopCartModel1.setTotalAmount(totalAmount);   //商品总价
                        cartGoodsLists.add(shopCartModel1);
                        // The goods list is attached inside the loop, so a shop whose goods array
                        // is empty never has cartGoodsList assigned here.
                        shopCartModel.cartGoodsList = cartGoodsLists;

                    }

                }

        } catch (JSONException e) {
        }


        return str;
    }
}
