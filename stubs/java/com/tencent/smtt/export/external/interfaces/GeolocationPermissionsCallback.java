/*
 * Stand-in for com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback (X5/TBS
 * web view SDK): written from the app's callers; hands on to Android's own web view.
 */
package com.tencent.smtt.export.external.interfaces;

/**
 * Answers a page's request to use the device location.
 */
public interface GeolocationPermissionsCallback {

    /** allow grants or refuses origin the location; retain keeps the answer for later visits. */
    void invoke(String origin, boolean allow, boolean retain);
}
