package com.garralia.webview.model;

import java.util.List;

/**
 * A coupon of the coupon centre.
 */
public class DhsCoupons {

    private String id = "";
    /**
     * 1 free shipping, 2 trade-in, 3 discount, 4 cash, 5 money off above an amount.
     */
    private String type = "";
    private String amount = "";
    private String discount = "";
    /**
     * The order amount from which the coupon applies.
     */
    private String fullAmount = "";
    private String typeOfGenus = "";
    /**
     * How many the user may claim.
     */
    private int canUseCount;
    /**
     * How many the user has claimed.
     */
    private int useCount;
    /**
     * The discount as shown, e.g. "8.5".
     */
    private String formatDiscount = "";
    private String name = "";
    /**
     * The goods the coupon applies to.
     */
    private List<GoodsList> goodsLists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFullAmount() {
        return fullAmount;
    }

    public void setFullAmount(String fullAmount) {
        this.fullAmount = fullAmount;
    }

    public void setTypeOfGenus(String typeOfGenus) {
        this.typeOfGenus = typeOfGenus;
    }

    public int getCanUseCount() {
        return canUseCount;
    }

    public void setCanUseCount(int canUseCount) {
        this.canUseCount = canUseCount;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public String getFormatDiscount() {
        return formatDiscount;
    }

    public void setFormatDiscount(String formatDiscount) {
        this.formatDiscount = formatDiscount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsList> getGoodsLists() {
        return goodsLists;
    }

    public void setGoodsLists(List<GoodsList> goodsLists) {
        this.goodsLists = goodsLists;
    }
}
