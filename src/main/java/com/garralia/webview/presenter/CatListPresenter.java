/*
 * Loads categories from ApiClient through the shared scheduler transformer and an EntityObserver
 * on the application context, then passes successful results to CatListCallback.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.CatListBean;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;
import com.garralia.webview.view.callback.CatListCallback;

public class CatListPresenter implements CatListLoader {
    private CatListCallback view;

    public CatListPresenter(CatListCallback view) {
        this.view = view;
    }

    @Override
    public void loadCatList() {
        // Each call issues a fresh request; results are not cached here.
        ApiClient.getApi().getCategories()
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<CatListBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(CatListBean data) {
                        view.onCatList(data);
                    }
                });
    }
}
