/*
 * Pairs a goods id with the price it gets under an activity; activityId can be set but not read
 * back.
 */
package com.garralia.webview.model;

/**
 * The price a cart goods gets under its chosen activity.
 */
public class ShopCartActivityModel {

    private int activityId;
    /**
     * A double, unlike the text amounts in other models; 0.0 until set.
     */
    private double activityPrice;
    private int goodsId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
