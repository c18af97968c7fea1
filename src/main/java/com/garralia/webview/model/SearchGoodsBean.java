package com.garralia.webview.model;

import java.util.List;

/**
 * Reply of searchGoods.jsp read through Retrofit: one page of a category's goods.
 */
public class SearchGoodsBean {

    private List<ListBean> list;
    private IndexMoreGoodsBean.PaginationBean pagination;
    /**
     * Set by the screen: whether this page answers a pull-down refresh.
     */
    private boolean refresh;
    /**
     * Set by the screen for the food tab, whose title row shows no "more" link.
     */
    private boolean food;

    public List<ListBean> getList() {
        return list;
    }

    public IndexMoreGoodsBean.PaginationBean getPagination() {
        return pagination;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isFood() {
        return food;
    }

    public void setFood(boolean food) {
        this.food = food;
    }

    public static class ListBean {
        private String id = "";
        private String name = "";
        /**
         * The image URL.
         */
        private String firstImg = "";
        private String minPriceShow = "";

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public String getMinPriceShow() {
            return minPriceShow;
        }
    }
}
