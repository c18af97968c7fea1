/*
 * Contract for a shop-phone check keyed by two string identifiers.
 */
package com.garralia.webview.presenter;

public interface CheckShopPhoneLoader {
    void loadCheckShopPhone(String goodsSkuId, String supplierId);
}
