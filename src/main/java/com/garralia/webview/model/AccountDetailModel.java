package com.garralia.webview.model;

/**
 * One line of the balance statement.
 */
public class AccountDetailModel {

    private String id = "";
    private String idCipher = "";
    private String payType = "";
    /**
     * 0 order, 1 transfer, 2 order refund, 3 top-up, 4 commission, 5 gift, 6 withdrawal, 7 top-up
     * card, 8 added by staff, 9 deducted by staff, 10 convenience service.
     */
    private String billType = "";
    private String reMark = "";
    /**
     * The amount without its sign.
     */
    private String moneyFormat = "";
    private String addDateStr = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCipher(String idCipher) {
        this.idCipher = idCipher;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getMoneyFormat() {
        return moneyFormat;
    }

    public void setMoneyFormat(String moneyFormat) {
        this.moneyFormat = moneyFormat;
    }

    public String getAddDateStr() {
        return addDateStr;
    }

    public void setAddDateStr(String addDateStr) {
        this.addDateStr = addDateStr;
    }
}
