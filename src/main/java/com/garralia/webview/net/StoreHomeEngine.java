/*
 * Requests one page of a shop's detail data and flattens it into a list of ItemModel rows.
 * setParams stores the type that parseResponse later reads, so it must be called before the reply
 * is parsed. Each parse that gets past the shop object starts with two header rows built from one
 * shop GoodsModel. It then appends goods rows whose source array and row kind depend on type "0",
 * "1" or "2". A JSON failure partway returns the rows built so far.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商家首页数据
 */
public class StoreHomeEngine extends BaseEngine{
    /**
     * Set by setParams and read by parseResponse to choose which goods arrays become rows.
     */
    private String type;
    public StoreHomeEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/shop/do/shopDetail.jsp");
    }

    @Override
    protected int getTimeout() {
        // Returns 5000 in place of the base class's timeout value.
        return 5*1000;
    }

    /**
     * @param idCipher 商家ID
     * @param type     "0"、"1"、"2"
     */
    public void setParams(String idCipher, String sortType, String type,String pageNumber) {
        putParam("idCipher",idCipher);
        // With no user held by UserManager, dhsUserId is sent as an empty string rather than left
        // out.
        if(UserManager.getInstance().getUser()!=null){
            putParam("dhsUserId","" + UserManager.getInstance().getUser().getDhsUserId());
        }else {
            putParam("dhsUserId","");
        }
        putParam("sortType",sortType);
        putParam("type",type);
        putParam("pageNumber",pageNumber);
        // Page size is fixed at 10 whatever the caller passes elsewhere.
        putParam("pageSize","10");
        this.type=type;
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.STORE_HOME_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.STORE_HOME_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        List<Object> list = new ArrayList<Object>();
        GoodsModel shopModel = new GoodsModel();
        try {
            JSONObject root = new JSONObject(s);
            //商铺信息
            JSONObject shop = getObject(root,"dhsShop");
            shopModel.setFollowCount(getString(shop,"followCount"));
            shopModel.setId(getString(shop,"id"));
            shopModel.setShopName(getString(shop,"name"));
            shopModel.setShopBgImg("http://203.0.113.10:8080/" + getString(shop,"phoneBanner"));
            shopModel.setShopLogImg("http://203.0.113.10:8080/" + getString(shop,"logoImg"));

            // Only "1" and "0" map to the followed and follow labels; any other value leaves
            // isFollow unset.
            if (getString(shop, "isFollow").equals("1")) {
                shopModel.setIsFollow("已关注");
            } else if (getString(shop, "isFollow").equals("0")) {
                shopModel.setIsFollow("关注");
            }
            // These two counts come from the root object, not from dhsShop.
            shopModel.setProdCount(getString(root,"prodCount"));
            shopModel.setNewCount(getString(root,"newCount"));
            // Both header rows share the same shopModel instance, so the head and its title show
            // the same shop data.
            list.add(new ItemModel(ItemModel.STORE_GOODS_HEAD,shopModel));

            list.add(new ItemModel(ItemModel.STORE_GOODS_HEAD_TITLE,shopModel));

            // Type "0" gives hostList goods as STORE_GOODS rows, then list goods as bottom rows:
            // two hot items and three list items give 2 + 2 + 3 = 7 rows. Any type other than "0",
            // "1" or "2" gives only the two header rows.
            if(type.equals("0")){
                JSONArray hostArray = getArray(root,"hostList");
                for (int i = 0; i < hostArray.length(); i++) {
                    JSONObject first = hostArray.optJSONObject(i);
                    GoodsModel goods = new GoodsModel();
                    goods.setId(getString(first,"id"));
                    // Hot goods read goodsPriceStr and fullName, while the list and newList
                    // entries read minPriceShow and name.
                    goods.setGoodsPrice(getString(first,"goodsPriceStr"));
                    goods.setGoodsName(getString(first,"fullName"));
                    goods.setGoodsImg("http://203.0.113.10:8080/" + getString(first,"firstImg"));
                    list.add(new ItemModel(ItemModel.STORE_GOODS,goods));
                }
                //商品列表
                JSONArray normalArray = getArray(root,"list");
                if(normalArray!=null){
                    for (int i = 0; i < normalArray.length(); i++) {
                        JSONObject first = normalArray.optJSONObject(i);
                        GoodsModel goods = new GoodsModel();
                        goods.setId(getString(first,"id"));
                        goods.setGoodsPrice(getString(first,"minPriceShow"));
                        goods.setGoodsName(getString(first,"name"));
                        goods.setGoodsImg("http://203.0.113.10:8080/" + getString(first,"firstImg"));
                        list.add(new ItemModel(ItemModel.STORE_GOODS_BOTTOM_GOODS,goods));
                    }
                }
            }else if(type.equals("1")){
                // Type "1" inserts a title row carrying the type string itself, then the list
                // goods as bottom rows.
                list.add(new ItemModel(ItemModel.STORE_GOODS_BOTTOM_TITLE,type));
                //商品列表
                JSONArray normalArray = getArray(root,"list");
                for (int i = 0; normalArray != null && i < normalArray.length(); i++) {
                    JSONObject first = normalArray.optJSONObject(i);
                    GoodsModel goods = new GoodsModel();
                    goods.setId(getString(first,"id"));
                    goods.setGoodsPrice(getString(first,"minPriceShow"));
                    goods.setGoodsName(getString(first,"name"));
                    goods.setGoodsImg("http://203.0.113.10:8080/" + getString(first,"firstImg"));
                    list.add(new ItemModel(ItemModel.STORE_GOODS_BOTTOM_GOODS,goods));
                }
            }else if(type.equals("2")){
                // Type "2" reads newList and emits STORE_GOODS rows, with no title row.
                JSONArray nameArray = getArray(root,"newList");
                for (int i = 0; i < nameArray.length(); i++) {
                    JSONObject first = nameArray.optJSONObject(i);
                    GoodsModel goods = new GoodsModel();
                    goods.setId(getString(first,"id"));
                    goods.setGoodsPrice(getString(first,"minPriceShow"));
                    goods.setGoodsName(getString(first,"name"));
                    goods.setGoodsImg("http://203.0.113.10:8080/" + getString(first,"firstImg"));
                    list.add(new ItemModel(ItemModel.STORE_GOODS,goods));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
