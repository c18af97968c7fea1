/*
 * Contract for requesting one page of articles by page number and size.
 */
package com.garralia.webview.presenter;

public interface ArticleListLoader {
    void loadArticleList(int page,int size);
}
