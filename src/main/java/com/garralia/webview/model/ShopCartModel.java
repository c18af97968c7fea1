/*
 * Holds one shop's shopping-cart data: the shop's name and id plus a list of cart line items.
 * CartGoodsList is the serializable item record. CartGoodsList.parse builds one from a
 * NewGoodsModel, copying the goods fields and turning numeric activity values into text. Fields
 * that parse does not copy keep their declared defaults until a setter fills them.
 */
package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

public class ShopCartModel implements Serializable {


    private String shopName;

    /**
     * Starts as "" so reads never give null before a setter runs, unlike shopName, which stays
     * null until setShopName is called.
     */
    public String shopId = "";

    /**
     * Public and null until assigned, so callers must check for null before iterating it.
     */
    public List<CartGoodsList> cartGoodsList;

    private ShopDataModel shopDataModel;



    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<CartGoodsList> getCartGoodsList() {
        return cartGoodsList;
    }

    public void setCartGoodsList(List<CartGoodsList> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
    }

    /**
     * Both fields default to "", so the getters return text even when nothing was set.
     */
    public static class ShopDataModel {
        private String name = "";

        private String id = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One cart line item. Most String fields start as "", id starts as null, and all int and long
     * fields start at 0.
     */
    public static class CartGoodsList implements Serializable {

        private String goodsImg = "";

        /**
         * Unlike the other String fields this has no default, so it stays null unless set. parse
         * fills it from the goods model's tag.
         */
        private String id;

        private String goodsName = "";

        private String orderTime = "";

        private String totalAmount = "";

        private String price = "";

        private String goodsIdIdCipher = "";

        private String idCipher = "";

        private int goodsStock;

        private int dhsUserId;

        private int isActivityGoods;

        private int goodsId;

        private int count;

        private int status;

        private String defaultActivityPrice="" ;

        private String activityId="";

        private String goodsSpec="";

        /**
         * Returns null when given null. Otherwise it returns a new item with goods id, activity
         * id, count, stock, image, name, price, spec, id, activity flag and default activity price
         * copied. dhsUserId, orderTime, totalAmount, both cipher fields, status, addTime and
         * dhsActivityGoods keep their defaults.
         */
        public static CartGoodsList parse(NewGoodsModel newGoodsModel) {
            CartGoodsList cartGoodsList = null;
            if (newGoodsModel != null) {
                cartGoodsList = new CartGoodsList();
                cartGoodsList.setGoodsId(newGoodsModel.getId());
                // An activity id of 0 becomes "" rather than "0". For example, 0 gives "" and 42
                // gives "42".
                if (newGoodsModel.getActivityId() == 0) {
                    cartGoodsList.setActivityId("");
                } else {
                    cartGoodsList.setActivityId("" + newGoodsModel.getActivityId());
                }
                cartGoodsList.setCount(newGoodsModel.getCount());
                cartGoodsList.setGoodsStock(newGoodsModel.getStock());
                cartGoodsList.setGoodsImg(newGoodsModel.getLogo());
                cartGoodsList.setGoodsName(newGoodsModel.getName());
                // The price is stored as the text that String.valueOf produces for whatever
                // getPrice returns.
                cartGoodsList.setPrice(String.valueOf(newGoodsModel.getPrice()));
                cartGoodsList.setGoodsSpec(newGoodsModel.getSpec());
                // The item's id comes from the goods model's tag, while the goods model's id goes
                // into goodsId.
                cartGoodsList.setId(newGoodsModel.getTag());
                cartGoodsList.setIsActivityGoods(newGoodsModel.getIsActivityGoods());
                // Concatenating with "" yields text. Unlike activityId, a zero value is not
                // special-cased, so 0 is stored as "0".
                cartGoodsList.setDefaultActivityPrice("" + newGoodsModel.getDefaultActivityPrice());
            }

            return cartGoodsList;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Prints every field, including addTime and dhsActivityGoods. Those two are declared
         * further down, which Java allows inside a method body.
         */
        @Override
        public String toString() {
            return "CartGoodsList{" +
                    "id='" + id + '\'' +
                    ", goodsId=" + goodsId +
                    ", dhsUserId=" + dhsUserId +
                    ", count=" + count +
                    ", goodsImg='" + goodsImg + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", orderTime='" + orderTime + '\'' +
                    ", addTime=" + addTime +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", price='" + price + '\'' +
                    ", goodsIdIdCipher='" + goodsIdIdCipher + '\'' +
                    ", idCipher='" + idCipher + '\'' +
                    ", goodsStock=" + goodsStock +
                    ", goodsSpec='" + goodsSpec + '\'' +
                    ", status=" + status +
                    ", dhsActivityGoods='" + dhsActivityGoods + '\'' +
                    ", isActivityGoods=" + isActivityGoods +
                    ", defaultActivityPrice='" + defaultActivityPrice + '\'' +
                    ", activityId='" + activityId + '\'' +
                    '}';
        }

        private String dhsActivityGoods = "";


        /**
         * A long that defaults to 0. parse never sets it, so it stays 0 unless setAddTime is
         * called.
         */
        private long addTime;

        public int getIsActivityGoods() {
            return isActivityGoods;
        }

        public void setIsActivityGoods(int isActivityGoods) {
            this.isActivityGoods = isActivityGoods;
        }

        public String getDhsActivityGoods() {
            return dhsActivityGoods;
        }

        public void setDhsActivityGoods(String dhsActivityGoods) {
            this.dhsActivityGoods = dhsActivityGoods;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getDhsUserId() {
            return dhsUserId;
        }

        public void setDhsUserId(int dhsUserId) {
            this.dhsUserId = dhsUserId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoodsIdIdCipher() {
            return goodsIdIdCipher;
        }

        public void setGoodsIdIdCipher(String goodsIdIdCipher) {
            this.goodsIdIdCipher = goodsIdIdCipher;
        }

        public String getIdCipher() {
            return idCipher;
        }

        public void setIdCipher(String idCipher) {
            this.idCipher = idCipher;
        }

        public int getGoodsStock() {
            return goodsStock;
        }

        public void setGoodsStock(int goodsStock) {
            this.goodsStock = goodsStock;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDefaultActivityPrice() {
            return defaultActivityPrice;
        }

        public void setDefaultActivityPrice(String defaultActivityPrice) {
            this.defaultActivityPrice = defaultActivityPrice;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }
}
