/*
 * Sends a third-party account login request and turns the JSON reply into a UserModel. Callers
 * fill the request through putLoginParams, which puts eight named values into the base engine,
 * while getParamNames passes on only three of those names. parseResponse reads success and message
 * first. Only when success is true does it go on to read the order counters, the dhsUser block and
 * then the dhsMember block, so a failure reply yields a model holding just those two values. The
 * two type overrides give the base class the event types for success and failure.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆（第三方账号登录发送）
 *
 */
public class LoginEngine2 extends BaseEngine {

    /**
     * Binds this engine to one login endpoint; the tag goes to the base class as given.
     */
    public LoginEngine2(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/doLogin.jsp");
    }

    public void putLoginParams(String userName, String password,
                               String keyCode, String isband, String openId, String headimg, String nickName) {
        super.putParam("userName", userName);
        super.putParam("password", password);
        // the "code" parameter always carries the device code, not the keyCode argument
        super.putParam("code", UserManager.getInstance().getDeviceId());
        super.putParam("isBand", isband);
        super.putParam("openId", openId);
        super.putParam("headImg", headimg);
        super.putParam("nickName", nickName);
        // loginSource is the constant "1" for every call, not a caller argument.
        super.putParam("loginSource", "1");
    }

    @Override
    protected String getParamNames() {
        // Returns only three of the eight names put by putLoginParams; isBand, openId, headImg,
        // nickName and loginSource are left out of this list.
        return joinParams("userName", "password", "code");
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.LOGIN_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.LOGIN_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // The model is created before parsing so that it is returned even when the reply is not
        // valid JSON; in that case none of its setters have run.
        UserModel userModel = new UserModel();

        try {
            JSONObject obj = new JSONObject(response);
            // success and message are read before the branch, so even a failure reply carries both
            // into the model.
            boolean success = getBoolean(obj, "success");
            userModel.setLogin(success);
            Log.e("LoginEngine2","" + success);
            String message = getString(obj, "message");
            userModel.setMessage(message);
            Log.e("LoginEngine2", userModel.getMessage());
            // obj.getJSONObject throws JSONException when dhsUser is absent or not an object,
            // which jumps to the catch and leaves login true and message set but nothing else
            // filled.
            if (success) {
                JSONObject userObj = obj.getJSONObject("dhsUser");
                // The order counters sit at the top level of the reply next to dhsUser, not inside
                // it.
                int waitPayNum = getInt(obj, "waitPayNum");
                userModel.setWaitPayNum(waitPayNum);

                int waitCollectNum = getInt(obj, "waitCollectNum");
                userModel.setWaitCollectNum(waitCollectNum);

                int waitCommentNum = getInt(obj, "waitCommentNum");
                userModel.setWaitCommentNum(waitCommentNum);

                int coupon = getInt(obj, "couponNum");
                userModel.setCoupon(coupon);

                int returnNum = getInt(obj, "returnNum");
                userModel.setReturnNum(returnNum);

                // Each profile string uses "0" when the key is absent or JSON null, since isNull
                // is true in both cases; e.g. {"nickName":null} stores "0" and {"nickName":"abc"}
                // stores "abc".
                String userNickName = userObj.isNull("nickName") ? "0" : userObj.optString("nickName");
                userModel.setNickName(userNickName);

                String userUserName = userObj.isNull("userName") ? "0" : userObj.optString("userName");
                userModel.setUserName(userUserName);

                // Numeric fields fall back to 0 when the key is absent or null and, through
                // optInt's default, when the value cannot be read as a number; e.g. "x" gives 0
                // while "2" gives 2.
                int userGender = userObj.isNull("gender") ? 0 : userObj.optInt("gender", 0);
                userModel.setGender(userGender);

                String userProvince = userObj.isNull("province") ? "0" : userObj.optString("province");
                userModel.setProvince(userProvince);

                String userCity = userObj.isNull("city") ? "0" : userObj.optString("city");
                userModel.setCity(userCity);

                String userHeadImg = userObj.isNull("headImg") ? "0" : userObj.optString("headImg");
                // Values containing "http" and the "0" placeholder are stored as is; anything else
                // is treated as a server-relative path and prefixed, e.g. "/img/a.jpg" becomes the
                // prefix followed by "/img/a.jpg". The isNull test is needed because "0" contains
                // no "http" and would otherwise be prefixed.
                if (userHeadImg.contains("http") || userObj.isNull("headImg")){
                    userModel.setHeadImg(userHeadImg);
                }else {
                    userModel.setHeadImg("http://203.0.113.10:8080" + userHeadImg);
                }

                int userIsPhone = userObj.isNull("isPhone") ? 0 : userObj.optInt("isPhone");
                userModel.setIsPhone(userIsPhone);

                String userPhone = userObj.isNull("phone") ? "0" : userObj.optString("phone");
                userModel.setPhone(userPhone);

                int userIsDelete = userObj.isNull("isDelete") ? 0 : userObj.optInt("isDelete");
                userModel.setIsDelete(userIsDelete);

                int userType = userObj.isNull("type") ? 0 : userObj.optInt("type");
                userModel.setType(userType);

                String userPassword = userObj.isNull("password") ? "0" : userObj.optString("password");
                userModel.setPassword(userPassword);

                String userPayPassword = userObj.isNull("payPassword") ? "0" : userObj.optString("payPassword");
                userModel.setPayPassword(userPayPassword);

                String userBirthday = userObj.isNull("birthday") ? "0" : userObj.optString("birthday");
                userModel.setBirthday(userBirthday);


                String userEmail = userObj.isNull("email") ? "0" : userObj.optString("email");
                userModel.setEmail(userEmail);

                String userAddTime = userObj.isNull("addTime") ? "0" : userObj.optString("addTime");
                userModel.setAddTime(userAddTime);

                int userIsDisable = userObj.isNull("isDisable") ? 0 : userObj.optInt("isDisable");
                userModel.setIsDisable(userIsDisable);

                int userIsEmail = userObj.isNull("isEmail") ? 0 : userObj.optInt("isEmail");
                userModel.setIsEmail(userIsEmail);

                String userDisableRemarkst = userObj.isNull("disableRemarks") ? "0" : userObj.optString("disableRemarks");
                userModel.setDisableRemarks(userDisableRemarkst);

                int userPasswordLevel = userObj.isNull("passwordLevel") ? 0 : userObj.optInt("passwordLevel");
                userModel.setPasswordLevel(userPasswordLevel);

                // dhsMember is read after all user fields, so if it is absent the JSONException
                // leaves the user fields filled but level, ids, score and balance unset.
                JSONObject memberObj = obj.getJSONObject("dhsMember");

                // level goes through the base-class getInt, while id and dhsUserId use the isNull
                // check with a 0 default.
                int memberLevel = getInt(memberObj, "level");
                userModel.setLevel(memberLevel);

                int memberId = memberObj.isNull("id") ? 0 : memberObj.optInt("id", 0);
                userModel.setMemeberId(memberId);

                int dhsUserId = memberObj.isNull("dhsUserId") ? 0 : memberObj.optInt("dhsUserId", 0);
                userModel.setDhsUserId(dhsUserId);

                // optDouble without a default yields NaN for a value that is present but not
                // numeric, unlike balance below; a numeric string such as "12.5" is converted to
                // 12.5.
                double score = memberObj.isNull("score") ? 0.00 : memberObj.optDouble("score");
                Log.e("LoginEngine2",score+"");
                userModel.setScore(score);

                // balance comes from the balanceFormat key and falls back to 0.00 for absent, null
                // and non-numeric values alike.
                double balance = memberObj.isNull("balanceFormat") ? 0.00 : memberObj.optDouble("balanceFormat", 0.00);
                userModel.setBalance(balance);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same model is returned whether parsing finished or stopped at a JSONException.
        return userModel;
    }
}
