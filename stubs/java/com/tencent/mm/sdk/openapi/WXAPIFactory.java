/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK): written from the app's
 * callers. WeChat sign-in and payment are not rebuilt: the IWXAPI made here finds nothing in any
 * intent, so it never reports a sign-in or a payment.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes the app's IWXAPI.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /** The context is not used (it may not be set up yet). */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /** Nothing is sent: WeChat is not there. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
