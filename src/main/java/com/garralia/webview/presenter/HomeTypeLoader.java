/*
 * Contract for requesting the home screen's category types.
 */
package com.garralia.webview.presenter;

public interface HomeTypeLoader {
    void loadHomeTypes();
}
