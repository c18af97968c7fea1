/*
 * Contract for requesting the category list; it takes no arguments.
 */
package com.garralia.webview.presenter;

public interface CatListLoader {
    void loadCatList();
}
