package com.garralia.webview.model;

import java.util.List;

/**
 * Reply of advertisingPic.jsp read through Retrofit: the home banner pictures.
 */
public class AdvertisingPicBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The picture URL.
         */
        private String imgPath = "";
        /**
         * A link whose query names what to open: gd, pd or searchName.
         */
        private String linkPath = "";

        public String getImgPath() {
            return imgPath;
        }

        public String getLinkPath() {
            return linkPath;
        }
    }
}
