/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.SendAuth (WeChat SDK): written from the app's callers.
 * WeChat sign-in is not rebuilt; no sign-in is ever reported.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat sign-in.
 */
public final class SendAuth {

    private SendAuth() {
    }

    /** A sign-in request; the answer is a {@link Resp}. */
    public static class Req extends BaseReq {

        /** What the app asks to read, e.g. "snsapi_userinfo". */
        public String scope;
    }

    /** The answer to a sign-in request; its type is 1. */
    public static class Resp extends BaseResp {

        /** Code to exchange for an access token when the user agreed. */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
