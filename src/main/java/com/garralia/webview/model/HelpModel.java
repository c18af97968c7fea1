/*
 * Parcelable help entry: writeToParcel writes id, name, content and level in that order, and
 * CREATOR rebuilds an entry through the protected constructor, which reads them back in the same
 * order; the public no-argument constructor plus setters build entries otherwise.
 */
package com.garralia.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A help centre entry: a section or a question under it. content is HTML.
 */
public class HelpModel implements Parcelable {

    private int id;
    private String name = "";
    private String content = "";
    private int level;

    public HelpModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HelpModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        content = in.readString();
        level = in.readInt();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public static final Creator<HelpModel> CREATOR = new Creator<HelpModel>() {
        @Override
        public HelpModel createFromParcel(Parcel in) {
            return new HelpModel(in);
        }

        @Override
        public HelpModel[] newArray(int size) {
            return new HelpModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order equal to the Parcel constructor's reads: adding or moving a field on one
        // side only shifts every later read, e.g. an int read where a string was written.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeInt(level);
    }
}
