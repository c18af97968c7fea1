/*
 * Callback that hands the listener a parsed insurance order list bean.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.InsuranceOrderListBean;

public interface InsuranceOrderListCallback {

    void onInsuranceOrderList(InsuranceOrderListBean insuranceOrderListBean);
}
