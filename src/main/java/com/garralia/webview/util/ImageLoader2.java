package com.garralia.webview.util;

import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every method builds its request from the ImageView's own context and ends by handing the view to
 * the final a(...) call.
 */
public class ImageLoader2 {

    public static void loadSized(String url, ImageView imageView, int size) {

        // The same size value is passed to both d and j.
        com.bumptech.glide.l.c(imageView.getContext())
                .a(url)
                .d(size)
                .j(size)
                .a(imageView);
    }

    public static void loadResource(Integer resource, ImageView imageView) {

        com.bumptech.glide.l.c(imageView.getContext())
                .a(resource)
                .a(imageView);
    }

    /**
     * Radius and margin go unchanged into RoundedCornersTransformation, built with the view's
     * context.
     */
    public static void loadRounded(String url, ImageView imageView, int radius, int margin) {

        com.bumptech.glide.l.c(imageView.getContext())
                .a(url)
                .a(new com.bumptech.glide.load.f[]{new RoundedCornersTransformation(imageView.getContext(), radius, margin)})
                .a(imageView);
    }

    public static void loadRoundedSized(String url, ImageView imageView, int radius, int margin, int size) {

        com.bumptech.glide.l.c(imageView.getContext())
                .a(url)
                .a(new com.bumptech.glide.load.f[]{new RoundedCornersTransformation(imageView.getContext(), radius, margin)})
                .d(size)
                .j(size)
                .a(imageView);
    }

    public static void loadResourceRounded(Integer resource, ImageView imageView, int radius, int margin) {

        com.bumptech.glide.l.c(imageView.getContext())
                .a(resource)
                .a(new com.bumptech.glide.load.f[]{new RoundedCornersTransformation(imageView.getContext(), radius, margin)})
                .a(imageView);
    }
}
