/*
 * Holds one product's detail data as a tree of Serializable beans: a Prod with its Imgs and
 * GoodsColorListIs lists, a list of GoodsColorList entries that each carry their own GoodsResps
 * list, one FirstGoods record, and two top-level strings. No method here computes or checks
 * anything, and getters and setters only copy references. Any link between FirstGoods and an entry
 * in the lists is kept by the code that fills the object. Most string fields start as the empty
 * string, while every list field and prod start as null.
 */
package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the whole tree can go through Java serialization. Every nested class
 * also implements it because serializing this object also writes each object it reaches, and one
 * that is not Serializable makes the write throw NotSerializableException. The list objects put in
 * the List fields must be serializable too, as ArrayList is.
 */
public class GoodsDetailsModel implements Serializable{

    /**
     * Public with no initializer, so it is null until assigned; read prod fields only after a null
     * check.
     */
    public Prod prod;
    /**
     * Public list with no default, so it is null, not empty, when never set. It is separate from
     * Prod's goodsColorListIses list and uses the GoodsColorList type.
     */
    public List<GoodsColorList> goodsColorLists;
    /**
     * Public and also reachable through getColorSpec and setColorSpec; both paths touch the same
     * field. It is independent of FirstGoods.colorSpec, so setting one leaves the other unchanged.
     */
    public String colorSpec = "";
    /**
     * Private, unlike the fields above, so it is reached only through its accessors; starts empty
     * rather than null.
     */
    private String shareLink = "";
    /**
     * Created at construction, so firstGoods is non-null unless code assigns null to this public
     * field.
     */
    public FirstGoods firstGoods = new FirstGoods();

    public String getColorSpec() {
        return colorSpec;
    }

    public void setColorSpec(String colorSpec) {
        this.colorSpec = colorSpec;
    }

    public String getShareLink() {
        return shareLink;
    }

    /**
     * Accepts null and stores it, replacing the empty default, so getShareLink can then return
     * null.
     */
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Product record holding product values and shop values in one object. All scalar fields are
     * strings defaulting to empty, so numeric ones such as minPrice or stock must be parsed by the
     * caller. Integer.parseInt on a value that was never set throws NumberFormatException.
     */
    public static class Prod implements Serializable{

        /**
         * Prod.id is a string while GoodsColorList.prodId is an int, so comparing the two needs a
         * conversion first, for example Integer.parseInt on id.
         */
        private String id = "";
        private String name = "";
        private String reMark = "";
        private String minPrice = "";
        private String stock = "";
        private String marketPrice = "";
        private String sales = "";
        private String isEnableSpec = "";
        /**
         * isActivityGoods also appears on GoodsColorListIs, GoodsResps and FirstGoods; each copy
         * is a separate field, and nothing here keeps them in step.
         */
        private String isActivityGoods = "";
        private String type = "";
        private String idCipher = "";
        /**
         * Null until set; getImages returns this same list object, so changes made through the
         * returned list show up here.
         */
        public List<Imgs> images;
        /**
         * Public with no accessors, unlike images, so code reads and writes the field directly.
         * Null until set.
         */
        public List<GoodsColorListIs> goodsColorListIses;

        /**
         * Shop values stored on the product record. Counts such as shopFollowCount and prodCount
         * are strings like the product values.
         */
        private String shopName = "";
        private String shopLogoImg = "";
        private String shopFollowCount = "";
        private String weekCount = "";
        private String prodCount = "";
        private String shopId = "";

        public String getIsActivityGoods() {
            return isActivityGoods;
        }

