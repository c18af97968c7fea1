package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of catList.jsp read through Retrofit: the category tree of the category tab.
 */
public class CatListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A top-level category; handed whole to its detail pane as the "data" argument.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String alias = "";
        private List<SubCatListBeanX> subCatList;
        /**
         * The category's ad pictures; the pane shows the first.
         */
        private List<DhsCatAppImgBean> dhsCatAppImg;

        public int getId() {
            return id;
        }

        public String getAlias() {
            return alias;
        }

        public List<SubCatListBeanX> getSubCatList() {
            return subCatList;
        }

        public List<DhsCatAppImgBean> getDhsCatAppImg() {
            return dhsCatAppImg;
        }

        /**
         * A second-level category.
         */
        public static class SubCatListBeanX implements Serializable {
            private String name = "";
            private List<SubCatListBean> subCatList;

            public String getName() {
                return name;
            }

            public List<SubCatListBean> getSubCatList() {
                return subCatList;
            }

            /**
             * A third-level category, searched by its cipher id.
             */
            public static class SubCatListBean implements Serializable {
                private String name = "";
                /**
                 * Path on the image host.
                 */
                private String imgPath = "";
                private String idCipher = "";

                public String getName() {
                    return name;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public String getIdCipher() {
                    return idCipher;
                }
            }
        }

        public static class DhsCatAppImgBean implements Serializable {
            /**
             * Path on the image host.
             */
            private String advertImg = "";
            private String normalId = "";
            /**
             * "0" when normalId is a product, otherwise a goods id.
             */
            private String type = "";

            public String getAdvertImg() {
                return advertImg;
            }

            public String getNormalId() {
                return normalId;
            }

            public String getType() {
                return type;
            }
        }
    }
}
