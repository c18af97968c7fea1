package com.garralia.webview.model;

import java.util.List;

/**
 * Reply of indexMoreGoods.jsp: one page of the home page's further goods.
 */
public class IndexMoreGoodsBean {

    private List<ListBean> list;
    private PaginationBean pagination;
    /**
     * Set by the screen: whether this page answers a pull-down refresh.
     */
    private boolean refresh;

    public List<ListBean> getList() {
        return list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Same fields as a hot goods item.
     */
    public static class ListBean extends HostGoodsBean.ListBean {
    }

    public static class PaginationBean {
        private boolean hasPrePage;
        private boolean hasNextPage;

        public boolean isHasPrePage() {
            return hasPrePage;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
