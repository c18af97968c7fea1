/*
 * A serializable pair of image strings, a large image and an original, with plain setters and
 * getters; toString prints both quoted and shows an unset value as null.
 */
package com.garralia.webview.model;

import java.io.Serializable;

/**
 * 图片Model
 */
public class PictureModel implements Serializable {

    private String appImg;  //大图
    private String oriImg;  //原图

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public void setOriImg(String oriImg) {
        this.oriImg = oriImg;
    }

    public String getAppImg() {
        return appImg;
    }

    public String getOriImg() {
        return oriImg;
    }

    @Override
    public String toString() {
        return "PictureModel{" +
                "appImg='" + appImg + '\'' +
                ", oriImg='" + oriImg + '\'' +
                '}';
    }
}
