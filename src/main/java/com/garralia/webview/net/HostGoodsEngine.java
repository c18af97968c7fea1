/*
 * Requests a goods list over POST, with paging fixed in the constructor, and maps at most the
 * first six rows into GoodsModel objects. parseResponse returns null when the success flag is
 * false, when "list" is missing or empty, or when parsing throws, so callers must handle null.
 * Outcomes are reported under the HOTGOODS DataEvent types.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostGoodsEngine extends BaseEngine {

    public HostGoodsEngine(String webUrl) {
        super(webUrl, "http://www.mall.example/app//interface/goods/do/hostGoods.jsp");
        // Paging is set once at construction: page 1 with 8 rows, of which the parser keeps at
        // most six.
        super.putParam("pageNumber","1");
        super.putParam("pageSize","8");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.HOTGOODS_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.HOTGOODS_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        try {
            JSONObject obj =new JSONObject(result);
            // Only a true success flag leads to a list. Any other value falls through to the null
            // return at the end.
            if(getBoolean(obj,"success"))
            {
                JSONArray array = getArray(obj,"list");
                if(array ==null||array.length()<=0)
                {
                    return null;
                }
                int length = array.length();
                // The result is capped at six: a reply with 8 rows yields 6 models, and a reply
                // with 4 rows yields 4.
                if(length >6)
                {
                    length = 6;
                }
                List<GoodsModel> list =new ArrayList<GoodsModel>();
                for(int i=0;i<length;i++)
                {
                    JSONObject rowobj =array.optJSONObject(i);
                    GoodsModel model =new GoodsModel();
                    model.setGoodsImg(getString(rowobj, "firstImg"));
                    model.setId(getString(rowobj, "id"));
                    model.setGoodsName(getString(rowobj,"fullName"));
                    model.setGoodsPrice(getString(rowobj, "goodsPriceStr"));
                    // Stock and sales pass "0" as an extra argument to getString. The other fields
                    // use the two-argument form.
                    model.setStock(getString(rowobj, "stock","0"));
                    model.setGoodsSale(getString(rowobj,"sales","0"));
                    list.add(model);
                }
                return list;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
