package com.garralia.webview.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    /**
     * Loads url into imageView through {@link ImageLoader2#loadSized}, which shows placeholderRes
     * while loading and on error. Glide takes the view's own context.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholderRes) {
        ImageLoader2.loadSized(url, imageView, placeholderRes);
    }
}
