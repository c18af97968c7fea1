/*
 * Holds a product detail as two public parts: the Prod header and its list of GoodsColorList
 * entries, each filled through setters. The nested classes have setters but no getters; their
 * strings start as "" and their lists as null.
 */
package com.garralia.webview.model;

import java.util.List;

/**
 * A product's detail: its header with pictures, and its goods. The values are text as the reply
 * gives them.
 */
public class ProsDetailsModel {

    /**
     * Both public fields are null until assigned, so readers must check them before use.
     */
    public Prod prod;
    public List<GoodsColorList> goodsColorList;

    public static class Prod {
        private String id = "";
        private String name = "";
        private String marketPrice = "";
        private String sales = "";
        private String minPrice = "";
        private String stock = "";
        /**
         * Null until setImages is called; setImages keeps the given list itself, so later changes
         * to that list show here.
         */
        private List<Imgs> images;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setImages(List<Imgs> images) {
            this.images = images;
        }

        /**
         * A picture of the product.
         */
        public static class Imgs {
            /**
             * The picture's address as text, "" until set.
             */
            private String img = "";

            public void setImg(String img) {
                this.img = img;
            }
        }
    }

    /**
     * A goods (one colour or spec) of the product.
     */
    public static class GoodsColorList {
        private String id = "";
        private String goodsPriceStr = "";
        private String mianImgStr = "";
        private String sales = "";

        public void setId(String id) {
            this.id = id;
        }

        public void setGoodsPriceStr(String goodsPriceStr) {
            this.goodsPriceStr = goodsPriceStr;
        }

        public void setMianImgStr(String mianImgStr) {
            this.mianImgStr = mianImgStr;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }
    }
}