        public void setIsActivityGoods(String isActivityGoods) {
            this.isActivityGoods = isActivityGoods;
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

        public String getWeekCount() {
            return weekCount;
        }

        public void setWeekCount(String weekCount) {
            this.weekCount = weekCount;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogoImg() {
            return shopLogoImg;
        }

        public void setShopLogoImg(String shopLogoImg) {
            this.shopLogoImg = shopLogoImg;
        }

        public String getShopFollowCount() {
            return shopFollowCount;
        }

        public void setShopFollowCount(String shopFollowCount) {
            this.shopFollowCount = shopFollowCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIdCipher() {
            return idCipher;
        }

        public void setIdCipher(String idCipher) {
            this.idCipher = idCipher;
        }

        public String getIsEnableSpec() {
            return isEnableSpec;
        }

        public void setIsEnableSpec(String isEnableSpec) {
            this.isEnableSpec = isEnableSpec;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReMark() {
            return reMark;
        }

        public void setReMark(String reMark) {
            this.reMark = reMark;
        }

        /**
         * Returns the stored string as is; no formatting or currency handling is applied.
         */
        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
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

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public List<Imgs> getImages() {
            return images;
        }

        /**
         * Stores the given reference, so later changes to the caller's list are seen through this
         * Prod; passing null puts the field back to null.
         */
        public void setImages(List<Imgs> images) {
            this.images = images;
        }

        /**
         * Wraps one image path string, which defaults to empty.
         */
        public static class Imgs implements Serializable {
            private String img = "";

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
        /**
         * One entry of Prod.goodsColorListIses. Every field, isFollow included, is a string that
         * starts empty.
         */
        public static class GoodsColorListIs implements Serializable {
            private String id = "";
            private String goodsPriceStr = "";
            private String marketPriceStr = "";
            private String mianImgStr = "";
            private String sales = "";
            private String stock = "";
            /**
             * specVal is a plain string here and in GoodsResps and FirstGoods, while
             * GoodsColorList instead holds specValueName with an int specValueId.
             */
            private String specVal = "";
            private String centreStock = "";
            private String isActivityGoods = "";
            private String activityPrice = "";
            private String isFollow = "";

            public String getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(String isFollow) {
                this.isFollow = isFollow;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoodsPriceStr() {
                return goodsPriceStr;
            }

            public void setGoodsPriceStr(String goodsPriceStr) {
                this.goodsPriceStr = goodsPriceStr;
            }

            public String getMarketPriceStr() {
                return marketPriceStr;
            }

            public void setMarketPriceStr(String marketPriceStr) {
                this.marketPriceStr = marketPriceStr;
            }

            public String getMianImgStr() {
                return mianImgStr;
            }

            public void setMianImgStr(String mianImgStr) {
                this.mianImgStr = mianImgStr;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getSpecVal() {
                return specVal;
            }

            public void setSpecVal(String specVal) {
                this.specVal = specVal;
            }

            public String getCentreStock() {
                return centreStock;
            }

            public void setCentreStock(String centreStock) {
                this.centreStock = centreStock;
            }

            public String getIsActivityGoods() {
                return isActivityGoods;
            }

            public String getActivityPrice() {
                return activityPrice;
            }

            public void setIsActivityGoods(String isActivityGoods) {
                this.isActivityGoods = isActivityGoods;
            }

            public void setActivityPrice(String activityPrice) {
                this.activityPrice = activityPrice;
            }
        }
    }

    /**
     * One entry of the top-level goodsColorLists list. Its ids are primitive ints, so an unset id
     * reads as 0 rather than null, and 0 cannot be told apart from a real id of 0.
     */
    public static class GoodsColorList implements Serializable{

        private String imgStr = "";
        private String specValueName = "";
        private int id;
        private int specId;
        private int goodsId;
        private int prodId;
        private int specValueId;
        /**
         * Public and also exposed through getGoodsRespses and setGoodsRespses, which share this
         * field; null until set.
         */
        public List<GoodsResps> goodsRespses;

        public int getSpecId() {
            return specId;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProdId() {
            return prodId;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public String getImgStr() {
            return imgStr;
        }

        public void setImgStr(String imgStr) {
            this.imgStr = imgStr;
        }

        public String getSpecValueName() {
            return specValueName;
        }

        public void setSpecValueName(String specValueName) {
            this.specValueName = specValueName;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getSpecValueId() {
            return specValueId;
        }

        public void setSpecValueId(int specValueId) {
            this.specValueId = specValueId;
        }

        /**
         * Returns the stored list itself, not a copy, so callers can change its contents.
         */
        public List<GoodsResps> getGoodsRespses() {
            return goodsRespses;
        }

        public void setGoodsRespses(List<GoodsResps> goodsRespses) {
            this.goodsRespses = goodsRespses;
        }

        /**
         * Entry of GoodsColorList.goodsRespses. It has the same string fields as GoodsColorListIs,
         * but isFollow is an int here, so code copying between the two types must convert it.
         */
        public static class GoodsResps implements Serializable {
            private String id = "";
            private String goodsPriceStr = "";
            private String marketPriceStr = "";
            private String mianImgStr = "";
            private String sales = "";
            private String stock = "";
            private String specVal = "";
            private String centreStock = "";
            private String isActivityGoods = "";
            private String activityPrice = "";

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            /**
             * Declared after its accessors, which Java allows. As a primitive int it defaults to 0
             * when never set.
             */
            private int isFollow;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoodsPriceStr() {
                return goodsPriceStr;
            }

            public void setGoodsPriceStr(String goodsPriceStr) {
                this.goodsPriceStr = goodsPriceStr;
            }

            public String getMarketPriceStr() {
                return marketPriceStr;
            }

            public void setMarketPriceStr(String marketPriceStr) {
                this.marketPriceStr = marketPriceStr;
            }

            public String getMianImgStr() {
                return mianImgStr;
            }

            public void setMianImgStr(String mianImgStr) {
                this.mianImgStr = mianImgStr;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getSpecVal() {
                return specVal;
            }

            public void setSpecVal(String specVal) {
                this.specVal = specVal;
            }

            public String getCentreStock() {
                return centreStock;
            }

            public void setCentreStock(String centreStock) {
                this.centreStock = centreStock;
            }

            public String getIsActivityGoods() {
                return isActivityGoods;
            }

            public void setIsActivityGoods(String isActivityGoods) {
                this.isActivityGoods = isActivityGoods;
            }

            public String getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(String activityPrice) {
                this.activityPrice = activityPrice;
            }
        }
    }
    /**
     * Single record held by the outer firstGoods field. Everything is a string defaulting to
     * empty, including numeric-looking values such as stock, sales and the participant counts.
     */
    public static class FirstGoods implements Serializable{

        private String id = "";
        private String stock = "";
        private String specVal = "";
        private String isActivityGoods = "";
        private String activityPrice = "";
        /**
         * numberOfParticipants and currentParticipation are strings, so compare them numerically
         * only after parsing, since string order puts "10" before "9".
         */
        private String numberOfParticipants = "";
        private String currentParticipation = "";
        private String sn = "";
        private String fullName = "";
        private String sales = "";
        private String goodsPriceStr = "";
        /**
         * A string here as on GoodsColorListIs, unlike the int isFollow on GoodsResps.
         */
        private String isFollow = "";
        /**
         * Separate from the outer GoodsDetailsModel.colorSpec; nothing here copies one into the
         * other.
         */
        private String colorSpec = "";

        public String getColorSpec() {
            return colorSpec;
        }

        public void setColorSpec(String colorSpec) {
            this.colorSpec = colorSpec;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSpecVal() {
            return specVal;
        }

        public void setSpecVal(String specVal) {
            this.specVal = specVal;
        }

        public String getIsActivityGoods() {
            return isActivityGoods;
        }

        public void setIsActivityGoods(String isActivityGoods) {
            this.isActivityGoods = isActivityGoods;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public String getNumberOfParticipants() {
            return numberOfParticipants;
        }

        public void setNumberOfParticipants(String numberOfParticipants) {
            this.numberOfParticipants = numberOfParticipants;
        }

        public String getCurrentParticipation() {
            return currentParticipation;
        }

        public void setCurrentParticipation(String currentParticipation) {
            this.currentParticipation = currentParticipation;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getGoodsPriceStr() {
            return goodsPriceStr;
        }

        public void setGoodsPriceStr(String goodsPriceStr) {
            this.goodsPriceStr = goodsPriceStr;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }
    }
}
