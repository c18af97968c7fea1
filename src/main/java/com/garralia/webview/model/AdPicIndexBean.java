package com.garralia.webview.model;

import java.util.List;

/**
 * Reply of adPicIndex.jsp: the ad pictures of one home page position.
 */
public class AdPicIndexBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * "1" head, "2" today's hot sellers, "3" footer.
         */
        private String positionId = "";
        /**
         * Path on the image host.
         */
        private String imgPath = "";
        /**
         * "0" when normalId is a product, otherwise a goods id.
         */
        private String type = "";
        private String normalId = "";
        private String fullName = "";
        private String price = "";

        public String getPositionId() {
            return positionId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getType() {
            return type;
        }

        public String getNormalId() {
            return normalId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPrice() {
            return price;
        }
    }
}
