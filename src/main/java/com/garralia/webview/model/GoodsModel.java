package com.garralia.webview.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * id string 商品的ID
 * goodsName string 商品的名称
 * goodsPrice string 商品的价格
 * goodsImg string 商品的图片路径
 * goodsSale string 商品的销量
 */

public class GoodsModel implements Serializable{

    /**
     * The only field with no default, so getId returns null until setId runs, and toString then
     * prints id='null'.
     */
    private  String id;
    private String goodsName = "";
    private String goodsPrice = "";
    private String goodsImg = "";
    private String goodsSale = "";
    /**
     * Numeric values such as stock, goodsPrice and goodsSale are strings; parse them before doing
     * arithmetic.
     */
    private String stock = "";//库存
    private String marketPrice = "";
    private String createDateStr= "";
    private String shopName= "";
    private String shopId= "";
    private String shopBgImg= "";
    private String shopLogImg= "";
    private String newCount= "";
    private String prodCount= "";
    private String followCount= "";
    private String isFollow= "";
    /**
     * Holds the raw text given to setImageMap; getImageMap never changes it.
     */
    private String imageMap= "";

    /**
     * Returns the empty string for a null or empty imageMap, the value itself when it already
     * starts with a scheme, and otherwise the server prefix joined with a path cut from the map
     * text. The work is redone on every call, so repeated calls give the same result and the field
     * stays raw.
     */
    public String getImageMap() {
        String myImage="";
        if(!TextUtils.isEmpty(imageMap)){
            if (!imageMap.toLowerCase().startsWith( "http://") && !imageMap.toLowerCase().startsWith("https://")) {
                // first value of the serialized map, without its quotes and leading slash
                int comma = imageMap.indexOf(",", imageMap.indexOf(":"));
                String appImg = imageMap.substring(imageMap.indexOf(":"), comma < 0 ? imageMap.lastIndexOf("}") : comma);
                // The slice starts at the colon. Index 3 skips the colon, the opening quote and
                // one more character, and length - 1 drops the closing quote. For
                // {"a":"/p/x.jpg","b":1} the slice is :"/p/x.jpg" and the appended path is
                // p/x.jpg. A map with no comma after the colon ends at its last '}'. Text with no
                // colon makes substring throw StringIndexOutOfBoundsException.
                myImage = "http://203.0.113.10:8080/"+ appImg.substring(3, appImg.length() - 1);
            } else {
                myImage = imageMap;
            }
        }
        return myImage;
    }

    public void setImageMap(String imageMap) {
        this.imageMap = imageMap;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProdCount() {
        return prodCount;
    }

    public void setProdCount(String prodCount) {
        this.prodCount = prodCount;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getShopBgImg() {
        return shopBgImg;
    }

    public void setShopBgImg(String shopBgImg) {
        this.shopBgImg = shopBgImg;
    }

    public String getShopLogImg() {
        return shopLogImg;
    }

    public void setShopLogImg(String shopLogImg) {
        this.shopLogImg = shopLogImg;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {this.id = id;}

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        if (goodsImg != null) {
            if (!goodsImg.toLowerCase().startsWith( "http://") && !goodsImg.toLowerCase().startsWith("https://")) {
                goodsImg = "http://203.0.113.10:8080/"+ goodsImg;
            }
        }
        this.goodsImg = goodsImg;
    }

    public String getGoodsSale() {
        return goodsSale;
    }

    public void setGoodsSale(String goodsSale) {
        this.goodsSale = goodsSale;
    }

    @Override
    public String toString() {
        // Lists only the first seven fields; the shop fields, createDateStr and imageMap are left
        // out. goodsImg appears in its prefixed form, as stored by setGoodsImg.
        return "GoodsModel{" +
                "id='" + id + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", goodsImg='" + goodsImg + '\'' +
                ", goodsSale='" + goodsSale + '\'' +
                ", stock='" + stock + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                '}';
    }
}
