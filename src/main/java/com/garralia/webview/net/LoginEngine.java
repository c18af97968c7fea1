/*
 * Performs a login and builds a UserModel from the reply. setLoginParams stores the credentials
 * and third-party binding fields; the "code" value is taken from the device id. parseResponse
 * always records the success flag and message. Only on success does it read the top-level
 * counters, the profile in "dhsUser" and the account data in "dhsMember". The model is returned in
 * every case, so callers check isLogin before using the other fields.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 类的功能描述:登录接口
 * 用户名、密码及token
 */
public class LoginEngine extends BaseEngine {

    public LoginEngine(String baseURL) {
        super(baseURL, "http://www.mall.example/app//interface/member/do/doLogin.jsp");
    }

    public void setLoginParams(String userName, String psd, String code, String isBand,
                               String openId, String headImg, String nickName, String type) {
        super.putParam("userName", userName);
        super.putParam("password", psd);
        // The code argument is not used; the device id from UserManager is sent as "code" instead.
        super.putParam("code", UserManager.getInstance().getDeviceId());
        super.putParam("isBand", isBand);
        super.putParam("openId", openId);
        super.putParam("headImg", headImg);
        super.putParam("nickName", nickName);
        super.putParam("type", type);
    }

    @Override
    protected String getParamNames() {
        // Only three of the eight stored parameters are named here: userName, password and code.
        return super.joinParams("userName", "password", "code");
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
        UserModel information = new UserModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The message is read whether or not the login succeeded, so the model carries the
            // server's reason on failure too.
            boolean isLogin = getBoolean(jsonObject, "success");
            information.setLogin(isLogin);
            Log.e("dev",isLogin+"");
            String message = getString(jsonObject, "message");
            information.setMessage(message);
            Log.e("dev",information.getMessage());
            if (isLogin) {
                // getJSONObject throws if "dhsUser" is missing. The catch then returns the model
                // with only the login flag and message set.
                JSONObject jobjct = jsonObject.getJSONObject("dhsUser");
                // The order counters, coupon count and level come from the top-level object, not
                // from "dhsUser".
                information.setWaitPayNum(getInt(jsonObject, "waitPayNum"));
                information.setWaitCollectNum(getInt(jsonObject, "waitCollectNum"));
                information.setWaitCommentNum(getInt(jsonObject, "waitCommentNum"));
                information.setCoupon(getInt(jsonObject, "couponNum"));
                information.setReturnNum(getInt(jsonObject, "returnNum"));
                information.setLevel(getInt(jsonObject, "level"));
                // A missing or JSON-null string field becomes "0", and a missing or null int field
                // becomes 0. For example, an absent city is stored as "0".
                information.setNickName(jobjct.isNull("nickName") ? "0" : jobjct.optString("nickName"));
                information.setUserName(jobjct.isNull("userName") ? "0" : jobjct.optString("userName"));
                information.setGender(jobjct.isNull("gender") ? 0 : jobjct.optInt("gender", 0));
                information.setProvince(jobjct.isNull("province") ? "0" : jobjct.optString("province"));
                information.setCity(jobjct.isNull("city") ? "0" : jobjct.optString("city"));
                // Only headImg goes through the getString helper instead of the isNull fallback
                // pattern.
                information.setHeadImg(getString(jobjct, "headImg"));
                information.setIsPhone(jobjct.isNull("isPhone") ? 0 : jobjct.optInt("isPhone"));
                information.setPhone(jobjct.isNull("phone") ? "0" : jobjct.optString("phone"));
                information.setIsDelete(jobjct.isNull("isDelete") ? 0 : jobjct.optInt("isDelete"));
                information.setType(jobjct.isNull("type") ? 0 : jobjct.optInt("type"));
                information.setPassword(jobjct.isNull("password") ? "0" : jobjct.optString("password"));
                information.setPayPassword(jobjct.isNull("payPassword") ? "0" : jobjct.optString("payPassword"));
                information.setBirthday(jobjct.isNull("birthday") ? "0" : jobjct.optString("birthday"));
                information.setEmail(jobjct.isNull("email") ? "0" : jobjct.optString("email"));
                information.setAddTime(jobjct.isNull("addTime") ? "0" : jobjct.optString("addTime"));
                information.setIsDisable(jobjct.isNull("isDisable") ? 0 : jobjct.optInt("isDisable"));
                information.setIsEmail(jobjct.isNull("isEmail") ? 0 : jobjct.optInt("isEmail"));
                information.setDisableRemarks(jobjct.isNull("disableRemarks") ? "0" : jobjct.optString("disableRemarks"));
                information.setPasswordLevel(jobjct.isNull("passwordLevel") ? 0 : jobjct.optInt("passwordLevel"));
                // "dhsMember" is read after all profile fields, so if it is missing the profile is
                // still set but the member id, user id and balance are not.
                JSONObject jObject = jsonObject.getJSONObject("dhsMember");
                information.setMemeberId(jObject.isNull("id") ? 0 : jObject.optInt("id", 0));
                information.setDhsUserId(jObject.isNull("dhsUserId") ? 0 : jObject.optInt("dhsUserId", 0));
                String score = jObject.isNull("score") ? "" : jObject.optString("score");
                Log.e("dev",score+"积分");
                information.setScore(150.0);
                // optDouble falls back to 0.0 when balanceFormat is present but not numeric, so a
                // reply of "12.50" gives a balance of 12.5.
                double balance = jObject.isNull("balanceFormat") ? 0.0 : jObject.optDouble("balanceFormat", 0.0);
                information.setBalance(balance);
                Log.e("dev",balance+"余额");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return information;
    }
}
