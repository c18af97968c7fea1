package com.garralia.webview.model;

import java.util.List;

/**
 * Reply of the coupon centre: the coupons the user can claim.
 */
public class LeadingCenterCoupon {

    private String success = "";
    private List<DhsCoupons> dhsCouponsList;

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setDhsCouponsList(List<DhsCoupons> dhsCouponsList) {
        this.dhsCouponsList = dhsCouponsList;
    }

    /**
     * Null when the reply could not be read up to the coupon list.
     */
    public List<DhsCoupons> getDhsCouponsList() {
        return dhsCouponsList;
    }
}
