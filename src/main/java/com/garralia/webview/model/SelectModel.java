/*
 * Parcelable filter and sort state for a product list: category, search text, brand and attribute
 * id lists, stock and self-operated flags, a price range and an order type. An isReset flag tracks
 * whether the state has just been cleared. reset() sets it and clears most filters, most filter
 * setters turn it off, and setSortId turns it off only for a non-empty id. writeToParcel and the
 * Parcel constructor move all eleven fields in one fixed order, so the whole state, isReset
 * included, survives being passed between components.
 */
package com.garralia.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelectModel implements Parcelable {
    /**
     * The order-type codes 0 to 4; ScreenModel's sort strings use the same numbers.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_PRICE_ASC = 1;

    public static final int TYPE_PRICE_DESC = 2;

    public static final int TYPE_SALES = 3;//销量

    public static final int TYPE_COMMENT = 4;//评论

    /**
     * This annotation declares no value list, so marking getOrderType and setOrderType with it
     * restricts nothing, and any int is stored.
     */
    public @interface OrderType {

    }

    private String sortId;

    private String sortName;

    private String content;

    private List<String> brandIds;

    private boolean onlyLookStock;

    private boolean self;//是否自营

    private double minPrice;

    private double maxPrice;

    private List<String> attrIds;

    private int orderType;

    /**
     * False on a new instance, so the state counts as reset only after reset() is called.
     */
    private boolean isReset = false;

    public SelectModel() {

    }

    public boolean isReset() {
        return isReset;
    }

    /**
     * Leaves orderType unchanged. The id lists become null rather than empty, so getBrandIds and
     * getAttrIds return null afterwards.
     */
    public void reset() {
        isReset = true;
        this.sortId = "";
        this.sortName = "";
        this.content = "";
        this.brandIds = null;
        this.attrIds = null;
        this.onlyLookStock = false;
        this.self = false;
        this.minPrice = 0;
        this.maxPrice = 0;
    }

    protected SelectModel(Parcel in) {
        sortId = in.readString();
        sortName = in.readString();
        content = in.readString();
        // readList appends into a supplied list, so a fresh one is made first; a list written as
        // null comes back empty, not null.
        brandIds = new ArrayList<>();
        in.readList(brandIds, Integer.class.getClassLoader());
        // Each boolean takes one byte, and any non-zero value reads as true, matching the 1 or 0
        // that writeToParcel writes.
        onlyLookStock = in.readByte() != 0;
        self = in.readByte() != 0;
        minPrice = in.readDouble();
        maxPrice = in.readDouble();
        attrIds = new ArrayList<>();
        in.readList(attrIds, Integer.class.getClassLoader());
        orderType = in.readInt();
        // Read last because writeToParcel writes it last.
        isReset = in.readByte() != 0;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        // Only a non-null, non-empty id clears isReset. For example, reset() followed by
        // setSortId("") still reports isReset() as true, while setSortId("5") makes it false.
        if (sortId != null && sortId.length() > 0) {
            isReset = false;
        }
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    /**
     * Unlike the filter setters, this does not touch isReset.
     */
    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getContent() {
        // A null content reads as "", so callers never get null here.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        // Clears isReset even for "" or null content, unlike setSortId.
        isReset = false;
        this.content = content;
    }

    public List<String> getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(List<String> brandIds) {
        isReset = false;
        this.brandIds = brandIds;
    }

    public boolean isOnlyLookStock() {
        return onlyLookStock;
    }

    public void setOnlyLookStock(boolean onlyLookStock) {
        isReset = false;
        this.onlyLookStock = onlyLookStock;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        isReset = false;
        this.self = self;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        isReset = false;
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        isReset = false;
        this.maxPrice = maxPrice;
    }

    public List<String> getAttrIds() {
        return attrIds;
    }

    public void setAttrIds(List<String> attrIds) {
        isReset = false;
        this.attrIds = attrIds;
    }

    @OrderType
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(@OrderType int orderType) {
        isReset = false;
        this.orderType = orderType;
    }

    public static final Creator<SelectModel> CREATOR = new Creator<SelectModel>() {
        @Override
        public SelectModel createFromParcel(Parcel in) {
            return new SelectModel(in);
        }

        @Override
        public SelectModel[] newArray(int size) {
            return new SelectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of the Parcel constructor; moving or adding a field on
        // only one side shifts every value after it.
        dest.writeString(sortId);
        dest.writeString(sortName);
        dest.writeString(content);
        dest.writeList(brandIds);
        dest.writeByte((byte) (onlyLookStock ? 1 : 0));
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeDouble(minPrice);
        dest.writeDouble(maxPrice);
        dest.writeList(attrIds);
        dest.writeInt(orderType);
        dest.writeByte((byte) (isReset ? 1 : 0));
    }

    @Override
    public String toString() {
        // The lists print through their own toString, and unset strings or lists print as null.
        return "SelectModel{" +
                "sortId='" + sortId + '\'' +
                ", sortName='" + sortName + '\'' +
                ", content='" + content + '\'' +
                ", brandIds=" + brandIds +
                ", onlyLookStock=" + onlyLookStock +
                ", self=" + self +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", attrIds=" + attrIds +
                ", orderType=" + orderType +
                ", isReset=" + isReset +
                '}';
    }
}
