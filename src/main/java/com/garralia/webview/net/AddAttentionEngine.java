/*
 * Builds a POST request to the add-follow endpoint. The constructor adds the user's ids when
 * someone is logged in, along with a type code. addGoodsIds then sets the comma-joined goodsId
 * parameter. The response body is logged and returned unchanged, and the base class reports it
 * under the add-attention success or failure event type.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;

public class AddAttentionEngine extends BaseEngine {

  public static final int TYPE_PLAIN = 1;
  public static final int TYPE_ALTERNATE = 2;

  public @interface Type {
  }

  public AddAttentionEngine(String tag, @Type int type) {
    super(tag, "http://www.shop.example/shop//interface/goods/do/addFollow.jsp");
    // With no user logged in, neither id parameter is added.
    if (UserManager.getInstance().isLoggedIn()) {
      putParam("dhsUserId", String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
      putParam("dhsMemberId", String.valueOf(UserManager.getInstance().getUser().getMemeberId()));
    }
    // TYPE_PLAIN sends "1" and TYPE_ALTERNATE sends "3". Any other value leaves the type parameter
    // unset.
    switch (type) {
      case TYPE_PLAIN:
        putParam("type", "1");
        break;
      case TYPE_ALTERNATE:
        putParam("type", "3");
        break;
      default:
        break;
    }
  }

  @Override
  protected void setMethod(@Method int requestMethod) {
    // The argument is ignored, so this engine always uses POST.
    super.setMethod(POST);
  }

  @Override
  protected String getParamNames() {
    return joinParams("dhsUserId", "dhsMemberId", "goodsId");
  }

  @Override
  protected DataEvent.Type getSuccessType() {
    return DataEvent.Type.ADD_ATTENTION_SUCCESS;
  }

  @Override
  protected DataEvent.Type getFailureType() {
    return DataEvent.Type.ADD_ATTENTION_FAILURE;
  }

  @Override
  protected Object parseResponse(String response) {
    Log.i("data----shop", response);
    return response;
  }

  // Joins the given ids with commas into the "goodsId" parameter.
  public void addGoodsIds(String... goodId) {
    String goodsIds = "";
    if (goodId != null) {
      for (String id : goodId) {
        // Each id after the first is prefixed with the text built so far. For example,
        // ("a","b","c") builds "a", then "a,b", then "a,b,c". A null array or no arguments sends
        // "".
        if (goodsIds.length() != 0) {
          id = goodsIds + "," + id;
        }
        goodsIds = id;
      }
    }
    putParam("goodsId", goodsIds);
  }
}
