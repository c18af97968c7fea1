/*
 * Holds the outcome of confirming an order: ids, merge-pay fields, a message, a success flag,
 * money and a trade number. Every string starts as "" and success as false, so an object never
 * filled reads as a failure with empty fields.
 */
package com.garralia.webview.model;

import java.io.Serializable;

public class ConfrimOrderModel implements Serializable {
    private String id = "";
    private String isMergePay = "";
    private String mergePaySn = "";
    private String mesage = "";
    /**
     * Public as well as exposed through isSuccess and setSuccess; direct writes and setter calls
     * change the same field.
     */
    public boolean success = false;
    private String idCiper = "";
    /**
     * Money is kept as a string, so no rounding or number format is applied here.
     */
    private String money = "";
    private String tradeNo = "";


    public String getMesage() {
        return mesage;
    }

    public void setMesage(String mesage) {
        this.mesage = mesage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getIdCiper() {
        return idCiper;
    }

    public void setIdCiper(String idCiper) {
        this.idCiper = idCiper;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsMergePay() {
        return isMergePay;
    }

    public void setIsMergePay(String isMergePay) {
        this.isMergePay = isMergePay;
    }

    public String getMergePaySn() {
        return mergePaySn;
    }

    public void setMergePaySn(String mergePaySn) {
        this.mergePaySn = mergePaySn;
    }
}
