/*
 * Callback that hands the listener a parsed goods search result bean.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.SearchGoodsBean;

public interface SearchGoodsCallback {

    void onSearchGoods(SearchGoodsBean searchGoodsBean);
}
