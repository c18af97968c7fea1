/*
 * Plain record of one order row: every field, codes included, is a String starting as "", and each
 * accessor reads or writes one field with no checks, so status, type and payType must be compared
 * as text such as "1", never as numbers.
 */
package com.garralia.webview.model;

/**
 * A convenience-service order (phone top-up) in the order history.
 */
public class HistoryModel {

    private String id = "";
    private String sn = "";
    /**
     * 0 or 2 cancelled, 1 finished, 3 refunded.
     */
    private String status = "";
    /**
     * 0 call credit, 1 data.
     */
    private String type = "";
    /**
     * Amount is preformatted text; nothing here parses it or ties it to faceValue.
     */
    private String amountStr = "";
    private String faceValue = "";
    private String phone = "";
    /**
     * Times arrive as ready text; nothing here parses or formats them.
     */
    private String addTimeStr = "";
    private String payTimeStr = "";
    private String operatorsType = "";
    /**
     * The picture URL.
     */
    private String img = "";
    /**
     * "" none, 1 to 4 the payment method.
     */
    private String payType = "";
    private String showName = "";
    private String phoneServiceSpecId = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Returns the raw code; since "0" and "2" both mean cancelled, a check for only one of them
     * misses the other cancelled orders.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }

    public void setOperatorsType(String operatorsType) {
        this.operatorsType = operatorsType;
    }

    /**
     * Returned as stored; no URL is built here.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * An empty value means no payment, so test for "" before reading the value as a method number
     * from 1 to 4.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setPhoneServiceSpecId(String phoneServiceSpecId) {
        this.phoneServiceSpecId = phoneServiceSpecId;
    }
}
