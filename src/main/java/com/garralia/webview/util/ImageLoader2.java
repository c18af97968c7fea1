/*
 * Wraps one-call Glide image loads into an ImageView, from a URL string or an Integer resource id,
 * with optional rounded corners and an optional drawable shown both while loading and on failure.
 */
package com.garralia.webview.util;

import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every method builds its request from the ImageView's own context and ends by handing the view to
 * the final into(...) call.
 */
public class ImageLoader2 {

    public static void loadSized(String url, ImageView imageView, int placeholderRes) {

        // The same placeholderRes is passed to both placeholder and error.
        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    /**
     * resource is boxed, so Glide takes its load(Integer) overload, which treats the value as a
     * resource id.
     */
    public static void loadResource(Integer resource, ImageView imageView) {

        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(resource)
                .into(imageView);
    }

    public static void loadRounded(String url, ImageView imageView, int radius, int margin) {

        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(imageView.getContext(), radius, margin)})
                .into(imageView);
    }

    public static void loadRoundedSized(String url, ImageView imageView, int radius, int margin, int placeholderRes) {

        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(imageView.getContext(), radius, margin)})
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    public static void loadResourceRounded(Integer resource, ImageView imageView, int radius, int margin) {

        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(resource)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(imageView.getContext(), radius, margin)})
                .into(imageView);
    }
}
