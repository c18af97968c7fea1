/*
 * Listener for shop page data with one initialization hook and one method per result type, each
 * handed the parsed bean for that result. Implementers receive each result separately, so they can
 * update the matching page section without waiting for the others.
 */
package com.garralia.webview.view.callback;

import com.garralia.webview.model.AdPicIndexBean;
import com.garralia.webview.model.AdvertisingPicBean;
import com.garralia.webview.model.BestSellerBean;
import com.garralia.webview.model.CatAppImgListBean;
import com.garralia.webview.model.HostGoodsBean;
import com.garralia.webview.model.IndexMoreGoodsBean;
import com.garralia.webview.model.SearchGoodsBean;

public interface ShopDataCallback {

    void onInit();

    void onIndexMoreGoods(IndexMoreGoodsBean indexMoreGoodsBean);

    void onBestSeller(BestSellerBean bestSellerBean);

    void onAdPicIndex(AdPicIndexBean adPicIndexBean);

    void onAdvertisingPic(AdvertisingPicBean advertisingPicBean);

    void onCatAppImgList(CatAppImgListBean catAppImgListBean);

    void onHostGoods(HostGoodsBean hostGoodsBean);

    void onSearchGoods(SearchGoodsBean searchGoodsBean);
}
