/*
 * Holds two image path strings, oriImg and appImg, with plain accessors; both start as null.
 */
package com.garralia.webview.model;

public class ImageMapBean {

    private String oriImg;
    private String appImg;


    public String getOriImg() {
        return oriImg;
    }

    public void setOriImg(String oriImg) {
        this.oriImg = oriImg;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }
}
