/*
 * Requests an image verification code over POST. setImageCode sends the code value. The reply's
 * "imgUrl" is stored on a new UserModel, which is the only field this engine sets.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成图片验证码
 */
public class PicCodeEngine extends BaseEngine {
    public PicCodeEngine(String baseURL) {
        super(baseURL, "http://www.mall.example/app//interface/member/do/applyPicCode.jsp");
    }

    public void setImageCode(String code){
        // The code is sent exactly as the caller passes it.
        super.putParam("code",code);
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.IMAGE_CODE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.IMAGE_CODE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        UserModel userModel = new UserModel();
        try {
            JSONObject obj = new JSONObject(result);
            // A missing or null imgUrl is stored as "". A parse failure leaves the image URL
            // unset.
            userModel.setImageUrl(obj.isNull("imgUrl")?"":obj.optString("imgUrl",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userModel;
    }
}
