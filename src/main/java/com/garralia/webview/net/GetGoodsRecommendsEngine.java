/*
 * Fetches a page of recommended goods from one of three endpoints, chosen by a type constant, and
 * parses the reply's list into GoodsModel objects. The constructor picks the URL, addPageParams
 * fills in the user and paging values, and the request is always POST.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品推荐引擎
 */
public class GetGoodsRecommendsEngine extends BaseEngine {

  /**
   * TYPE_RECOMMEND and TYPE_RECOMMEND_PAGED map to the same endpoint in the constructor.
   */
  public static final int TYPE_RECOMMEND = 1;
  public static final int TYPE_RECOMMEND_PAGED = 2;
  // 购物车推荐
  public static final int TYPE_SHOP_CART = 3;
  // 查看更多推荐
  public static final int TYPE_INDEX_MORE = 4;

  /**
   * An empty annotation used only to mark the int constructor argument; it declares no retention
   * and no allowed values.
   */
  public @interface Type {
  }

  public GetGoodsRecommendsEngine(String tag, @Type int type) {
    super(tag);
    switch (type) {
      case TYPE_RECOMMEND:
        setUrl("http://shop.example/app//interface/goods/do/recomGoods.jsp");
        break;
      case TYPE_RECOMMEND_PAGED:
        setUrl("http://shop.example/app//interface/goods/do/recomGoods.jsp");
        break;
      case TYPE_SHOP_CART: // 购物车
        setUrl("http://shop.example/app//interface/goods/do/shopCartRecomGoods.jsp");
        break;
      case TYPE_INDEX_MORE: // 查看更多
        setUrl("http://shop.example/app//interface/goods/do/indexMoreGoods.jsp");
        break;
      // Any other value sets no URL here.
      default:
        break;
    }
  }

  @Override
  protected void setMethod(@Method int method) {
    super.setMethod(POST);
  }

  public void addPageParams(int pageIndex) {
    // Page numbers below 1 are raised to 1, and the page size is fixed at 10.
    if (pageIndex < 1)
      pageIndex = 1;
    // Logged-out callers send 0 as the user id, not an empty string.
    putParam("dhsUserId", String.valueOf(UserManager.getInstance().isLoggedIn()
            ? UserManager.getInstance().getUser().getDhsUserId() : 0));
    putParam("pageNumber", String.valueOf(pageIndex));
    putParam("pageSize", String.valueOf(10));
  }

  @Override
  protected DataEvent.Type getSuccessType() {
    return DataEvent.Type.GET_GOODS_RECOMMENDS_SUCCESS;
  }

  @Override
  protected DataEvent.Type getFailureType() {
    return DataEvent.Type.GET_GOODS_RECOMMENDS_FAILURE;
  }

  @Override
  protected Object parseResponse(String response) {
    try {
      JSONObject object = new JSONObject(response);
      JSONArray jsonArray = getArray(object, "list");
      if (jsonArray == null || jsonArray.length() <= 0) return null;
      int size = jsonArray.length();
      List<GoodsModel> goodsList = new ArrayList<>();
      JSONObject goodsObject = null;
      GoodsModel goods = null;
      for (int i = 0; i < size; i++) {
        goodsObject = jsonArray.optJSONObject(i);
        goods = new GoodsModel();
        goods.setGoodsImg(getString(goodsObject, "firstImg"));
        goods.setId(getString(goodsObject, "id"));
        goods.setGoodsName(getString(goodsObject, "fullName"));
        goods.setImageMap(getString(goodsObject, "imageMap"));
        goods.setGoodsPrice(getString(goodsObject, "goodsPriceStr"));
        // stock and sales pass "0" to getString as their fallback value.
        goods.setStock(getString(goodsObject, "stock", "0"));
        goods.setGoodsSale(getString(goodsObject, "sales", "0"));
        goodsList.add(goods);
      }
      return goodsList;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
