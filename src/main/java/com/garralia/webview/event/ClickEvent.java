/*
 * Bundles a click into one object: an action Type, the View that was clicked, an untyped data
 * payload, and optionally string extras or an int position. Each constructor sets type, view and
 * data, plus at most one of the two optional fields, and the other keeps its Java default.
 */
package com.garralia.webview.event;

import android.view.View;

public class ClickEvent {

    /**
     * Each constant names one action for receivers to branch on, and the enum carries nothing
     * beyond its name and ordinal.
     */
    public static enum Type {
        SEARCH_REPLACE,
        SEARCH_HOT_LABEL,
        SEARCH_CLEAR_HISTOR,
        SEARCH_HISTORY,
        CHANGE_USER_NAME,
        CHANGE_SEX,
        COLLECTION_EDIT,
        COLLECTION_FINISH,
        COLLECTION_ISNULL,
        COLLECTION_NONULL,
        COLLECTION_HIDE_ICON,
        HEADIMG_ICON,
        PROVINCE_CLICK,
        HOME_ADDRESS_CHANGE,
        LSAT_CLICK,
        DELETE_ADDRESS,
        ATTENTION_COLLECTION,
        DELETE_ORDER,
        DELETE_ORDER_DETAIL,
        SCREEN_GOODS,
        ADDRESS_SELECT,
        MAX_PRICE_GOODS,
        MIN_PRICE_GOODS,
        SEARCH_ATTENTION_GOODS,
        UPDATA_COMMENT_LIST,                    //刷新评论界面
        SHOW_HOME,
        TAKE_GOODS,
        TAKEDETAIS_GOODS,
        TAKE_GOODS_ORDER_DETAIL,
        REFUSED_GOODS_ORDER_DETAIL,
        ADDRESS_SELECT_TAB_CLICK,
        SHOP_CLICK,
        BILL_SELECT,
        CANCEL_AN_ORDER,
        DEFAULT_ADDRESS,
        STORE_HOME_GOODS,
        STORE_HOME_All_GOODS,
        STORE_HOME_NEW_GOODS,
        STORE_COMMEND,
        STORE_SALE_NUM,
        STORE_ADD_PRICE,
        STORE_REMOVE_PRICE,
        STORE_NEW_GOODS,
        STORE_COLLECTION,
        STORE_CANAEL_COLLECTION,
        WEIXIN_CLICK,
        INFORM_CHECK_CHANGE,
        INFORM_CHECK_ALL,
        SELECT_CLICK,
        SELECT_SELECT,
        SELECT_AlertDialog,
        ADD_NUM,
        COUPON_CLICK,
        ACTIVITY_SHOW,
        TOTAL_SHOW,
        BILL_PIC,
        DELETE_MESSAGE,
        DAOHANG_CLICK,
        WX_CLICK,
        DETETE_OREDERS,
        UPDATA_COMMENT,
        CLEAR_SHOP_CART_SELECT_STATE,
        SERVICE_CLICK,
        SAVE_ADDRESS_OF_ORDER,
        CHOICE_CLICK,
        TAKE_GOODS_REC,
        FINISHPAY,
        FINISHSHOUHOU,
        FINISHCOLLECT,          //收藏成功
        GETOPENID,              //发送获取openId的数据
        COUPON_MAP,             //地图优惠券，不带背景
        COUPON_BAGROUD_MAP,     //地图优惠券，带背景
        COUPON_MAP_PASS,
        COUPON_BAGROUD_MAP_PASS,
        COUPON_MESSAGE,
        DELETE_HISTORY,         //删除历史
        DELETE_COLLECT,         //删除收藏
        DELETE_CART,            //删除购物车
        CART_GOODS_ACTIVITY,
        SELECT_GOODS_ACTIVITY,
        SELECT_GOODS_DETAIlS_ACTIVITY,
        ADD_SHOP_CART_SUCCESS,  //添加购物车成功
        WEIXIN_PAY_SUCCESS,     //微信支付成功
        SHOP_CART_GET_PRICE_SUCCESS,     //计算购物车金额成功
        STORE_CANCEL_ADD_ATTION,     //取消商店关注
    }

    public Type type;
    public View view;
    public String[] extras;
    /**
     * Untyped payload that may be null, and receivers must cast it to whatever the sender stored.
     */
    public Object data;
    /**
     * Stays 0 unless the position constructor was used, so this field alone cannot tell the first
     * row from an unset position.
     */
    public int position;

    /**
     * Leaves extras null and position 0.
     */
    public ClickEvent(Type type, View view, Object data) {
        this.type = type;
        this.view = view;
        this.data = data;
    }

    public ClickEvent(Type type, View view, Object data, String[] extras) {
        this.type = type;
        this.view = view;
        this.data = data;
        this.extras = extras;
    }

    public ClickEvent(Type type, View view, Object data, int position) {
        this.type = type;
        this.view = view;
        this.data = data;
        this.position = position;
    }
}
