/*
 * A category node that can hold child categories of the same type and is passed between Android
 * components as a Parcelable. writeToParcel writes the child list first, and each child inside it
 * is written whole, so a whole tree is copied in one pass; the Parcel constructor rebuilds it
 * through CREATOR for every child. The name and image strings start empty, while the child list
 * starts null.
 */
package com.garralia.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductSortModel implements Parcelable {
    private int id;
    private String sortSmallName = "";
    private String sortBigName = "";
    private String sortImage = "";
    /**
     * Null on a new instance, so getModels can return null until a list is set or the object is
     * unparcelled.
     */
    private List<ProductSortModel> models;

    public ProductSortModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: the child list first, then id, then the small
     * name, big name and image. Reordering only
     * one side corrupts every value after the change.
     */
    protected ProductSortModel(Parcel in) {
        // readList fills a list that is passed in rather than returning one, so a fresh list is
        // created first. A null list written by writeList comes back as an empty list, not null.
        models = new ArrayList<ProductSortModel>();
        in.readList(models, ProductSortModel.class.getClassLoader());
        id = in.readInt();
        sortSmallName = in.readString();
        sortBigName = in.readString();
        sortImage = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<ProductSortModel> CREATOR = new Creator<ProductSortModel>() {
        @Override
        public ProductSortModel createFromParcel(Parcel in) {
            return new ProductSortModel(in);
        }

        @Override
        public ProductSortModel[] newArray(int size) {
            return new ProductSortModel[size];
        }
    };

    public List<ProductSortModel> getModels() {
        return models;
    }

    public void setModels(List<ProductSortModel> models) {
        this.models = models;
    }

    public String getSortImage() {
        return sortImage;
    }

    public void setSortImage(String sortImage) {
        this.sortImage = sortImage;
    }

    public String getSortSmallName() {
        return sortSmallName;
    }

    public void setSortSmallName(String sortSmallName) {
        this.sortSmallName = sortSmallName;
    }

    public String getSortBigName() {
        return sortBigName;
    }

    public void setSortBigName(String sortBigName) {
        this.sortBigName = sortBigName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are part of the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(models);
        dest.writeInt(id);
        dest.writeString(sortSmallName);
        dest.writeString(sortBigName);
        dest.writeString(sortImage);
    }
}
