package com.garralia.webview.util;

/**
 * Screen size in pixels, stored by HomeFragment2 and GoodsListFragment from their DisplayMetrics.
 */
public class ApiConstants {

    /**
     * Screen width in pixels.
     */
    public static int requestCounter;

    /**
     * Screen height in pixels.
     */
    public static int retryCount;
}
