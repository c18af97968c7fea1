/*
 * Plain record of one spec option: each String starts as "" and each accessor reads or writes one
 * field with no checks, so an unset field reads as "" rather than null.
 */
package com.garralia.webview.model;

/**
 * One selectable spec of a goods on the spec-choice screens.
 */
public class BuyModel {

    /**
     * The spec goods' id.
     */
    private String id = "";
    private String name = "";
    private String imagePath = "";
    /**
     * Held as text as given; nothing here parses it or relates it to money.
     */
    private String price = "";
    /**
     * The spec value.
     */
    private String type = "";
    private String money = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
