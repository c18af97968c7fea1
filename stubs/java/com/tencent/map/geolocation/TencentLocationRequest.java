/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationRequest (Tencent location SDK): written
 * from the app's callers. Device location is not rebuilt, so the settings have no effect.
 */
package com.tencent.map.geolocation;

/**
 * Settings for location updates.
 */
public final class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Time between updates, in milliseconds. */
    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    /** How much detail (address, place names) a fix carries. */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    /** Whether a recent cached fix may be given. */
    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    /** QQ number of the user, if any. */
    public TencentLocationRequest setQQ(String qq) {
        return this;
    }
}
