/*
 * Requests a page of the user's coupons for a given status and parses both the per-status counts
 * and the coupon rows into a single CouponNumModel. The caller fills the four query parameters
 * with setCouponQueryParams, the request is forced to POST, and parseResponse returns the model
 * even when parsing fails part way. Each row becomes a CouponModel holding a nested CouponData
 * built from the row's coupon object. It shares its endpoint and event types with CouponNumEngine,
 * which reads only the counts.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.CouponNumModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListEngine extends BaseEngine {

    public CouponListEngine(String tag) {
        super(tag, "http://shop.example/app//interface/member/do/couponList.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }


    /**
     * All four values are passed through as given text; nothing is defaulted or clamped here,
     * unlike the int page helpers in other engines.
     */
    public void setCouponQueryParams(String dhsUserId, String status,
                                     String pageNumber, String pageSize) {
        putParam("dhsUserId", dhsUserId);
        putParam("status", status);
        putParam("pageNumber", pageNumber);
        putParam("pageSize", pageSize);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.COUPOU_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.COUPON_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        CouponNumModel couponNumModel = new CouponNumModel();
        List<CouponModel> couponList = new ArrayList<>();//获取优惠券的列表数据
        // The full reply is written to the error log on every call.
        Log.e("ssss", response);
        try {

            JSONObject object = new JSONObject(response);
            // getJSONObject throws when couponNum is missing, which skips the whole list and
            // leaves couponModels unassigned.
            JSONObject couponNum = object.getJSONObject("couponNum");
            String notUse = getString(couponNum, "notUse");//没有使用的优惠券的数量
            String ex = getString(couponNum, "ex");//过期的优惠券的数量
            String use = getString(couponNum, "use");//已经使用的优惠券的数量
            couponNumModel.setNotUse(notUse);
            couponNumModel.setEx(ex);
            couponNumModel.setUse(use);
            // optJSONArray yields null when list is absent or not an array; in that case an empty
            // list is attached instead.
            JSONArray jsonArray = object.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CouponModel couponModel = new CouponModel();
                    JSONObject couponObject = jsonArray.getJSONObject(i);
                    couponModel.setId(getString(couponObject, "id"));
                    couponModel.setDhsUserId(getString(couponObject, "dhsUserId"));//用户的id
                    couponModel.setCouponId(getString(couponObject, "couponId"));//用户对应的优惠券的id
                    couponModel.setMemberId(getString(couponObject, "memberId"));
                    couponModel.setUseCount(getString(couponObject, "useCount"));
                    couponModel.setIsGet(getString(couponObject, "isGet"));
                    couponModel.setIsUse(getString(couponObject, "isUse"));//是否被使用
                    couponModel.setIsStale(getString(couponObject, "isStale"));
                    CouponModel.CouponData couponData = new CouponModel.CouponData();
                    // A row without a coupon object throws and ends the loop, and rows parsed
                    // before it are dropped, because couponList is attached only after the loop.
                    JSONObject coupon = couponObject.getJSONObject("coupon");
                    couponData.setAmount(getString(coupon, "amount"));//优惠券的金额
                    couponData.setDiscount(getString(coupon, "discount"));//折扣
                    couponData.setEndTimeShow(getString(coupon, "endTimeShow"));
                    couponData.setType(getString(coupon, "type"));
                    couponData.setTypeOfGenus(getString(coupon, "typeOfGenus"));
                    String publicEndTimeShow = getString(coupon, "publicEndTimeShow");
                    couponData.setPublicEndTimeShow(publicEndTimeShow);//有效期
                    Log.i("有效期--", publicEndTimeShow);
                    couponData.setStartTimeShow(getString(coupon, "startTimeShow"));
                    couponData.setUsePlaforam(getString(coupon, "usePlaforam"));
                    couponData.setFullAmount(getString(coupon, "fullAmount"));//满减的限制金额
                    couponData.setIsShopcat(getString(coupon, "isShopcat"));
                    couponData.setCouponRange(getString(coupon, "couponType"));
                    couponData.setPublicTimeShow(getString(coupon, "publicTimeShow"));
                    couponData.setName(getString(coupon, "name"));
                    couponData.setId(getString(coupon, "id"));
                    couponData.setCouponRange(getString(coupon, "couponRange"));
                    couponData.setSn(getString(coupon, "sn"));
                    couponData.setDesc(getString(coupon, "desc"));
                    couponData.setStatus(getString(coupon, "status"));
                    couponModel.couponData = couponData;
                    couponList.add(couponModel);
                }
            }
            // Reached only when every row parsed without error.
            couponNumModel.couponModels = couponList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return couponNumModel;
    }
}
