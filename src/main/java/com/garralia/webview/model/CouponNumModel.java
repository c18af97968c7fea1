/*
 * Groups three coupon tallies kept as strings, each defaulting to "", with a public coupon list
 * that has no accessors and stays null until assigned.
 */
package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

public class CouponNumModel implements Serializable {

    public List<CouponModel> couponModels;
    /**
     * Kept as text, so a count like "3" must be parsed before any arithmetic.
     */
    private String notUse = "";   //没使用的优惠券
    private String ex = "";        //过期的优惠券
    private String use = "";       //已使用的优惠券

    public String getNotUse() {
        return notUse;
    }

    public void setNotUse(String notUse) {
        this.notUse = notUse;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }


}
