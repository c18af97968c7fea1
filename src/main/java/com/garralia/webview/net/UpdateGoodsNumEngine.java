/*
 * Changes the count of one cart entry and reports the outcome with the entry's key, its list
 * position and the remaining stock. setParams picks the parameters by login state. parseResponse
 * records stock in a field, and dispatchResult reads that field afterwards to build the payload.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改商品数量
 */

public class UpdateGoodsNumEngine extends BaseEngine{
    /**
     * Kept from setParams and echoed in the payloads that dispatchResult sends.
     */
    private int position;
    private String goodsKey;
    /**
     * Filled by parseResponse from the reply, 0 when absent, and read later by dispatchResult.
     */
    private int stock = 0;
    public UpdateGoodsNumEngine(String requestTag){
        super(requestTag, "http://www.mall.example/dhs//interface/goods/do/updateShopCartNum.jsp");
    }

    public void setParams(String goodsKey, int position ,int count){
        this.goodsKey = goodsKey;
        this.position = position;
        if(UserManager.getInstance().isLoggedIn()){//用户登陆
            putParam("dhsUserId", String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
            String shoppingCartId = "";
            // goodsKey holds a goods id and a cart id joined by "#": "12#34" gives cart id "34"
            // here, while "12#" splits to one element and leaves it empty.
            if(goodsKey!=null && goodsKey.contains("#")){
                String[] arr = goodsKey.split("#");
                if(arr.length>1){
                    shoppingCartId = arr[1];
                }
            }
            putParam("shoppingCartId",shoppingCartId);
        }else {//用户未登陆
            putParam("code", UserManager.getInstance().getDeviceId());
            String goodsId = "";
            // The part before "#" is the goods id: "12#34" gives "12", while "#34" gives the empty
            // string.
            if(goodsKey!=null && goodsKey.contains("#")){
                String[] arr = goodsKey.split("#");
                if(arr.length>0){
                    goodsId = arr[0];
                }
            }
            putParam("goodsId",goodsId);
        }
        // The type parameter is always "0" for this request.
        putParam("type","0");
        // Counts below 1 are clamped, so 0 or -2 are sent as "1".
        putParam("count", String.valueOf(count<1 ? 1 : count));
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.UPDATE_GOODS_NUM_OF_SHOP_CART_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.UPDATE_GOODS_NUM_OF_SHOP_CART_FAILURE;
    }

    @Override
    protected void dispatchResult(Object object, DataEvent.Type type) {
        if(type==getFailureType()){
            // A failure payload carries only the key and the position, without stock.
            super.dispatchResult(new Object[]{goodsKey, position},type);
        }else if(type==getSuccessType() && object instanceof Boolean && !(Boolean)object){//商品库存不足
            // A success reply whose flag is false is sent on as a failure that also carries the
            // stock.
            super.dispatchResult(new Object[]{goodsKey, position,stock},getFailureType());
        }else {
            // A null result, as after an unparseable body, is not a Boolean and ends here with the
            // original type.
            super.dispatchResult(new Object[]{goodsKey,stock},type);
        }
    }

    @Override
    protected Object parseResponse(String s) {
        Boolean result=null;
        try {
            JSONObject root = new JSONObject(s);
            stock = getInt(root, "stock", 0);
            result =getBoolean(root,"success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
