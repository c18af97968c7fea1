/*
 * Fields have only getters, so values come from outside the class's own code; id starts at 0 and
 * each text field at "".
 */
package com.garralia.webview.model;

/**
 * A goods recommended under an article.
 */
public class DhsGoodsBean {

    private int id;
    private String fullName = "";
    private String price = "";
    /**
     * The picture URL.
     */
    private String firstImg = "";

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPrice() {
        return price;
    }

    public String getFirstImg() {
        return firstImg;
    }
}
