/*
 * Posts a change to the quantity of one shopping-cart entry and passes the reply text back without
 * parsing it.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;

/***
 * 加减商品数量
 *
 */


public class ShopCartAddDeleteEngine extends BaseEngine {
    public ShopCartAddDeleteEngine(String requestTag) {
        super(requestTag, "http://www.mall.example/dhs//interface/goods/do/updateShopCartNum.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        // Whatever method is requested, POST is what reaches the base class.
        super.setMethod(POST);
    }

    /**
     *
     * @param type	类型
     * @param count	数量
     *
     */

    public void setParams(String dhsUserId ,String shoppingCartId,int type,int count){
        putParam("dhsUserId", dhsUserId);
        putParam("shoppingCartId", shoppingCartId);
        // type and count are sent as decimal strings, so a count of 3 goes out as "3".
        putParam("type",""+ type);
        putParam("count",""+ count);
    }
    @Override
    public void reset() {
        // Adds nothing to the base reset, since this engine keeps no fields of its own.
        super.reset();
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ADDDELETE_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ADDDELETE_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {

        Log.e("qqq",s);
        // The body is returned as it came, so callers receive the JSON text rather than a parsed
        // object.
        return s;
    }
}
