/*
 * Fetches the member's coupon-centre list. Callers fill in the user, region and paging values
 * through setCouponParams, and the request always goes out as POST. The JSON reply becomes a
 * LeadingCenterCoupon that holds DhsCoupons entries, and each entry carries its own GoodsList
 * items. Results are reported under the leading-coupon DataEvent types. parseResponse always
 * returns a LeadingCenterCoupon object, even when the reply cannot be parsed.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.DhsCoupons;
import com.garralia.webview.model.GoodsList;
import com.garralia.webview.model.LeadingCenterCoupon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 类的功能描述:优惠券中心
 */
public class CouponCenterEngine extends BaseEngine {

    public CouponCenterEngine(String baseURL) {
        // The service path is fixed here, and only the base URL comes from the caller.
        super(baseURL, "http://www.mall.example/app//interface/member/do/couponCenter.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        // The requested method is ignored and POST is always passed up, so a caller cannot switch
        // this engine to another method.
        super.setMethod(POST);
    }

    /**
     * @param dhsUserId   用户id
     * @param regionId    地区id
     * @param pageNumber  第几页
     * @param pageSize    每页显示涨条数
     */
    public  void setCouponParams(String dhsUserId,String regionId,String pageNumber,String pageSize){
        // All four values are stored as the caller gives them, as strings. No paging range or
        // format is checked here.
        super.putParam("dhsUserId",dhsUserId);
        super.putParam("regionId",regionId);
        super.putParam("pageNumber",pageNumber);
        super.putParam("pageSize",pageSize);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.LEADING_COUPOU_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.LEADING_COUPON_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {

        LeadingCenterCoupon coupons = new LeadingCenterCoupon() ;
        List<DhsCoupons> couponsList = new ArrayList<DhsCoupons>();

        try {
            JSONObject jobjt = new JSONObject(result);
            coupons.setSuccess(getString(jobjt,"success"));
            // optJSONArray gives null when "dhsCoupons" is missing or is not an array. The null
            // check then leaves the coupon list empty instead of throwing.
            JSONArray jsonArray = jobjt.optJSONArray("dhsCoupons");
            if (jsonArray != null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    DhsCoupons couponModels = new DhsCoupons();
                    // getJSONObject throws if an element is not an object. The catch then skips
                    // setDhsCouponsList, so only the success value is set on the result.
                    JSONObject object = jsonArray.getJSONObject(i);
                    couponModels.setId(getString(object,"id"));
                    couponModels.setType(getString(object,"type"));
                    couponModels.setAmount(getString(object,"amount"));
                    couponModels.setDiscount(getString(object,"discount"));
                    couponModels.setFullAmount(getString(object,"fullAmount"));
                    couponModels.setTypeOfGenus(getString(object,"typeOfGenus"));
                    couponModels.setCanUseCount(getInt(object,"canUseCount"));
                    couponModels.setUseCount(getInt(object,"useCount"));
                    couponModels.setFormatDiscount(getString(object,"formatDiscount"));
                    couponModels.setName(getString(object,"name"));
                    List<GoodsList> goodsLists = new ArrayList<GoodsList>();
                    // Each coupon gets its own goods list, which stays empty when "goodsList" is
                    // absent or is not an array.
                    JSONArray goodsListJsonArry = object.optJSONArray("goodsList");
                    if (goodsListJsonArry != null)
                    {
                        for (int j=0;j<goodsListJsonArry.length();j++)
                        {
                            GoodsList goodsList = new GoodsList();
                            JSONObject goodsOlist = goodsListJsonArry.getJSONObject(j);
                            goodsList.setId(getString(goodsOlist,"id"));
                            // The image is read from the key "mianImgStr", spelled exactly as the
                            // response uses it.
                            goodsList.setImg(getString(goodsOlist,"mianImgStr"));
                            goodsLists.add(goodsList);
                        }
                    }
                    // The goods list is set on every parsed coupon, including when it is empty, so
                    // it is never left unset for a coupon that was parsed.
                    couponModels.setGoodsLists(goodsLists);
                    couponsList.add(couponModels);
                }
            }
            coupons.setDhsCouponsList(couponsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coupons;
    }
}
