/*
 * Checks whether the user has unread messages, over POST. setUserId stores the user id. The
 * reply's success flag and isHave value are copied into an IsHaveMessage, along with a NewsNumber
 * built from the "newsNumber" object. The result object is returned even when parsing fails
 * part-way.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.NewsNumber;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCheckEngine extends BaseEngine {
    public NewsCheckEngine(String baseURL) {
        super(baseURL, "http://www.mall.example/app//interface/member/do/isHaveNews.jsp");
    }

    public void setUserId(String userid)
    {
        // The id is sent exactly as the caller passes it.
        super.putParam("dhsUserId",userid);
    }
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.IS_HAVE_MESSAGE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.IS_HAVE_MESSAGE_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        IsHaveMessage isHaveMessage =new IsHaveMessage();
        // Starting from "" gives the log call after the try a value when parsing fails before
        // isHave is read.
        String ishave ="";

        try {
            JSONObject obj =new JSONObject(result);
            isHaveMessage.setSuccess(getBoolean(obj,"success"));
            ishave =getString(obj, "isHave");
            isHaveMessage.setIsHave(ishave);
            // getJSONObject throws if "newsNumber" is missing. The success and isHave values
            // already set are kept, but no NewsNumber is attached.
            JSONObject jb = obj.getJSONObject("newsNumber");
            //小红点信息
            NewsNumber newsNumber =new NewsNumber();
            // The system-message, user-message and total counts are kept as strings, as returned
            // by getString.
            newsNumber.setNewSysMess(getString(jb,"newSysMess"));
            newsNumber.setNewUserMess(getString(jb,"newUserMess"));
            newsNumber.setNewsCount(getString(jb,"newsCount"));
            isHaveMessage.setNewsNumber(newsNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("ishave",ishave);
        return isHaveMessage;
    }
}
