/*
 * Posts a user id and a member id and fills a UserInfoModel with coupon counts, order counts by
 * stage, balance and score. Parsing stops at the first JSON failure. The model is returned either
 * way, holding whatever fields were set before that point.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEngine extends BaseEngine {
    public UserInfoEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/member/do/getUserMessFull.jsp");
    }

    /**
     * 用户个人中心的接口
     * dhsUserId 用户的id     dhsMemberId用户会员的id
     */
    public void setParams(String dhsUserId ,String dhsMemberId){
        putParam("dhsUserId", dhsUserId);
        putParam("dhsMemberId",dhsMemberId);
    }


    @Override
    protected void setMethod(@Method int method) {
        // POST is forced regardless of the method requested.
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.USERINFO_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.USERINFO_FAILUER;
    }

    @Override
    protected Object parseResponse(String s) {
        // Created before parsing, so a body that is not JSON still yields an empty model rather
        // than null.
        UserInfoModel userInfoModel = new UserInfoModel();
        UserInfoModel.CouponData couponData = new UserInfoModel.CouponData();
        try {
            JSONObject jsonObject = new JSONObject(s);

            // getJSONObject throws when couponNum is missing, and since it runs first, none of the
            // fields below are set in that case.
            JSONObject couponNum = jsonObject.getJSONObject("couponNum");
            String notUse = getString(couponNum,"notUse");
            String ex = getString(couponNum,"ex");
            String use  = getString(couponNum,"use");
            String count  = getString(couponNum,"count");
            couponData.setCount(count);
            couponData.setNotUse(notUse);
            couponData.setEx(ex);
            couponData.setUse(use);
            // couponData is attached only after all four coupon values are read.
            userInfoModel.couponData = couponData;

            int waitPayNum = getInt(jsonObject,"waitPayNum");
            int waitCollectNum = getInt(jsonObject,"waitCollectNum");
            int returnNum = getInt(jsonObject,"returnNum");
            int  waitCommentNum = getInt(jsonObject,"waitCommentNum");
            String balanceFormat = getString(jsonObject,"balanceFormat");
            int allNum = getInt(jsonObject,"allNum");
            String score = getString(jsonObject,"score");
            // The order counts and the balance are set only after every value above has been read,
            // so a failure in any of those reads leaves all of them unset.
            userInfoModel.setWaitPayNum(waitPayNum);
            userInfoModel.setWaitCollectNum(waitCollectNum);
            userInfoModel.setReturnNum(returnNum);
            userInfoModel.setWaitCommentNum(waitCommentNum);
            userInfoModel.setBalanceFormat(balanceFormat);
            userInfoModel.setAllNum(allNum);
            userInfoModel.setScore(score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoModel;
    }
}
