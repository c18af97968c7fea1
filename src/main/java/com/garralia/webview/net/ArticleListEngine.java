/*
 * Posts a message type and turns each entry of the reply's "list" array into a MessageModel. Each
 * model holds eight string fields: id, title, author, time text, link path, keyword, content and
 * article type. The outcome goes out under the ARTICLE success and failure event types.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表对象
 *
 */
public class ArticleListEngine extends BaseEngine {

    public ArticleListEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/member/do/arcitleList.jsp");
    }

    public void setType(int type) {
        // The int type is sent as text, e.g. 2 becomes "2".
        putParam("type", type + "");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ARTICLE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ARTICLE_FAILURE;
    }

    @Override
    protected Object parseResponse(String response) {
        // The list is returned even after a parse failure, so callers never receive null from this
        // engine.
        List<MessageModel> messages = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // A missing "list" throws here and yields an empty list. If a later entry is not an
            // object, the entries parsed before it are kept: with three entries and a bad second
            // one, the result holds one message.
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                MessageModel message = new MessageModel();
                JSONObject goods = list.getJSONObject(i);

                // isNull covers both an absent key and a JSON null, so such a field becomes "0"; a
                // message with no title, for example, shows "0" as its title.
                String id = goods.isNull("id")?"0":goods.optString("id", "0");
                String title = goods.isNull("title")?"0":goods.optString("title", "0");
                String author = goods.isNull("author")?"0":goods.optString("author", "0");
                String addTimeStr = goods.isNull("addTimeStr")?"0":goods.optString("addTimeStr", "0");
                String linkPath = goods.isNull("linkPath")?"0":goods.optString("linkPath", "0");
                String keyword = goods.isNull("keyword")?"0":goods.optString("keyword", "0");
                String content = goods.isNull("content")?"0":goods.optString("content", "0");
                String articleType = goods.isNull("articleType")?"0":goods.optString("articleType", "0");
                // Each parsed title is written to the log.
                Log.e("aaa",title);
                message.setId(id);
                message.setTitle(title);
                message.setAuthor(author);
                message.setAddTimeStr(addTimeStr);
                message.setLinkPath(linkPath);
                message.setKeyword(keyword);
                message.setContent(content);
                message.setArticleType(articleType);
                messages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }
}
