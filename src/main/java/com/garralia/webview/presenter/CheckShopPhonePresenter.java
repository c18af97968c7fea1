/*
 * Runs the shop-phone check through ApiClient, composed with the shared ApiSchedulers transformer
 * and observed by an EntityObserver on the application context. Only successful results reach
 * CheckShopPhoneCallback.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.CheckShopPhoneBean;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;
import com.garralia.webview.view.callback.CheckShopPhoneCallback;

public class CheckShopPhonePresenter implements CheckShopPhoneLoader {
    private CheckShopPhoneCallback view;

    public CheckShopPhonePresenter(CheckShopPhoneCallback view) {
        this.view = view;
    }

    @Override
    public void loadCheckShopPhone(String mobileNumber,String supplierId) {
        ApiClient.getApi().checkShopPhone(mobileNumber,supplierId)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<CheckShopPhoneBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(CheckShopPhoneBean data) {
                        view.onCheckShopPhone(data);
                    }
                });
    }
}
