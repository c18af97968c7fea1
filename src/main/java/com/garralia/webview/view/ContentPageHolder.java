package com.garralia.webview.view;

import android.app.Activity;
import android.view.View;

import com.garralia.webview.R;

/**
 * Lower page of the product detail (mcoy_product_content_page): the web description, scrolled by
 * its WebView (R.id.webview).
 */
public class ContentPageHolder {

    private final View webPage;
    private final View webView;

    public ContentPageHolder(Activity activity, View webPage) {
        this.webPage = webPage;
        this.webView = webPage.findViewById(R.id.webview);
    }

    public View getRootView() {
        return webPage;
    }

    /**
     * Whether the web page is scrolled to its top, where a further drag down goes back up.
     */
    public boolean isAtTop() {
        return !webView.canScrollVertically(-1);
    }
}
