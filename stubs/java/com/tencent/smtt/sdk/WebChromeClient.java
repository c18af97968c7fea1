/*
 * Stand-in for com.tencent.smtt.sdk.WebChromeClient (X5/TBS web view SDK): written from the app's
 * callers; hands on to Android's own web view.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * Browser-side callbacks of a {@link WebView}; override the ones wanted.
 */
public class WebChromeClient {

    /**
     * A page asks to use the device location. Nothing is answered by default, so the page gets no
     * location unless an override calls callback.invoke.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }
}
