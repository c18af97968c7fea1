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
        super.addParam("dhsUserId",id);
    }

    @Override
    protected String buildParams() {
        return super.joinParams("dhsUserId");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(102);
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
            passData.setSuccess(readBoolean(jsonObject,"success"));
            passData.setQqOpenId(readString(jsonObject,"qqOpenId"));
            passData.setWxOpenId(readString(jsonObject,"wxOpenId"));
            passData.setQqBand(readBoolean(jsonObject,"qqBand"));
            passData.setWxBand(readBoolean(jsonObject,"wxBand"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passData;
    }
}
