/*
 * Loads one page of the user's followed goods from the mall endpoint and maps the reply's list
 * into GoodsModel entries, reported under the GET_GOODS_COLLECTS event types. loadGoodsCollects or
 * setQueryParams fills the query before the request. The user ids are read from UserManager at the
 * moment the parameters are set.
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
 * 	商品收藏列表
 *
 */
public class GoodsFollowListEngine extends BaseEngine {


	public GoodsFollowListEngine(String keyWords) {
		super(keyWords, "http://www.mall.example/mall//interface/goods/do/followList.jsp");
	}

	public void loadGoodsCollects(int pageNumber) {
		// Passes an empty keyword, so goodsName is sent empty and the first page below 1 is
		// clamped as usual.
		setQueryParams("", pageNumber);
	}

	public void setQueryParams(String keyWords, int pageNumber) {

		// A logged-out user sends 0 for both ids.
		int dhsUserId = 0;
		int dhsMemberId = 0;
		if(UserManager.getInstance().isLoggedIn()){
			dhsUserId = UserManager.getInstance().getUser().getDhsUserId();
			dhsMemberId = UserManager.getInstance().getUser().getMemeberId();
		}
		putParam("dhsUserId", String.valueOf(dhsUserId));
		putParam("dhsMemberId", String.valueOf(dhsMemberId));

		putParam("goodsName", keyWords);
		putParam("catId", "");
		// Page numbers below 1 are raised to 1, e.g. 0 or -3 both send "1"; the page size is fixed
		// at 10 and the category is always empty.
		putParam("pageNumber", String.valueOf(pageNumber < 1?1:pageNumber));
		putParam("pageSize", String.valueOf(10));
	}


	@Override
	protected String getParamNames() {
		// Names only the two id parameters out of those that setQueryParams puts.
		return joinParams("dhsUserId", "dhsMemberId");
	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.GET_GOODS_COLLECTS_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.GET_GOODS_COLLECTS_FAILURE;
	}

	@Override
	protected Object parseResponse(String response) {
		try {
			JSONArray goodsList;
			JSONObject responseObject = new JSONObject(response);
			goodsList = getArray(responseObject,"list");
			// Returns null, not an empty list, when the list is absent or empty or when the reply
			// fails to parse.
			if(goodsList != null && goodsList.length() > 0){
				int length = goodsList.length();
				List<GoodsModel> goods = new ArrayList<GoodsModel>();
				for (int io = 0; io < length; io++) {
					JSONObject goodsObject = goodsList.getJSONObject(io);
					GoodsModel item = new GoodsModel();
					item.setGoodsImg(getString(goodsObject, "firstImg"));
					item.setId(getString(goodsObject, "id"));
					item.setGoodsName(getString(goodsObject, "fullName"));
					item.setGoodsPrice(getString(goodsObject, "goodsPriceStr"));
					goods.add(item);
				}

				return goods;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
