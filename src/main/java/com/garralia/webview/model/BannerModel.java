/*
 * Describes one banner as a link, an image path and a type code, and travels between Android
 * components as a Parcelable. The two path setters turn relative values into absolute URLs by
 * adding a fixed prefix, and the getters return what was stored.
 */
package com.garralia.webview.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

/**
 * banner 的image model
 */

public class BannerModel implements Parcelable {
    private String linkPath;
    private String imgPath;
    public static final int TYPE_OUTSIDE = 1;
    public static final int TYPE_INNER = 2;
    public static final int TYPE_SHOW = 3;
    private int type;

    public BannerModel() {
    }


    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        if (linkPath != null && !linkPath.toLowerCase().startsWith("http://")) {
            linkPath = "http://www.shop.example/dhs/" + linkPath;
        }
        this.linkPath = linkPath;
    }

    public String getImagePath() {
        return imgPath;
    }

    public void setImagePath(String imgPath) {
        if (imgPath != null && !imgPath.toLowerCase().startsWith("http://") && !imgPath.toLowerCase().startsWith("https://")) {
            imgPath = "http://203.0.113.10:8080/" + imgPath;
        }
        this.imgPath = imgPath;
    }

    @Type
    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    @IntDef({TYPE_OUTSIDE, TYPE_INNER, TYPE_SHOW})
    public @interface Type {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor, which reads linkPath, imgPath, then type.
        dest.writeString(this.linkPath);
        dest.writeString(this.imgPath);
        dest.writeInt(this.type);
    }

    /**
     * Assigns fields directly, bypassing the setters, so prefixed paths are not prefixed again.
     */
    protected BannerModel(Parcel in) {
        this.linkPath = in.readString();
        this.imgPath = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
