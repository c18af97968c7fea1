/*
 * Stand-in for com.tencent.mm.sdk.modelpay.PayReq (WeChat SDK): written from the app's callers.
 * WeChat payment is not rebuilt; the stand-in IWXAPI sends nothing, so no payment is ever made.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A request to pay an order prepaid with WeChat; the answer comes back to WXPayEntryActivity.
 */
public class PayReq extends BaseReq {

    /** The app's WeChat id. */
    public String appId;

    /** The prepay id the shop's server got for the order. */
    public String prepayId;

    /** Fixed by WeChat: "Sign=WXPay". */
    public String packageValue;
}
