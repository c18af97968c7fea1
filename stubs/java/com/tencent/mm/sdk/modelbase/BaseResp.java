/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (WeChat SDK): written from the app's callers.
 * WeChat sign-in and payment are not rebuilt; no response ever arrives.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to something the app asked for (sign-in, sharing, payment).
 */
public abstract class BaseResp {

    /** Result codes found in {@link #errCode}. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** One of {@link ErrCode}, or another negative value for other failures. */
    public int errCode;

    /** What kind of request this answers. */
    public abstract int getType();
}
