/*
 * Callback that hands the listener a parsed article detail bean.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.ArticleDetailBean;

public interface ArticleDetailCallback {

    void onArticleDetail(ArticleDetailBean articleDetailBean);
}
