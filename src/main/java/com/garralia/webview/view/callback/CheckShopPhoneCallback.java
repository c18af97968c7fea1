/*
 * Callback that hands the listener the parsed shop phone check bean.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.CheckShopPhoneBean;

public interface CheckShopPhoneCallback {

    void onCheckShopPhone(CheckShopPhoneBean checkShopPhoneBean);
}
