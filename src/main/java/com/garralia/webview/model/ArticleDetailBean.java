/*
 * Pairs one article item with the goods shown alongside it; the goodsList field is read and
 * written through getDhsGoodsList and setDhsGoodsList, and both parts stay null until set.
 */
package com.garralia.webview.model;

import java.util.List;

public class ArticleDetailBean {
    ArticleListBean.ListBean article;

    private List<DhsGoodsBean> goodsList;

    public List<DhsGoodsBean> getDhsGoodsList() {
        return goodsList;
    }

    public void setDhsGoodsList(List<DhsGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public ArticleListBean.ListBean getArticle() {
        return article;
    }

    public void setArticle(ArticleListBean.ListBean article) {
        this.article = article;
    }
}
