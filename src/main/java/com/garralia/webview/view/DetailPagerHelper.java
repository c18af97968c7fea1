package com.garralia.webview.view;

import android.app.Activity;
import android.view.View;

/**
 * Upper page of the product detail (mcoy_produt_detail_layout), whose root is its scrolling view.
 */
public class DetailPagerHelper {

    private final View detailPage;

    public DetailPagerHelper(Activity activity, View detailPage) {
        this.detailPage = detailPage;
    }

    public View getRootView() {
        return detailPage;
    }

    /**
     * Whether the page is scrolled to its end, where a further drag up brings the lower page in.
     */
    public boolean isAtBottom() {
        return !detailPage.canScrollVertically(1);
    }
}
