/*
 * Carries a cart's current total as text together with a list of activity-goods entries. The
 * defaults of "" and an empty list mean the getters return non-null values until a setter passes
 * null.
 */
package com.garralia.webview.model;

import java.util.ArrayList;
import java.util.List;

public class ShopCartPriceModel {

    private String nowAmount = "";

    private List<ShopCartActivityModel> activityGoodss = new ArrayList<>();

    public String getNowAmount() {
        return nowAmount;
    }

    public void setNowAmount(String nowAmount) {
        this.nowAmount = nowAmount;
    }

    public List<ShopCartActivityModel> getActivityGoodss() {
        return activityGoodss;
    }

    /**
     * Replaces the list reference itself; the default empty list is discarded.
     */
    public void setActivityGoodss(List<ShopCartActivityModel> activityGoodss) {
        this.activityGoodss = activityGoodss;
    }

    @Override
    public String toString() {
        return "ShopCartPriceModel{" +
                "nowAmount='" + nowAmount + '\'' +
                ", activityGoodss=" + activityGoodss +
                '}';
    }
}
