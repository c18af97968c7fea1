/*
 * Contract for requesting insurance orders by status, with paging.
 */
package com.garralia.webview.presenter;

public interface InsuranceOrderLoader {
    void loadInsuranceOrders(String insuranceOrderStatus, int page, int size);
}
