/*
 * Fetches the coupons for a set of goods in a region, optionally for a given user, as a POST to
 * the mall endpoint, and reports the outcome under the SHOPCARTCOUPON event types. addCouponParams
 * fills the query before the request. parseResponse reads two optional arrays, coupons and
 * userCoupons, each holding the same field set. These go into CouponData and CouponDataUser lists
 * on one CouponModel, which is returned even when parsing fails part way.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getGoodsCoupons
 * 
 */
public class ShopCartCouponEngine extends BaseEngine {


	public ShopCartCouponEngine(String dhsUserId) {
		super(dhsUserId, "http://www.mall.example/mall//interface/member/do/getGoodsCoupons.jsp");
	}

	/**
	 * The argument is ignored; the request always goes out as POST.
	 */
	@Override
	protected void setMethod(@BaseEngine.Method int method) {

		super.setMethod(POST);
	}

	/**
	 * dhsUserId must not be null, since equals is called on it. An empty string leaves the
	 * dhsUserId parameter out entirely, so the request is made without a user. goodsIds, regionId
	 * and type are put in every case.
	 */
	public void addCouponParams(String dhsUserId, String goodsIds, String regionId, String type) {
		if(!dhsUserId.equals("")) {
			putParam("dhsUserId", dhsUserId);

		}
		putParam("goodsIds",goodsIds);
		putParam("regionId",regionId);
		putParam("type",type);

	}

	@Override
	protected DataEvent.Type getSuccessType() {
		return DataEvent.Type.SHOPCARTCOUPON_SUCCESS;
	}

	@Override
	protected DataEvent.Type getFailureType() {
		return DataEvent.Type.SHOPCARTCOUPON_FAILURE;
	}

	@Override
	protected Object parseResponse(String response) {

		// The model is created before the try so that a parse failure still returns it, with
		// whatever lists were filled before the exception.
		CouponModel couponModel = new CouponModel();
		CouponModel.CouponData couponData = null;
		CouponModel.CouponDataUser couponDataUser = null;
		List<CouponModel.CouponData> couponDataList = new ArrayList<CouponModel.CouponData>();
		List<CouponModel.CouponDataUser> couponDataUserList = new ArrayList<CouponModel.CouponDataUser>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			//coupons
			JSONArray couponArray = jsonObject.optJSONArray("coupons");
			// optJSONArray gives null when the key is missing or is not an array, so a reply
			// without coupons skips this block and leaves couponDatas as the model's own default.
			if ( null != couponArray ){
				for (int i = 0; i < couponArray.length(); i++){
					couponData = new CouponModel.CouponData();
					// getJSONObject throws if an element is not an object, which ends parsing here
					// and leaves only the coupons read so far in the model.
					JSONObject jsonObject1 = couponArray.getJSONObject(i);

						String amount = getString(jsonObject1,"amount");
						couponData.setAmount(amount);
						String discount = getString(jsonObject1,"discount");
						couponData.setDiscount(discount);
						String endTimeShow = getString(jsonObject1,"endTimeShow");
						couponData.setEndTimeShow(endTimeShow);
						String type = getString(jsonObject1,"type");
						couponData.setType(type);
						String typeOfGenus = getString(jsonObject1,"typeOfGenus");
						couponData.setTypeOfGenus(typeOfGenus);
						String publicEndTimeShow = getString(jsonObject1,"publicEndTimeShow");
						couponData.setPublicEndTimeShow(publicEndTimeShow);
						String startTimeShow = getString(jsonObject1,"startTimeShow");
						couponData.setStartTimeShow(startTimeShow);
						String usePlaforam = getString(jsonObject1,"usePlaforam");
						couponData.setUsePlaforam(usePlaforam);
						String fullAmount = getString(jsonObject1,"fullAmount");
						couponData.setFullAmount(fullAmount);
						String isShopcat	= getString(jsonObject1,"isShopcat");
						couponData.setIsShopcat(isShopcat);
						String couponType = getString(jsonObject1,"couponType");
						couponData.setCouponRange(couponType);
						String publicTimeShow = getString(jsonObject1,"publicTimeShow");
						couponData.setPublicTimeShow(publicTimeShow);
						String name = getString(jsonObject1,"name");
						couponData.setName(name);
						String id = getString(jsonObject1,"id");
						couponData.setId(id);
						String couponRange = getString(jsonObject1,"couponRange");
						couponData.setCouponRange(couponRange);
						String sn  = getString(jsonObject1,"sn");
						couponData.setSn(sn);
						String desc = getString(jsonObject1,"desc");
						couponData.setDesc(desc);
						String status = getString(jsonObject1,"status");
						couponData.setStatus(status);
						couponDataList.add(couponData);
						// Reassigned on every pass with the same list, so couponDatas is set only
						// once at least one coupon has been read.
						couponModel.couponDatas = couponDataList;
					}
			}
			//userCoupons***************************************************

			JSONArray userCouponsArray = jsonObject.optJSONArray("userCoupons");
			// Mirrors the coupons block for userCoupons into couponDataUsers. A missing array
			// leaves that field untouched, and a failure here keeps all coupons already parsed.
			if ( null != userCouponsArray ){
				for (int ii = 0; ii < userCouponsArray.length(); ii++){
					couponDataUser = new CouponModel.CouponDataUser();
					JSONObject jsonObject1 = userCouponsArray.getJSONObject(ii);

					String amount = getString(jsonObject1,"amount");
					couponDataUser.setAmount(amount);
					String discount = getString(jsonObject1,"discount");
					couponDataUser.setDiscount(discount);
					String endTimeShow = getString(jsonObject1,"endTimeShow");
					couponDataUser.setEndTimeShow(endTimeShow);
					String type = getString(jsonObject1,"type");
					couponDataUser.setType(type);
					String typeOfGenus = getString(jsonObject1,"typeOfGenus");
					couponDataUser.setTypeOfGenus(typeOfGenus);
					String publicEndTimeShow = getString(jsonObject1,"publicEndTimeShow");
					couponDataUser.setPublicEndTimeShow(publicEndTimeShow);
					String startTimeShow = getString(jsonObject1,"startTimeShow");
					couponDataUser.setStartTimeShow(startTimeShow);
					String usePlaforam = getString(jsonObject1,"usePlaforam");
					couponDataUser.setUsePlaforam(usePlaforam);
					String fullAmount = getString(jsonObject1,"fullAmount");
					couponDataUser.setFullAmount(fullAmount);
					String isShopcat	= getString(jsonObject1,"isShopcat");
					couponDataUser.setIsShopcat(isShopcat);
					String couponType = getString(jsonObject1,"couponType");
					couponDataUser.setCouponRange(couponType);
					String publicTimeShow = getString(jsonObject1,"publicTimeShow");
					couponDataUser.setPublicTimeShow(publicTimeShow);
					String name = getString(jsonObject1,"name");
					couponDataUser.setName(name);
					String id = getString(jsonObject1,"id");
					couponDataUser.setId(id);
					String couponRange = getString(jsonObject1,"couponRange");
					couponDataUser.setCouponRange(couponRange);
					String sn  = getString(jsonObject1,"sn");
					couponDataUser.setSn(sn);
					String desc = getString(jsonObject1,"desc");
					couponDataUser.setDesc(desc);
					String status = getString(jsonObject1,"status");
					couponDataUser.setStatus(status);
					couponDataUserList.add(couponDataUser);
					couponModel.couponDataUsers = couponDataUserList;

				}
			}

		} catch (JSONException e) {
			// JSON errors are only printed; the caller still gets a model, never null.
			e.printStackTrace();
		}
		return couponModel;
	}

}
