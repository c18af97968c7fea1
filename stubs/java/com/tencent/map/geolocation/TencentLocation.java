/*
 * Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent location SDK): written from
 * the app's callers. Device location is not rebuilt; the stand-in manager gives fixes from its setting.
 */
package com.tencent.map.geolocation;

/**
 * A location fix.
 */
public interface TencentLocation {

    /** The error code of a good fix. */
    int ERROR_OK = 0;

    /** Street address of the fix. */
    String getAddress();

    /** Name of the place at the fix. */
    String getName();

    /** Latitude of the fix, in degrees. */
    double getLatitude();

    /** Longitude of the fix, in degrees. */
    double getLongitude();
}
