/*
 * Contract for requesting one article's details by its id.
 */
package com.garralia.webview.presenter;

public interface ArticleDetailLoader {
    void loadArticleDetail(String aId);
}
