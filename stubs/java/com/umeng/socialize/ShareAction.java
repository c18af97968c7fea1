/*
 * Stand-in for com.umeng.socialize.ShareAction (UMeng share SDK): written from the app's callers.
 * Sharing is not rebuilt: nothing is shown or sent. share() reports a cancel, since no platform
 * app can take the share; open() shows no choice of platforms and reports nothing.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: its content, where it goes and who hears the outcome.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** Shares straight to this platform with {@link #share()}. */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** Platforms offered by {@link #open()}. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** Link the share opens. */
    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Listeners for a share started from {@link #open()}. */
    public ShareAction setListenerList(UMShareListener... listeners) {
        return this;
    }

    /** Shares to the platform set with setPlatform; here it is reported as cancelled. */
    public void share() {
        if (listener != null) {
            listener.onCancel(platform);
        }
    }

    /** Offers the display list to choose from; here nothing is shown. */
    public void open() {
    }
}
