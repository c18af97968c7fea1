package com.garralia.webview.model;

/**
 * The detail of a convenience-service order (phone top-up): the order as the history lists it,
 * plus the region of its phone number.
 */
public class SeDetailModel extends HistoryModel {

    private String address = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
