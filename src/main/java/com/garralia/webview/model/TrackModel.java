/*
 * Holds an order's track header (delivery phone, name and order number) and its list of OrderTrack
 * steps; only the order number and the steps can be read back.
 */
package com.garralia.webview.model;

import java.util.List;

/**
 * The shipping track of an order.
 */
public class TrackModel {

    private String deliveryPhone = "";
    private String name = "";
    private String orderSn = "";
    /**
     * The track's steps.
     */
    private List<OrderTrack> dhsOrderShippingInfos;

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<OrderTrack> getDhsOrderShippingInfos() {
        return dhsOrderShippingInfos;
    }

    public void setDhsOrderShippingInfos(List<OrderTrack> dhsOrderShippingInfos) {
        this.dhsOrderShippingInfos = dhsOrderShippingInfos;
    }
}
