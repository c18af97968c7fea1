/*
 * Callback that hands the listener a parsed article list bean.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.ArticleListBean;

public interface ArticleListCallback {

    void onArticleList(ArticleListBean articleListBean);
}
