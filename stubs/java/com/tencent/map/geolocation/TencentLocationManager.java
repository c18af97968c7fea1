/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK): written
 * from the app's callers. Device location is not rebuilt: requests are accepted but no fix is
 * ever given, so listeners are never called.
 */
package com.tencent.map.geolocation;

import android.content.Context;

/**
 * Starts and stops location updates.
 */
public final class TencentLocationManager {

    private static final TencentLocationManager INSTANCE = new TencentLocationManager();

    private TencentLocationManager() {
    }

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Asks for updates to listener as set in request. */
    public void requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
    }

    /** Stops updates to listener. */
    public void removeUpdates(TencentLocationListener listener) {
    }
}
