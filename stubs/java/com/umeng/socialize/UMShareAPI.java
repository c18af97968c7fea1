/*
 * Stand-in for com.umeng.socialize.UMShareAPI (UMeng share SDK): written from the app's callers.
 * Sharing is not rebuilt; no share is ever in progress, so results handed in are ignored.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point of the share SDK.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Takes an activity result that may belong to a share in progress. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
