package com.garralia.webview.model;

/**
 * Reply of bestSeller.jsp. The home page only adds a row for it and reads none of its fields.
 */
public class BestSellerBean {
}
