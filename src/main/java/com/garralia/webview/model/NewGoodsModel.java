package com.garralia.webview.model;

import java.util.List;

/**
 * A goods as a cart line or a search result. In the cart, tag is the cart line's id and activityId
 * the activity chosen for it (0 for none).
 */
public class NewGoodsModel {

    /**
     * The goods' id.
     */
    private int id;
    private String tag = "";
    private String name = "";
    /**
     * The picture URL.
     */
    private String logo = "";
    private double price;
    /**
     * The price under the default activity, 0 when there is none.
     */
    private double defaultActivityPrice;
    private String spec = "";
    private int stock;
    private int count;
    private int isActivityGoods;
    private int activityId;
    /**
     * The activities the goods takes part in, or null.
     */
    private List<NewActivityModel> activityModels;
    /**
     * Percent of good reviews.
     */
    private int praiseRate;
    private int commentNum;
    /**
     * Sold by the platform itself.
     */
    private boolean self;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDefaultActivityPrice() {
        return defaultActivityPrice;
    }

    public void setDefaultActivityPrice(double defaultActivityPrice) {
        this.defaultActivityPrice = defaultActivityPrice;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsActivityGoods() {
        return isActivityGoods;
    }

    public void setIsActivityGoods(int isActivityGoods) {
        this.isActivityGoods = isActivityGoods;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityModels(List<NewActivityModel> activityModels) {
        this.activityModels = activityModels;
    }

    public int getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(int praiseRate) {
        this.praiseRate = praiseRate;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
