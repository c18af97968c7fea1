package com.garralia.webview.model;

/**
 * An activity a cart goods takes part in.
 */
public class NewActivityModel {

    /**
     * The activity's id.
     */
    private int id;
    private int goodsId;
    /**
     * The activity's text as the cart shows it.
     */
    private String name = "";
    /**
     * 1 to 5 the kind of activity, 0 none.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
