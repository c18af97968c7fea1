/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat SDK): written from the app's callers.
 * WeChat sign-in and payment are not rebuilt.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {

    /**
     * Reads a request or response WeChat delivered in intent and passes it to handler. Returns
     * whether the intent held one.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * Registers the app with WeChat under appId. Returns whether it was accepted.
     */
    boolean registerApp(String appId);

    /**
     * Sends req to WeChat, whose answer comes back through handleIntent. Returns whether it was
     * sent.
     */
    boolean sendReq(BaseReq req);
}
