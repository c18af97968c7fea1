package com.garralia.webview.model;

import java.io.Serializable;

/**
 * A pick-up point (service centre) where an order can be collected; the chosen ones are cached per
 * user.
 */
public class SelectAddressModel implements Serializable {

    private String id = "";
    private String shopName = "";
    private String address = "";
    private String phone = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
