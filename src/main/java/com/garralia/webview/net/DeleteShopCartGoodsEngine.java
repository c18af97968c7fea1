/*
 * Removes goods from the shopping cart, choosing the identifying parameters by login state, and
 * produces no parsed result.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;

import java.util.List;

/**
 * 删除购物车商品
 */
public class DeleteShopCartGoodsEngine extends BaseEngine {

  public DeleteShopCartGoodsEngine(String tag) {
    super(tag, "http://shop.example/app//interface/goods/do/delShopCartGoods.jsp");
  }

  /**
   * Each entry is read as "goodsId#cartId". For ["12#90", "15#91"] a logged-in user sends
   * shoppingCartIds "90,91", while a guest sends the device id as code and goodsIds "12,15". An
   * entry with no "#" is skipped when logged in but used whole for a guest, and a null list sends
   * an empty string.
   */
  public void setCartGoodsParams(List<String> goodsInfoList) {
    if (UserManager.getInstance().isLoggedIn()) {
      putParam("dhsUserId", String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
      // 登录用户按购物车条目 id 删除（"#" 后的部分）
      String usertr = "";
      if (goodsInfoList != null) {
        String[] infoArr = null;
        for (String info : goodsInfoList) {
          infoArr = info.split("#");
          if (infoArr.length > 1)
            usertr = usertr.length() == 0 ? infoArr[1] : (usertr + "," + infoArr[1]);
        }
      }
      putParam("shoppingCartIds", usertr);
    } else {
      putParam("code", UserManager.getInstance().getDeviceId());
      // 未登录按商品 id 删除（"#" 前的部分）
      String usertr = "";
      if (goodsInfoList != null) {
        String[] infoArr = null;
        for (String info : goodsInfoList) {
          infoArr = info.split("#");
          if (infoArr.length > 0)
            usertr = usertr.length() == 0 ? infoArr[0] : (usertr + "," + infoArr[0]);
        }
      }
      putParam("goodsIds", usertr);
    }
  }

  @Override
  protected DataEvent.Type getSuccessType() {
    return DataEvent.Type.DEL_GOODS_OF_SHOP_CART_SUCCESS;
  }

  @Override
  protected DataEvent.Type getFailureType() {
    return DataEvent.Type.DEL_GOODS_OF_SHOP_CART_FAILURE;
  }

  @Override
  protected Object parseResponse(String response) {
    return null;
  }
}
