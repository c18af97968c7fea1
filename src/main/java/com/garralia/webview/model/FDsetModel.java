package com.garralia.webview.model;

/**
 * A face value the phone top-up offers.
 */
public class FDsetModel {

    private String id = "";
    /**
     * Yuan of call credit, or the size of a data package.
     */
    private String faceValue = "";
    /**
     * The selling price as shown.
     */
    private String priceStr = "";
    private int price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
