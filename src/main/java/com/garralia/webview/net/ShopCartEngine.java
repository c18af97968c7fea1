/*
 * Fetches the shopping cart as a POST and flattens the reply into one list of ItemModel rows for
 * display. Each shop gets a title row, and each goods entry gets an activity row for its default
 * activity followed by the goods row. Cart identity is chosen once in the constructor from
 * UserManager: the user id when logged in, otherwise the device id as code. The outcome is
 * reported under the GET_SHOP_CART_INFO event types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.NewActivityModel;
import com.garralia.webview.model.NewGoodsModel;
import com.garralia.webview.model.ShopModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartEngine extends BaseEngine {


	public ShopCartEngine(String code) {

		super(code, "http://www.mall.example/mall//interface/goods/do/shopCart.jsp");
		// Exactly one of dhsUserId and code is non-empty. Logged-in carts are keyed by user id
		// with an empty code, and anonymous carts by device id with an empty user id.
		if(UserManager.getInstance().isLoggedIn()){
			putParam("dhsUserId", String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
			putParam("code", "");
		} else {
			putParam("dhsUserId", "");
			putParam("code", UserManager.getInstance().getDeviceId());
		}
	}

	/**
	 * The argument is ignored; POST is always used.
	 */
	@Override
	protected void setMethod(@BaseEngine.Method int method) {

		super.setMethod(POST);
	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.GET_SHOP_CART_INFO_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.GET_SHOP_CART_INFO_FAILURE;
	}

	@Override
	protected Object parseResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			boolean isSuccess = getBoolean(json, "success"); // success
			// Returns null when success is false, when the cart array is missing or empty, or when
			// the JSON fails to parse.
			if(isSuccess){
				JSONArray shopCartsArray = getArray(json,"shopingCarts");
				if (shopCartsArray != null && shopCartsArray.length() > 0) {
					List<ItemModel> shops = new ArrayList<ItemModel>();
					int shopSize = shopCartsArray.length();
					for (int so = 0; so < shopSize; so++) {
						JSONObject shopCarts = shopCartsArray.optJSONObject(so);
						JSONObject shopObject = getObject(shopCarts, "shop");//店铺
						// Carts without a shop object are skipped together with their goods, so
						// the result can be an empty list.
						if(shopObject != null){
							ShopModel shopModel = new ShopModel();
							shopModel.setId(getInt(shopObject, "id"));
							shopModel.setName(getString(shopObject, "name"));
							// isCoupon equal to 0 marks the shop as having coupons; any other
							// value means none.
							shopModel.setHasCoupon(getInt(shopCarts, "isCoupon")==0);
							ItemModel shopItemModel = new ItemModel(ItemModel.ITEM_SHOP_CART_TITLE, shopModel);
							shops.add(shopItemModel);

							JSONArray goodses = getArray(shopCarts,"goods");//店铺里的商品
							if(goodses != null && goodses.length()>0){
								int goodsSize = goodses.length();
								for (int go = 0; go < goodsSize; go++) {
									JSONObject goodsObject = goodses.optJSONObject(go);
									NewGoodsModel goodsModel = new NewGoodsModel();
									// goodsId becomes the model id, while the cart entry's own id
									// is kept as the tag.
									goodsModel.setId(getInt(goodsObject, "goodsId"));
									goodsModel.setTag(getString(goodsObject, "id"));
									goodsModel.setName(getString(goodsObject, "goodsName"));
									goodsModel.setLogo(getString(goodsObject, "goodsImg"));
									goodsModel.setPrice(getDouble(goodsObject, "price"));
									goodsModel.setDefaultActivityPrice(getDouble(goodsObject,"defaultActivityPrice"));
									goodsModel.setSpec(getString(goodsObject, "goodsSpec"));
									goodsModel.setStock(getInt(goodsObject, "goodsStock"));
									// count defaults to 1 when absent.
									goodsModel.setCount(getInt(goodsObject, "count",1));
									goodsModel.setIsActivityGoods(getInt(goodsObject, "isActivityGoods"));

									int defaultActivityId = getInt(goodsObject, "defaultActivityId");
									JSONArray activities = getArray(goodsObject,"activityListApp");
									//活动看板
									if(activities != null && activities.length()>0){
										List<NewActivityModel> activityModels= new ArrayList<NewActivityModel>();
										int activitySize = activities.length();
										for (int at = 0; at < activitySize; at++) {
											JSONObject activityObject = activities.optJSONObject(at);
											NewActivityModel activityModel = new NewActivityModel();
											int currentActivity = getInt(activityObject, "activityId");
											activityModel.setId(currentActivity);
											activityModel.setGoodsId(getInt(activityObject, "goodsId"));
											activityModel.setName(getString(activityObject, "shopCartMess"));
											//活动类型
											int enumType = getInt(activityObject, "activityType");
											// Types 1 through 5 are kept as they are; any other
											// value, e.g. 8, becomes 0.
											switch (enumType){
												case 1:
													activityModel.setType(1);
													break;
												case 2:
													activityModel.setType(2);
													break;
												case 3:
													activityModel.setType(3);
													break;
												case 4:
													activityModel.setType(4);
													break;
												case 5:
													activityModel.setType(5);
													break;
												default:
													activityModel.setType(0);
													break;
											}

											// Only an activity whose id matches defaultActivityId
											// gets its own row, added before the goods row and
											// recorded as the goods' activity id. For example,
											// activities 7 and 9 with default 9 give rows TITLE,
											// ACTIVITY 9, GOODS, while both activities stay in the
											// goods' activity list.
											if(currentActivity == defaultActivityId){
												goodsModel.setActivityId(currentActivity);
												shops.add( new ItemModel(ItemModel.ITEM_SHOP_CART_ACTIVITY,activityModel));
											}
											activityModels.add(activityModel);
										}
										goodsModel.setActivityModels(activityModels);
									} else {
										// A goods entry with no activities gets null rather than
										// an empty list.
										goodsModel.setActivityModels(null);
									}
									ItemModel goodsItemModel = new ItemModel(ItemModel.ITEM_SHOP_CART_GOODS, goodsModel);
									shops.add(goodsItemModel);
								}
							}
						}
					}

					return shops;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
