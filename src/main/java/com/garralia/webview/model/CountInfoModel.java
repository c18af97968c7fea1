package com.garralia.webview.model;

import java.io.Serializable;

/**
 * A phone top-up being bought: handed from the top-up screens to the order summary.
 */
public class CountInfoModel implements Serializable {

    private String phone = "";
    /**
     * 0 call credit, 1 data.
     */
    private int type;
    /**
     * The summary line: phone, operator and face value.
     */
    private String info = "";
    private String money = "";
    /**
     * The face value's id.
     */
    private String id = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
