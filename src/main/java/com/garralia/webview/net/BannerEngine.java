/*
 * Requests banner ads for one of three positions with a POST and turns the JSON reply into a list
 * of BannerModel. The constructor picks the position parameter. parseResponse returns the list
 * only when "success" is true and "list" has at least one entry; otherwise, or on a JSON error, it
 * returns null.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerEngine extends BaseEngine {

  public static final int TYPE_FIRST = 1;
  public static final int TYPE_SECOND = 2;
  public static final int TYPE_THIRD = 3;

  public @interface Type {
  }

  public BannerEngine(String tag, @Type int type) {
    super(tag, "http://www.shop.example/shop//interface/member/do/advertisingPic.jsp");
    // TYPE_FIRST maps to "9", TYPE_SECOND to "10" and TYPE_THIRD to "11". Any other type sends no
    // positionId.
    switch (type) {
      case TYPE_FIRST:
        putParam("positionId", "9");
        break;
      case TYPE_SECOND:
        putParam("positionId", "10");
        break;
      case TYPE_THIRD:
        putParam("positionId", "11");
        break;
      default:
        break;
    }
  }

  @Override
  protected void setMethod(@Method int requestMethod) {
    // The argument is ignored, so banners are always fetched with POST.
    super.setMethod(POST);
  }

  @Override
  protected DataEvent.Type getSuccessType() {
    return DataEvent.Type.GET_BANNER_SUCCESS;
  }

  @Override
  protected DataEvent.Type getFailureType() {
    return DataEvent.Type.GET_BANNER_FAILURE;
  }

  @Override
  protected Object parseResponse(String response) {
    try {
      JSONObject json = new JSONObject(response);
      if (getBoolean(json, "success")) {
        JSONArray list = getArray(json, "list");
        // A missing or empty list yields null rather than an empty list, so callers must handle
        // null.
        if (list != null && list.length() > 0) {
          List<BannerModel> models = new ArrayList<>();
          JSONObject jsonObject = null;
          BannerModel bannerModel = null;
          int arrayLength = list.length();
          for (int i = 0; i < arrayLength; i++) {
            // optJSONObject does not throw; it gives null when the entry at that index is not a
            // JSON object.
            jsonObject = list.optJSONObject(i);
            bannerModel = new BannerModel();
            bannerModel.setImagePath(getString(jsonObject, "imgPath"));
            bannerModel.setLinkPath(getString(jsonObject, "linkPath"));
            // Types 1 to 3 are kept as they are. Any other value, for example 0 or 7, is stored as
            // 3.
            int type = getInt(jsonObject, "type");
            if (type == 1) {
              bannerModel.setType(1);
            } else if (type == 2) {
              bannerModel.setType(2);
            } else if (type == 3) {
              bannerModel.setType(3);
            } else {
              bannerModel.setType(3);
            }
            models.add(bannerModel);
          }
          return models;
        }
      }
    } catch (JSONException e) {
      // A malformed reply is only printed, and the method falls through to return null, the same
      // result as an unsuccessful response.
      e.printStackTrace();
    }
    return null;
  }
}
