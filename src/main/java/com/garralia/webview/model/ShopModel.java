package com.garralia.webview.model;

/**
 * A shop: a cart group's header, or the pick-up shop chosen for an order.
 */
public class ShopModel {

    private int id;
    private String name = "";
    private String phone = "";
    private String address = "";
    /**
     * Whether the shop has coupons to claim.
     */
    private boolean hasCoupon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }
}
