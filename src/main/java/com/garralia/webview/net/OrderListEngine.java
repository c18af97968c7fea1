/*
 * Requests one page of a member's orders filtered by a status string and flattens the nested JSON
 * reply into a list of ItemModel rows. setOrderParams both stores the request parameters and
 * remembers the status filter in a field, and parseResponse later branches on that field, so it
 * must be called first. The reply holds an outer list whose entries each carry an inner list of
 * orders, and each order becomes one row. Orders with more than one goods entry become a grouped
 * row of per-goods OrderModels; the rest become a single row whose type depends on the status
 * filter.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListEngine extends BaseEngine {

	/**
	 * The status filter from the last setOrderParams call; parseResponse picks its branch from it,
	 * and any value other than "", "0", "1", "2" or "3", including null when setOrderParams was
	 * never called, makes it return null.
	 */
	private String orderStatus;

	public OrderListEngine(String url) {
		super(url,
				"http://www.shop.example/dhs//interface/order/do/orderList.jsp");
	}

	/**
	 * Stores the four request parameters, with pageSize fixed at 10, and keeps orderStatus for
	 * parseResponse; an empty status selects the all-orders branch.
	 */
	public void setOrderParams(String dhsUserId, String orderStatus,
			String pageNumber) {
		putParam("dhsUserId", dhsUserId);
		putParam("orderStatus", orderStatus);// 全部等于空""
		putParam("pageNumber", pageNumber);
		putParam("pageSize", "10");
		this.orderStatus = orderStatus;
	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.ORDER_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.ORDER_FAILURE;
	}

	/**
	 * Every branch takes the same path: parse the reply, walk the outer list, walk each entry's
	 * inner list of orders, read the order-level fields, then split on the goods count. Rows
	 * already added stay in the result if a JSONException interrupts parsing, so a malformed reply
	 * can return a partial list rather than null.
	 */
	@Override
	protected Object parseResponse(String result) {
		List<ItemModel> all = new ArrayList<ItemModel>();
		// Empty status: the outer list is read with getJSONArray, which throws when "list" is
		// missing or not an array, so such a reply ends in the catch with an empty result; the
		// other branches use optJSONArray instead.
		if ("".equals(orderStatus)) {
			try {
				// The reply must be a JSON object; anything else throws before any row is added,
				// giving an empty list.
				JSONObject jsonObject = new JSONObject(result);
				final JSONArray orderArrays = jsonObject.getJSONArray("list");
				for (int i = 0; i < orderArrays.length(); i++) {
					JSONArray array = orderArrays.getJSONObject(i).optJSONArray(
							"list");
					// Outer entries without an inner "list" array are skipped rather than failing
					// the whole page.
					if (array == null) {
						continue;
					}
					for (int j = 0; j < array.length(); j++) {
						OrderModel order = new OrderModel();
						JSONObject data = array.optJSONObject(j);
						int orderId = getInt(data, "id");

						String isCommment = getString(data, "isComment");
						String tradeNo = getString(data, "tradeNo");
						order.setIdCipher(getString(data, "idCipher"));
						// Only this branch copies expiredTime onto the order; the status-specific
						// branches leave it unset.
						order.setExpiredTime(getLong(data, "expiredTime"));
						// This local shadows the field: it is the order's own status from the JSON
						// and is what the models store, while the branch choice above used the
						// request filter.
						String orderStatus = getString(data, "orderStatus");
						String actualPaymentsFormat = getString(data,
								"actualPaymentsFormat");
						String shopName = getString(data, "shopName");
						// An empty shopName is replaced with a fixed shop name literal, both on
						// the order and on each grouped goods entry below.
						if (shopName.equals("")) {
							order.setGoodsShopName("示例自营");
						} else {
							order.setGoodsShopName(shopName);
						}
						order.setTradeNo(tradeNo);
						order.setIsComment(isCommment);
						order.setOrderId(orderId);
						order.setOrderStatus(orderStatus);
						order.setActualPaymentsFormat(actualPaymentsFormat);

						// The row shape follows the goods count: two goods give one ORDER_GOODS
						// row holding two OrderModels; one goods gives a single row with the goods
						// fields merged into this order; zero goods also takes the single-row path
						// with no goods fields set.
						JSONArray goodsArray = getArray(data, "goodses");
						// 多个商品
						if (goodsArray.length() > 1) {
							// Each goods entry gets its own OrderModel carrying the shared order
							// fields (id, status, comment flag, payment text, shop name), but its
							// tradeNo comes from the goods object and idCipher is not copied; the
							// order object built above is not added on this path.
							List<OrderModel> list3 = new ArrayList<OrderModel>();
							for (int k = 0; k < goodsArray.length(); k++) {
								JSONObject goods = goodsArray.optJSONObject(k);
								OrderModel orderModel3 = new OrderModel();

								orderModel3
										.setGoodsId(getInt(goods, "id"));

								orderModel3
										.setGoodsContent(getString(goods, "goodsName"));
								orderModel3
										.setGoodsImg("http://203.0.113.1:8080"
												+ getString(goods, "goodsImg"));
								orderModel3
										.setGoodsBuyNum(getString(goods, "goodsCount"));
								orderModel3.setOrderStatus(orderStatus);
								orderModel3
										.setGoodsMoney(getString(goods, "goodsPrice"));
								orderModel3.setIsComment(isCommment);
								orderModel3.setOrderId(orderId);
								orderModel3.setTradeNo(getString(goods, "tradeNo"));
								orderModel3.setSpecVal(getString(goods, "specVal"));
								if (shopName.equals("")) {
									orderModel3.setGoodsShopName("示例自营");
								} else {
									orderModel3.setGoodsShopName(shopName);
								}
								orderModel3
								.setActualPaymentsFormat(actualPaymentsFormat);
								list3.add(orderModel3);
							}
							// The grouped row type is ORDER_GOODS in every status branch, so only
							// single-goods rows show which filter produced them.
							ItemModel model3 = new ItemModel(
									ItemModel.ORDER_GOODS, list3);
							all.add(model3);
						} else {
							// 单个商品
							for (int k = 0; k < goodsArray.length(); k++) {
								// This loop runs at most once, since more than one goods took the
								// grouped path; it fills this order's goods fields from the only
								// goods entry if there is one.
								JSONObject goods = goodsArray.optJSONObject(k);
								order.setGoodsContent(getString(goods, "goodsName"));
								order.setGoodsId(getInt(goods, "id"));
								order.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goods, "goodsImg"));
								order.setGoodsBuyNum(getString(goods, "goodsCount"));
								order.setGoodsMoney(getString(goods, "goodsPrice"));
								order.setSpecVal(getString(goods, "specVal"));

							}
							// With no status filter the single-order row type is ALL_ORDER.
							ItemModel model4 = new ItemModel(
									ItemModel.ALL_ORDER, order);
							all.add(model4);
						}
					}
				}
			} catch (JSONException e) {
				// Parse errors are only printed; parsing stops at the failing order and the rows
				// built so far are returned.
				e.printStackTrace();
			}
		} else if ("0".equals(orderStatus)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				final JSONArray orderArrays = jsonObject.optJSONArray("list");
				// optJSONArray gives null for a missing "list", and the loop condition checks that
				// null on every pass, so a missing list yields an empty result instead of an
				// exception.
				for (int m = 0; orderArrays != null && m < orderArrays.length(); m++) {
					// getJSONObject still throws if an outer entry is not an object, ending the
					// parse with the rows gathered so far.
					JSONArray array = orderArrays.getJSONObject(m).optJSONArray(
							"list");

					for (int j = 0; array != null && j < array.length(); j++) {
						OrderModel order = new OrderModel();
						JSONObject data = array.optJSONObject(j);
						int orderId = getInt(data, "id");

						String isCommment = getString(data, "isComment");
						String orderStatus = getString(data, "orderStatus");
						String actualPaymentsFormat = getString(data,
								"actualPaymentsFormat");
						String shopName = getString(data, "shopName");
						String tradeNo = getString(data, "tradeNo");
						Log.i("tradeNo", tradeNo);
						order.setIdCipher(getString(data, "idCipher"));
						if (shopName.equals("")) {
							order.setGoodsShopName("示例自营");
						} else {
							order.setGoodsShopName(shopName);
						}

						order.setTradeNo(tradeNo);
						order.setOrderId(orderId);
						order.setIsComment(isCommment);
						order.setOrderStatus(orderStatus);
						order.setActualPaymentsFormat(actualPaymentsFormat);
						JSONArray goodsArray = getArray(data, "goodses");
						// 多个商品
						if (goodsArray.length() > 1) {
							List<OrderModel> list5 = new ArrayList<OrderModel>();
							for (int n = 0; n < goodsArray.length(); n++) {
								JSONObject goods = goodsArray.optJSONObject(n);
								OrderModel orderModel5 = new OrderModel();
								orderModel5
										.setGoodsContent(getString(goods, "goodsName"));

								orderModel5
										.setGoodsId(getInt(goods, "id"));

								orderModel5
										.setGoodsImg("http://203.0.113.1:8080"
												+ getString(goods, "goodsImg"));
								orderModel5
										.setGoodsBuyNum(getString(goods, "goodsCount"));
								orderModel5.setOrderStatus(orderStatus);
								orderModel5.setIsComment(isCommment);
								orderModel5
										.setActualPaymentsFormat(actualPaymentsFormat);
								orderModel5.setOrderId(orderId);
								// Grouped entries in this branch also take tradeNo from each goods
								// object, and it is logged.
								String tradeNo1 = getString(goods, "tradeNo");
								orderModel5.setTradeNo(tradeNo1);
								Log.i("tradeNo1", tradeNo1);
								orderModel5.setSpecVal(getString(goods, "specVal"));

								orderModel5
										.setGoodsMoney(getString(goods, "goodsPrice"));
								if (shopName.equals("")) {
									orderModel5.setGoodsShopName("示例自营");
								} else {
									orderModel5.setGoodsShopName(shopName);
								}
								list5.add(orderModel5);

							}
							ItemModel model5 = new ItemModel(
									ItemModel.ORDER_GOODS, list5);
							all.add(model5);
						} else {
							// 单个商品
							for (int n = 0; n < goodsArray.length(); n++) {
								JSONObject goods = goodsArray.optJSONObject(n);
								order.setGoodsContent(getString(goods, "goodsName"));

								order.setGoodsId(getInt(goods, "id"));

								order.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goods, "goodsImg"));
								order.setGoodsBuyNum(getString(goods, "goodsCount"));
								order.setGoodsMoney(getString(goods, "goodsPrice"));
								order.setSpecVal(getString(goods, "specVal"));

							}
							ItemModel model6 = new ItemModel(
									ItemModel.PAY_ORDER, order);
							all.add(model6);
						}
					}
				}
					
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else if ("1".equals(orderStatus)) {
			// Status "1" follows the same walk with null-guarded loops; the order keeps its own
			// tradeNo, grouped entries take tradeNo per goods, and single-goods rows use
			// COMMENT_ORDER.
			try {
				JSONObject jsonList = new JSONObject(result);
				final JSONArray listArray = jsonList.optJSONArray("list");
				for (int i = 0; listArray != null && i < listArray.length(); i++) {
					JSONArray array = listArray.getJSONObject(i).optJSONArray(
							"list");
					for (int j = 0; array != null && j < array.length(); j++) {
						JSONObject data = array.optJSONObject(j);
						OrderModel order = new OrderModel();
						int orderId1 = getInt(data, "id");
						String isCommment = getString(data, "isComment");
						String orderStatus = getString(data, "orderStatus");
						String tradeNo = getString(data, "tradeNo");
						String actualPaymentsFormat = getString(data,
								"actualPaymentsFormat");
						String shopName = getString(data, "shopName");
						order.setIdCipher(getString(data, "idCipher"));
						if (shopName.equals("")) {
							order.setGoodsShopName("示例自营");
						} else {
							order.setGoodsShopName(shopName);
						}

						order.setTradeNo(tradeNo);
						order.setIsComment(isCommment);
						order.setOrderStatus(orderStatus);
						order.setOrderId(orderId1);
						order.setActualPaymentsFormat(actualPaymentsFormat);
						JSONArray goodArray = getArray(data, "goodses");
						if (goodArray.length() > 1) {
							List<OrderModel> list1 = new ArrayList<OrderModel>();
							for (int m = 0; m < goodArray.length(); m++) {
								JSONObject goodsobj = goodArray.optJSONObject(m);
								OrderModel order1 = new OrderModel();
								order1.setGoodsContent(getString(goodsobj, "goodsName"));
								order1.setGoodsId(getInt(goodsobj, "id"));
								order1.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goodsobj, "goodsImg"));
								order1.setGoodsBuyNum(getString(goodsobj, "goodsCount"));

								order1.setTradeNo(getString(goodsobj, "tradeNo"));
								order1.setOrderStatus(orderStatus);
								order1.setIsComment(isCommment);
								order1.setActualPaymentsFormat(actualPaymentsFormat);
								order1.setOrderId(orderId1);
								order1.setGoodsMoney(getString(goodsobj, "goodsPrice"));
								order1.setSpecVal(getString(goodsobj, "specVal"));

								if (shopName.equals("")) {
									order1.setGoodsShopName("示例自营");
								} else {
									order1.setGoodsShopName(shopName);
								}

								list1.add(order1);

							}
							ItemModel model1 = new ItemModel(
									ItemModel.ORDER_GOODS, list1);
							all.add(model1);
						} else {
							// 单个商品
							for (int m = 0; m < goodArray.length(); m++) {
								JSONObject goodsobj = goodArray.optJSONObject(m);
								order.setGoodsContent(getString(goodsobj, "goodsName"));
								order.setGoodsId(getInt(goodsobj, "id"));
								order.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goodsobj, "goodsImg"));
								order.setGoodsBuyNum(getString(goodsobj, "goodsCount"));
								order.setGoodsMoney(getString(goodsobj, "goodsPrice"));
								order.setSpecVal(getString(goodsobj, "specVal"));

							}
							// Example: an order with one goods entry priced "12.00" becomes one
							// COMMENT_ORDER row whose OrderModel holds both the order fields and
							// that price.
							ItemModel model2 = new ItemModel(
									ItemModel.COMMENT_ORDER, order);
							all.add(model2);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("2".equals(orderStatus)) {
			// Status "2": tradeNo is not read for the order, which gets an empty string, grouped
			// entries here set no tradeNo at all, and single-goods rows use TAKE_GOODS.
			try {
				JSONObject jsonObject1 = new JSONObject(result);
				final JSONArray jsonArray1 = jsonObject1.optJSONArray("list");
				for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
					JSONArray jsonArray = jsonArray1.getJSONObject(i)
							.optJSONArray("list");

					for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
						OrderModel order = new OrderModel();
						JSONObject data = jsonArray.optJSONObject(j);
						int orderId = getInt(data, "id");
						String isCommment = getString(data, "isComment");
						String orderStatus = getString(data, "orderStatus");
						String actualPaymentsFormat = getString(data,
								"actualPaymentsFormat");
						String shopName = getString(data, "shopName");
						order.setIdCipher(getString(data, "idCipher"));
						if (shopName.equals("")) {
							order.setGoodsShopName("示例自营");
						} else {
							order.setGoodsShopName(shopName);
						}

						order.setTradeNo("");
						order.setIsComment(isCommment);
						order.setOrderId(orderId);
						order.setOrderStatus(orderStatus);
						order.setActualPaymentsFormat(actualPaymentsFormat);
						JSONArray goodsArray = getArray(data, "goodses");
						if (goodsArray.length() > 1) {
							List<OrderModel> list2 = new ArrayList<OrderModel>();
							for (int k = 0; k < goodsArray.length(); k++) {
								JSONObject goodsJson = goodsArray
										.optJSONObject(k);
								OrderModel order2 = new OrderModel();
								order2.setGoodsContent(getString(goodsJson, "goodsName"));

								order2.setGoodsId(getInt(goodsJson, "id"));
								order2.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goodsJson, "goodsImg"));
								order2.setGoodsBuyNum(getString(goodsJson, "goodsCount"));
								order2.setOrderStatus(orderStatus);
								order2.setIsComment(isCommment);
								order2.setOrderId(orderId);
								order2.setSpecVal(getString(goodsJson, "specVal"));
								order2.setActualPaymentsFormat(actualPaymentsFormat);
								order2.setGoodsMoney(getString(goodsJson, "goodsPrice"));
								if (shopName.equals("")) {
									order2.setGoodsShopName("示例自营");
								} else {
									order2.setGoodsShopName(shopName);
								}
								list2.add(order2);
							}
							ItemModel model5 = new ItemModel(
									ItemModel.ORDER_GOODS, list2);
							all.add(model5);
						} else {
							for (int k = 0; k < goodsArray.length(); k++) {
								JSONObject goodsJson = goodsArray
										.optJSONObject(k);
								order.setGoodsContent(getString(goodsJson, "goodsName"));
								order.setGoodsId(getInt(goodsJson, "id"));
								order.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goodsJson, "goodsImg"));
								// Only this branch rewrites the order's status inside the goods
								// loop, with the same per-order value already set above.
								order.setOrderStatus(orderStatus);
								order.setGoodsBuyNum(getString(goodsJson, "goodsCount"));
								order.setGoodsMoney(getString(goodsJson, "goodsPrice"));
								order.setSpecVal(getString(goodsJson, "specVal"));
							}
							ItemModel model6 = new ItemModel(
									ItemModel.TAKE_GOODS, order);
							all.add(model6);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("3".equals(orderStatus)) {
			// Status "3": reads tradeNo for the order and per goods as status "1" does, and
			// single-goods rows use FINISH_ORDER.
			try {
				JSONObject jsonObject1 = new JSONObject(result);
				final JSONArray jsonArray1 = jsonObject1.optJSONArray("list");
				for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
					JSONArray jsonArray = jsonArray1.getJSONObject(i)
							.optJSONArray("list");
					for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
						OrderModel order = new OrderModel();

						JSONObject data = jsonArray.optJSONObject(j);
						int orderId = getInt(data, "id");

						String isComment = getString(data, "isComment");
						String orderStatus = getString(data, "orderStatus");
						String actualPaymentsFormat = getString(data,
								"actualPaymentsFormat");
						String shopName = getString(data, "shopName");
						String tradeNo = getString(data, "tradeNo");
						order.setIdCipher(getString(data, "idCipher"));
						if (shopName.equals("")) {
							order.setGoodsShopName("示例自营");
						} else {
							order.setGoodsShopName(shopName);
						}
						order.setTradeNo(tradeNo);
						order.setOrderId(orderId);
						order.setIsComment(isComment);
						order.setOrderStatus(orderStatus);
						order.setActualPaymentsFormat(actualPaymentsFormat);
						JSONArray goodsArray = getArray(data, "goodses");
						if (goodsArray.length() > 1) {
							List<OrderModel> list3 = new ArrayList<OrderModel>();
							for (int k = 0; k < goodsArray.length(); k++) {
								JSONObject goodsJson = goodsArray
										.optJSONObject(k);
								OrderModel order3 = new OrderModel();
								order3.setGoodsContent(getString(goodsJson, "goodsName"));

								order3.setGoodsId(getInt(goodsJson, "id"));
								order3.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goodsJson, "goodsImg"));
								order3.setGoodsBuyNum(getString(goodsJson, "goodsCount"));
								order3.setOrderStatus(orderStatus);
								order3.setIsComment(isComment);
								order3.setOrderId(orderId);
								order3.setGoodsMoney(getString(goodsJson, "goodsPrice"));
								order3.setSpecVal(getString(goodsJson, "specVal"));

								order3.setActualPaymentsFormat(actualPaymentsFormat);
								if (shopName.equals("")) {
									order3.setGoodsShopName("示例自营");
								} else {
									order3.setGoodsShopName(shopName);
								}
								list3.add(order3);
							}
							ItemModel model7 = new ItemModel(
									ItemModel.ORDER_GOODS, list3);
							all.add(model7);
						} else {
							for (int k = 0; k < goodsArray.length(); k++) {
								JSONObject goodsJson = goodsArray
										.optJSONObject(k);
								order.setGoodsContent(getString(goodsJson, "goodsName"));
								order.setGoodsId(getInt(goodsJson, "id"));
								order.setGoodsImg("http://203.0.113.1:8080"
										+ getString(goodsJson, "goodsImg"));
								order.setGoodsBuyNum(getString(goodsJson, "goodsCount"));
								order.setGoodsMoney(getString(goodsJson, "goodsPrice"));
								order.setSpecVal(getString(goodsJson, "specVal"));
							}
							ItemModel model9 = new ItemModel(
									ItemModel.FINISH_ORDER, order);
							all.add(model9);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			// Returning null here differs from the parsed branches, which return an empty list
			// when no orders are found, so callers need to handle both.
			all = null;
		}
		return all;
	}
}
