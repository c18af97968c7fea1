package com.garralia.webview.model;

/**
 * A goods a coupon applies to.
 */
public class GoodsList {

    private String id = "";
    /**
     * The picture's path on the image host.
     */
    private String img = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
