/*
 * Stand-in for com.umeng.socialize.media.UMImage (UMeng share SDK): written from the app's
 * callers. Sharing is not rebuilt, so the picture is not used.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A picture attached to a share, given by URL.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
