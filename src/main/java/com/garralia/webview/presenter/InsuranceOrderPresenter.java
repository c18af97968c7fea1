/*
 * Loads insurance orders through ApiClient, composed with the shared ApiSchedulers transformer and
 * observed by an EntityObserver on the application context. Successful results are handed to
 * InsuranceOrderListCallback.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.InsuranceOrderListBean;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;
import com.garralia.webview.view.callback.InsuranceOrderListCallback;

public class InsuranceOrderPresenter implements InsuranceOrderLoader {
    private InsuranceOrderListCallback view;

    public InsuranceOrderPresenter(InsuranceOrderListCallback view) {
        this.view = view;
    }

    @Override
    public void loadInsuranceOrders(String insuranceOrderStatus, int page, int size) {
        // The status string, page and size go to getInsuranceOrders unchanged; callers own the
        // paging and filter state.
        ApiClient.getApi().getInsuranceOrders(insuranceOrderStatus, page, size)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<InsuranceOrderListBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(InsuranceOrderListBean data) {
                        view.onInsuranceOrderList(data);
                    }
                });
    }
}
