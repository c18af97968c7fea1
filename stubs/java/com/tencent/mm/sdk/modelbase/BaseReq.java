/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (WeChat SDK): written from the app's callers.
 * WeChat sign-in and payment are not rebuilt; no request ever arrives.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request WeChat sends to the app.
 */
public abstract class BaseReq {
}
