/*
 * Holds one home category entry with an int id, an alias, an idCipher and an image path that
 * getImgPath turns into an absolute URL when read.
 */
package com.garralia.webview.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * description: schema:
 * id integer
 * imgPath string 图片的路径
 */

public class HomeTypeListModel implements Serializable {
    private int id;
    private String alias = "";
    private String imgPath = "";
    private String idCipher = "";

    /**
     * Returns empty for a null or empty imgPath and returns an http or https value unchanged.
     * Otherwise it drops the first character and adds the server prefix, so /img/a.png becomes the
     * prefix plus img/a.png.
     */
    public String getImgPath() {
        String imgPath1 = "";
        if(!TextUtils.isEmpty(imgPath)){
            if (!imgPath.toLowerCase().startsWith( "http://") && !imgPath.toLowerCase().startsWith("https://")) {
                imgPath1="http://203.0.113.10:8080/" + imgPath.substring(1, imgPath.length());
            } else {
                imgPath1 = imgPath;
            }
        }

        return imgPath1;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIdCipher() {
        return idCipher;
    }

    public void setIdCipher(String idCipher) {
        this.idCipher = idCipher;
    }

    @Override
    public String toString() {
        // Prints the raw stored imgPath, not the URL from getImgPath.
        return "GoodsModel{" +
                "id='" + id + '\'' +
                ", alias='" + alias + '\'' +
                ", idCipher='" + idCipher +
                ",imgPath='" + imgPath + "}";
    }
}
