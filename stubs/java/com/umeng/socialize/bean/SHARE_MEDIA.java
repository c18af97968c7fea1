/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (UMeng share SDK): written from the app's
 * callers. Sharing is not rebuilt.
 */
package com.umeng.socialize.bean;

/**
 * Where something can be shared to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
