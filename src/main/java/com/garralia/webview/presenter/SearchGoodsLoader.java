/*
 * Contract for a goods search driven by a map of query parameters.
 */
package com.garralia.webview.presenter;

import java.util.Map;

public interface SearchGoodsLoader {
    void loadSearchGoods(Map<String, String> params);
}
