/*
 * Callback that hands the listener a parsed category list bean.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.CatListBean;

public interface CatListCallback {

    void onCatList(CatListBean catListBean);
}
