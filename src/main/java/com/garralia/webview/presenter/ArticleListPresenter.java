/*
 * Loads a page of articles through ApiClient, composed with the shared ApiSchedulers transformer
 * and observed by an EntityObserver on the application context. Successful results go to the
 * ArticleListCallback.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;
import com.garralia.webview.view.callback.ArticleListCallback;

public class ArticleListPresenter implements ArticleListLoader {
    private ArticleListCallback view;

    public ArticleListPresenter(ArticleListCallback view) {
        this.view = view;
    }

    @Override
    public void loadArticleList(int page, int size) {
        // Page and size go to getArticleList unchanged; no paging state is kept, so callers track
        // which page comes next.
        ApiClient.getApi().getArticleList(page, size)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<ArticleListBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(ArticleListBean data) {
                        view.onArticleList(data);
                    }
                });
    }
}
