/*
 * Fetches one article's details for a view. The ApiClient request passes through the shared
 * ApiSchedulers transformer and is subscribed with an EntityObserver built on the application
 * context. Only a successful result reaches the callback.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.ArticleDetailBean;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;
import com.garralia.webview.view.callback.ArticleDetailCallback;

public class ArticleDetailPresenter implements ArticleDetailLoader {
    private ArticleDetailCallback view;

    public ArticleDetailPresenter(ArticleDetailCallback view) {
        this.view = view;
    }

    @Override
    public void loadArticleDetail(final String aId) {
        ApiClient.getApi().getArticleDetail(aId)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<ArticleDetailBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(ArticleDetailBean data) {
                        // This class forwards only the success path; it makes no callback call of
                        // its own for a failed request.
                        view.onArticleDetail(data);
                    }
                });
    }
}
