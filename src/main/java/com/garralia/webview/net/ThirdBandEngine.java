/*
 * Asks over POST whether a user's account is bound to third-party logins. setUserId stores the
 * user id, which is the only parameter named by getParamNames. The reply's success flag, the QQ
 * and WeChat open ids and the two binding flags are copied into a PassData object, which is
 * returned in every case.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.PassData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 内容:第三方绑定接口
 */
public class ThirdBandEngine extends BaseEngine {
    public ThirdBandEngine(String baseURL) {
        super(baseURL, "http://www.mall.example/app//interface/member/do/isBandThird.jsp");
    }

    public void setUserId(String id){
        // The id is sent exactly as the caller passes it.
        super.putParam("dhsUserId",id);
    }

    @Override
    protected String getParamNames() {
        return super.joinParams("dhsUserId");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ISTHRIDBALAN_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ISTHRIDBALAN_FAILURE;
    }

    @Override
    protected Object parseResponse(String Response) {
        PassData passData = new PassData();
        try {
            JSONObject jsonObject = new JSONObject(Response);
            // Each field is read on its own from the top-level object, in order. A parse error
            // stops the remaining reads, and the fields read so far stay set.
            passData.setSuccess(getBoolean(jsonObject,"success"));
            passData.setQqOpenId(getString(jsonObject,"qqOpenId"));
            passData.setWxOpenId(getString(jsonObject,"wxOpenId"));
            passData.setQqBand(getBoolean(jsonObject,"qqBand"));
            passData.setWxBand(getBoolean(jsonObject,"wxBand"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PassData is returned even when the reply could not be parsed, in which case none of its
        // fields are set.
        return passData;
    }
}
