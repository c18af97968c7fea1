/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationListener (Tencent location SDK): written
 * from the app's callers. The stand-in manager calls onLocationChanged only, once per request when
 * its setting is present.
 */
package com.tencent.map.geolocation;

/**
 * Receives location fixes and status changes of the location sources.
 */
public interface TencentLocationListener {

    /** A new fix; error is 0 on success, reason describes it. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** A location source (name) changed to status; desc describes it. */
    void onStatusUpdate(String name, int status, String desc);
}
