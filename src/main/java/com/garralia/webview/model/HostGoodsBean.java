package com.garralia.webview.model;

import android.text.TextUtils;

import java.util.List;

/**
 * Reply of hostGoods.jsp: the hot goods of the home page.
 */
public class HostGoodsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The first image of an image map text such as {"appImg":"/p/x.jpg","oriImg":"/p/y.jpg"} on
     * the image host, read as GoodsModel reads it. A value that is already a URL is returned as
     * is, an empty one as "".
     */
    static String imageUrl(String imageMap) {
        if (TextUtils.isEmpty(imageMap) || imageMap.toLowerCase().startsWith("http://")
                || imageMap.toLowerCase().startsWith("https://")) {
            return imageMap == null ? "" : imageMap;
        }
        int comma = imageMap.indexOf(",", imageMap.indexOf(":"));
        String first = imageMap.substring(imageMap.indexOf(":"), comma < 0 ? imageMap.lastIndexOf("}") : comma);
        return "http://203.0.113.10:8080/" + first.substring(3, first.length() - 1);
    }

    public static class ListBean {
        private String id = "";
        private String fullName = "";
        private String imageMap = "";
        private String goodsPriceStr = "";

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        /**
         * The image URL, see {@link HostGoodsBean#imageUrl}.
         */
        public String getImageMap() {
            return imageUrl(imageMap);
        }

        public String getGoodsPriceStr() {
            return goodsPriceStr;
        }
    }
}
