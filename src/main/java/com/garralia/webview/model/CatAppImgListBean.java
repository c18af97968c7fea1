package com.garralia.webview.model;

import java.util.List;

/**
 * Reply of catAppImgList.jsp: the banner pictures of one category tab.
 */
public class CatAppImgListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imageMap = "";
        /**
         * "0" when normalId is a product, otherwise a goods id.
         */
        private String type = "";
        private String normalId = "";

        /**
         * The image URL, see {@link HostGoodsBean#imageUrl}.
         */
        public String getImageMap() {
            return HostGoodsBean.imageUrl(imageMap);
        }

        public String getType() {
            return type;
        }

        public String getNormalId() {
            return normalId;
        }
    }
}
