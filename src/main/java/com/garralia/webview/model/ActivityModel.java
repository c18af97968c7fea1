/*
 * Holds a goods item's promotions as two public lists. Activities are discount rules with a price,
 * a discount and the text the cart shows. Packages are bundles with price summaries and their own
 * list of goods. Every string field starts as an empty string, so an unset value reads as ""
 * rather than null. The lists have no initial value and stay null until assigned. Every class here
 * is Serializable, so a whole model, nested entries included, can be passed as a Serializable
 * extra.
 */
package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

/**
 * The promotions of a goods: its activities and its packages (suits). Either list stays null
 * when the reply has none.
 */
public class ActivityModel implements Serializable {

    /**
     * Public with no setter; the code that fills the model assigns both lists directly.
     */
    public List<ActivityListModel> activityListModels;
    public List<PacketModel> packetModels;

    /**
     * One activity. activityType is "0" for no discount; the cart builds an entry with an empty
     * activityId for "no activity".
     */
    public static class ActivityListModel implements Serializable {
        /**
         * The empty default is also the "no activity" marker, so a fresh instance already stands
         * for no activity until an id is set.
         */
        private String activityId = "";
        private String activityPrice = "";
        private String activityPriceFormat = "";
        /**
         * Kept as text, so it must be compared as a string, e.g. "0", and not as a number.
         */
        private String activityType = "";
        /**
         * Has only a setter; nothing in this model reads it back.
         */
        private String discount = "";
        /**
         * The activity's text as the cart shows it.
         */
        private String shopCartMess = "";
        private String numberOfParticipants = "";
        private String activityName = "";

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public void setActivityPriceFormat(String activityPriceFormat) {
            this.activityPriceFormat = activityPriceFormat;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getShopCartMess() {
            return shopCartMess;
        }

        public void setShopCartMess(String shopCartMess) {
            this.shopCartMess = shopCartMess;
        }

        public void setNumberOfParticipants(String numberOfParticipants) {
            this.numberOfParticipants = numberOfParticipants;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }

    /**
     * One package: goods sold together at a reduced price.
     */
    public static class PacketModel implements Serializable {
        private String id = "";
        private String name = "";
        private String goodsPriceCountShow = "";
        /**
         * subPrice and the display totals are kept as the text received; this model does no
         * arithmetic on them.
         */
        private String subPrice = "";
        private String sumPriceShow = "";
        /**
         * Public and without a default, so it is null until the parser assigns it.
         */
        public List<PackageGoodsRespList> packageGoodsRespLists;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoodsPriceCountShow(String goodsPriceCountShow) {
            this.goodsPriceCountShow = goodsPriceCountShow;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(String subPrice) {
            this.subPrice = subPrice;
        }

        public String getSumPriceShow() {
            return sumPriceShow;
        }

        public void setSumPriceShow(String sumPriceShow) {
            this.sumPriceShow = sumPriceShow;
        }

        /**
         * One goods of a package; goodsImg is a full URL.
         */
        public static class PackageGoodsRespList implements Serializable {
            private String goodsId = "";
            /**
             * Used as given; no base address is added to it here.
             */
            private String goodsImg = "";
            private String goodsName = "";
            private String priceShow = "";

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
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

            public String getPriceShow() {
                return priceShow;
            }

            public void setPriceShow(String priceShow) {
                this.priceShow = priceShow;
            }
        }
    }
}
