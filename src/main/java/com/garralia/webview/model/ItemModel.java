/*
 * Wraps one row of a list: an int type chosen from the constants below, an untyped data object and
 * an optional tag string, plus an expand flag. Code that builds a list picks a type constant and
 * attaches matching data. Code that shows it switches on type and casts data, so callers keep the
 * pairing of type and data class, and nothing here checks it. Equality and hashing use type, data
 * and tag only.
 */
package com.garralia.webview.model;

import java.io.Serializable;

/**
 * Serializable, but data is typed Object, so writing an item with Java serialization only succeeds
 * when its data object is serializable too.
 */
public class ItemModel implements Serializable {

    /**
     * Public and mutable. Changing type, data or tag after an item is put into a HashSet or used
     * as a HashMap key changes its hash and can make it impossible to find.
     */
    public int type;//对应消息项的类型

    //item的数据对象
    public Object data;

    public String tag;//item的说明文字

    /**
     * Not part of equals or hashCode, so expanding or collapsing an item keeps it equal to its
     * copies and keeps its hash; starts false.
     */
    private boolean mExpand; //是否展开

    public static final int ITEM_HOME_HEAD = 1001;
    public static final int ITEM_HOME_HOT = 1002;
    public static final int ITEM_HOME_HOT_TITLE = 1004;
    /**
     * Derived from ITEM_HOME_HOT_TITLE: 1004 * 10 + 1 = 10041, far above the 1001 to 1082 span the
     * other constants use.
     */
    public static final int ITEM_HOME_HOT_RECOMMEND_TITLE=ITEM_HOME_HOT_TITLE*10+1;
    public static final int PAGE_TITLE_MORE = 1005;
    public static final int PAGE_NEW_PRODUCT = 1006;
    public static final int PAGE_SMALL_BANNER = 1007;
    public static final int SORT_TITLE = 1008;
    public static final int SORT_PRODUCT = 1009;
    public static final int PERSONAL_USER = 1010;
    public static final int PERSONAL_SHOUTCUT = 1011;
    public static final int PERSONAL_LINE = 1013;
    public static final int RECOMMEND_GOODS_TITLE = 1014;
    public static final int SHOP_CART_TITLE = 1016;
    public static final int SHOP_CART_GOODS = 1017;
    public static final int SEARCH_HEAD = 1018;
    public static final int SEARCH_HISTORY_HEAD = 1019;
    public static final int SEARCH_HISTORY = 1020;
    public static final int CLEAR_HISTORY = 1021;
    public static final int GOODS_COLLECTION = 1022;
    public static final int GOODS_COLLECTION_ATTENTION = 1023;
    public static final int ALL_ORDER = 1024;
    public static final int FINISH_ORDER = 1025;
    public static final int PAY_ORDER = 1026;
    public static final int TAKE_GOODS = 1027;
    public static final int COMMENT_ORDER = 1028;
    public static final int ORDER_GOODS = 1029;
    public static final int HOT_SEARCH = 1029;
    public static final int SELECT_GOODS = 1030;
    public static final int SELECT_TYPE = 1031;
    public static final int SEARCH_HISTORY_NULL = 1032;
    public static final int COMMENT_LIST = 1033;
    public static final int COMMENT_LIST_SUCCESS = 1034;
    public static final int ORDER_DETAIL_HEAD = 1035;
    public static final int ORDER_DETAIL_GOODS = 1036;
    public static final int ORDER_DETAIL_BOTTOM = 1037;
    public static final int ORDER_DETAIL_GOODS_BOTTOM = 1038;
    public static final int ORDER_DETAIL_GOODS_HEAD = 1039;
    public static final int STORE_GOODS_HEAD = 1040;
    public static final int STORE_GOODS_HEAD_TITLE = 1041;
    public static final int STORE_GOODS = 1042;
    public static final int STORE_GOODS_BOTTOM_TITLE = 1043;
    public static final int STORE_GOODS_BOTTOM_GOODS = 1044;
    public static final int SERVICE = 1045;
    public static final int SERVICE_TWO = 1046;
    public static final int SALES_ONE = 1047;
    public static final int SALE_TWO = 1048;
    public static final int ACTIVITY_ONE = 1049;
    public static final int ACTIVITY_TWO = 1050;
    //goods详情
    public static final int ITEM_GOODS_COLLECT = 1051;
    public static final int ITEM_GOODS_NO_COLLECT = 1052;
    public static final int ITEM_GOODS_RECOMMEND = 1053;
    public static final int ITEM_TITLE = 1054;
    public static final int PAY_FINISH_HEAD = 1044;
    public static final int ITEM_SHOP_CART_GOODS = 1055;
    public static final int ITEM_SHOP_CART_TITLE = 1056;
    public static final int ITEM_SHOP_CART_ACTIVITY = 1057;
    public static final int ITEM_SHOP_CART_NO = 1058;
    public static final int HISTORY_COMPLETE = 1059;
    public static final int HISTORY_PAY = 1060;
    public static final int HISTORY_ALL = 1061;
    public static final int ITEM_SELECT_HEAD = 1062;
    public static final int ITEM_SELECT_BRAND = 1063;
    public static final int ITEM_SELECT_TITLE = 1064;
    public static final int ITEM_SELECT_LABEL = 1065;
    public static final int ITEM_MY_HEAD = 1066;
    public static final int ORDER_TRACK_TITLE = 1067;
    public static final int ORDER_TRACK_LIST = 1068;
    public static final int COUPON_LIST = 1069;
    public static final int COUPON_LIST_MORE = 1070;
    public static final int ITEM_GOOD_HEAD = 1071;
    public static final int ITEM_TODAY_HOT_SELL = 1072;
    public static final int ITEM_HOME_GOOD_GOODS_TITLE = 1073;
    public static final int ITEM_HOME_GOOD_GOODS = 1074;
    public static final int TYPE_TWO_AD = 1075;
    public static final int TYPE_TWO_TITLE = 1076;
    public static final int TYPE_TWO_ITEM = 1077;
    public static final int TYPE_BANNER = 1078;
    public static final int TYPE_FINANCE = 1079;
    public static final int ITEM_SHOP_INFORMATION = 1080;
    public static final int ITEM_GOODS_INFORMATION = 1081;
    public static final int ITEM_GOODS_MORE = 1082;



    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean mExpand) {
        this.mExpand = mExpand;
    }

    /**
     * Leaves tag null and the expand flag false.
     */
    public ItemModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ItemModel(int type, Object data, String tag) {
        this.type = type;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ItemModel.
        if (o == null || getClass() != o.getClass()) return false;

        ItemModel message = (ItemModel) o;

        if (type != message.type) return false;
        // Null-aware comparison: two null data values match, and otherwise data's own equals
        // decides. Items whose data lacks an equals override match only when they share the same
        // data object.
        if (data != null ? !data.equals(message.data) : message.data != null) return false;
        return tag != null ? tag.equals(message.tag) : message.tag == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items hash alike. Example: type 1001 with null
        // data and null tag gives 31 * (31 * 1001 + 0) + 0 = 961961.
        int result = type;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
