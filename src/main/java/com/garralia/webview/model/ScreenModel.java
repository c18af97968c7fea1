/*
 * A serializable set of product-list query parameters: search text, brand and attribute filters, a
 * stock flag, price bounds, a store category, a sort rule and paging. All of them are strings that
 * start empty, so none reads back as null unless null is set explicitly. The setters do no
 * parsing, so numeric values such as price bounds and page values travel as text. Five string
 * constants give the sort codes "0" to "4", though setSortType stores any string as given.
 */
package com.garralia.webview.model;

import java.io.Serializable;

public class ScreenModel implements Serializable{

    private String idCipher = "";
    private String searchName = "";
    private String brandIdStr = "";
    private String hasStock = "";
    private String priceMin = "";
    private String priceMax = "";
    private String attrStr = "";
    private String dhsType = "";//门店分类

    //排序
    public static final String DEFAULT = "0";
    /**
     * These codes carry the same numbers 1 to 4 as SelectModel's int order types, but as strings;
     * nothing here converts between the two.
     */
    public static final String PRICE_ASC = "1";
    public static final String PRICE_DESC = "2";
    public static final String SALES_DESC = "3";
    public static final String COMMENT_DESC = "4";

    /**
     * Starts as "" rather than DEFAULT, so a new instance holds none of the sort codes until one
     * is set.
     */
    private String sortType = "";//排序规则

    /**
     * Paging values are kept as text and not range-checked, so "0", "-1" or a non-number are all
     * stored as given.
     */
    private String pageNumber = "";
    private String pageSize = "";

    public String getIdCipher() {
        return idCipher;
    }

    public void setIdCipher(String idCipher) {
        this.idCipher = idCipher;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getBrandIdStr() {
        return brandIdStr;
    }

    public void setBrandIdStr(String brandIdStr) {
        this.brandIdStr = brandIdStr;
    }

    public String getHasStock() {
        return hasStock;
    }

    public void setHasStock(String hasStock) {
        this.hasStock = hasStock;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getAttrStr() {
        return attrStr;
    }

    public void setAttrStr(String attrStr) {
        this.attrStr = attrStr;
    }

    public String getDhsType() {
        return dhsType;
    }

    public void setDhsType(String dhsType) {
        this.dhsType = dhsType;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
