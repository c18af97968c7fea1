/*
 * Wraps the goods list in a public field that is null until assigned. Each GoodsShow holds its
 * display values as text that starts as "", read and written through plain accessors.
 */
package com.garralia.webview.model;

import java.util.List;

/**
 * The goods of an activity's goods list.
 */
public class SearchShowModel {

    public List<GoodsShow> goodsShows;

    public static class GoodsShow {
        private String id = "";
        private String name = "";
        /**
         * stock has a setter but no getter, so it cannot be read back through this class.
         */
        private String stock = "";
        /**
         * The picture URL.
         */
        private String firstImg = "";
        private String minPriceShow = "";
        /**
         * Percent of good reviews.
         */
        private String praiseRate = "";
        /**
         * commentCount is text like praiseRate, so any count or percentage arithmetic needs
         * parsing first, and it is "" until set.
         */
        private String commentCount = "";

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

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public void setFirstImg(String firstImg) {
            this.firstImg = firstImg;
        }

        public String getMinPriceShow() {
            return minPriceShow;
        }

        public void setMinPriceShow(String minPriceShow) {
            this.minPriceShow = minPriceShow;
        }

        /**
         * Returns the stored text unchanged; no percent sign or rounding is added here.
         */
        public String getPraiseRate() {
            return praiseRate;
        }

        public void setPraiseRate(String praiseRate) {
            this.praiseRate = praiseRate;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }
}
