/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK): written
 * from the app's callers. Device location is not rebuilt: like an emulator's mock location, each
 * request gets one fix from the system property "device.location" ("name|address|latitude|longitude"),
 * delivered on the main thread a second later; without the property no fix is given.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Starts and stops location updates.
 */
public final class TencentLocationManager {

    /** The setting: the system property holding the fix as "name|address|latitude|longitude". */
    public static final String SETTING = "device.location";

    /** How long a fix takes to come, in milliseconds. */
    private static final long FIX_TIME = 1000;

    private static final TencentLocationManager INSTANCE = new TencentLocationManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    private TencentLocationManager() {
    }

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Asks for updates to listener as set in request: one fix from the setting, if set. */
    public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.isEmpty()) {
            return;
        }
        final String[] parts = setting.split("\\|");
        final TencentLocation fix = new TencentLocation() {
            public String getName() {
                return parts[0];
            }

            public String getAddress() {
                return parts[1];
            }

            public double getLatitude() {
                return Double.parseDouble(parts[2]);
            }

            public double getLongitude() {
                return Double.parseDouble(parts[3]);
            }
        };
        main.postAtTime(new Runnable() {
            public void run() {
                listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "");
            }
        }, listener, SystemClock.uptimeMillis() + FIX_TIME);
    }

    /** Stops updates to listener: a fix not yet delivered is dropped. */
    public void removeUpdates(TencentLocationListener listener) {
        main.removeCallbacksAndMessages(listener);
    }
}
