/*
 * Holds one account entry as a plain serializable bean: integer ids and type codes, the amount and
 * balance as double, the time added as a long, and a remark and sn as strings. Three display
 * strings (moneyFormat, addDateStr, moneyStr) are stored apart from the values they show, and
 * nothing here derives them, so each must be set together with money or addDate.
 */
package com.garralia.webview.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and entries serialized before the change no
 * longer deserialize.
 */
public class AccountModel implements Serializable {
    private int id;
    private int dhsUserId;
    private int billType;
    private int payType;
    private int cardType;
    private int cardListId;
    private double money;
    private long addDate;
    /**
     * Defaults to "" so a fresh entry's remark is not null until setReMark(null) is called, while
     * sn below starts as null.
     */
    private String reMark = "";
    private int stuats;
    private String sn;
    private double balance;
    /**
     * The three display strings start as "" and keep that value until their setters run, even when
     * money or addDate already hold real values.
     */
    private String moneyFormat = "";
    private String addDateStr = "";
    private String moneyStr = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDhsUserId() {
        return dhsUserId;
    }

    public void setDhsUserId(int dhsUserId) {
        this.dhsUserId = dhsUserId;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardListId() {
        return cardListId;
    }

    public void setCardListId(int cardListId) {
        this.cardListId = cardListId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public int getStuats() {
        return stuats;
    }

    public void setStuats(int stuats) {
        this.stuats = stuats;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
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

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }
}
