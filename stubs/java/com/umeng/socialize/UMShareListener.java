/*
 * Stand-in for com.umeng.socialize.UMShareListener (UMeng share SDK): written from the app's
 * callers. Sharing is not rebuilt.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Told how a share ended.
 */
public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
