/*
 * Requests the category list through ApiClient.getCategoryList, with the shared scheduler
 * transformer and an EntityObserver on the application context. The presenter takes no constructor
 * arguments and holds no view callback.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.HomeTypeListModel;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;

public class HomeTypePresenter implements HomeTypeLoader {


    @Override
    public void loadHomeTypes() {
        ApiClient.getApi().getCategoryList()
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<HomeTypeListModel>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(HomeTypeListModel data) {

                    }
                });
    }
}
