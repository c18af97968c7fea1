/*
 * Implements both the home-data and goods-search contracts and sends every result to one
 * ShopDataCallback. Each load method maps to exactly one ApiClient call, which is composed with
 * the shared ApiSchedulers transformer and subscribed with an EntityObserver on the application
 * context. The success handler then calls the matching view method. Calls are independent: nothing
 * here orders, merges or cancels requests, so several may be in flight at once.
 */
package com.garralia.webview.presenter;

import com.garralia.webview.UP72Application;
import com.garralia.webview.model.AdPicIndexBean;
import com.garralia.webview.model.AdvertisingPicBean;
import com.garralia.webview.model.BestSellerBean;
import com.garralia.webview.model.CatAppImgListBean;
import com.garralia.webview.model.HostGoodsBean;
import com.garralia.webview.model.IndexMoreGoodsBean;
import com.garralia.webview.model.SearchGoodsBean;
import com.garralia.webview.retrofit.ApiClient;
import com.garralia.webview.retrofit.ApiSchedulers;
import com.garralia.webview.retrofit.EntityObserver;
import com.garralia.webview.view.callback.ShopDataCallback;

import java.util.Map;

public class HomeDataPresenter implements HomeDataLoader, SearchGoodsLoader {

    /**
     * The single callback for all seven request types, held for the presenter's lifetime.
     */
    private ShopDataCallback view;


    public HomeDataPresenter(ShopDataCallback view) {
        this.view = view;
    }


    @Override
    public void loadAdPicIndex(int adTypeId, int catId) {
        // Both ids are passed to getAdPicIndex in the same order; the result goes to onAdPicIndex.
        ApiClient.getApi().getAdPicIndex(adTypeId, catId)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<AdPicIndexBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(AdPicIndexBean data) {
                        view.onAdPicIndex(data);
                    }
                });
    }

    @Override
    public void loadBestSellers() {
        // Takes no parameters; every call issues a new request.
        ApiClient.getApi().getBestSellers()
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<BestSellerBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(BestSellerBean data) {
                        view.onBestSeller(data);
                    }
                });
    }

    @Override
    public void loadCatAppImages(int catId) {
        // The category id goes straight to getCatAppImages; the image list arrives through
        // onCatAppImgList.
        ApiClient.getApi().getCatAppImages(catId)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<CatAppImgListBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(CatAppImgListBean data) {
                        view.onCatAppImgList(data);
                    }
                });
    }

    @Override
    public void loadHostGoods(int page, int size) {
        // Page and size are forwarded unchanged; no paging state is tracked here.
        ApiClient.getApi().getHostGoods(page, size)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<HostGoodsBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(HostGoodsBean data) {
                        view.onHostGoods(data);
                    }
                });
    }

    @Override
    public void loadIndexMoreGoods(int catId, int size) {
        ApiClient.getApi().getIndexMoreGoods(catId, size)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<IndexMoreGoodsBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(IndexMoreGoodsBean data) {
                        view.onIndexMoreGoods(data);
                    }
                });
    }

    @Override
    public void loadAdvertisingPics(int typeFlag) {
        // The type flag is forwarded as-is; this class gives it no meaning.
        ApiClient.getApi().getAdvertisingPics(typeFlag)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<AdvertisingPicBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(AdvertisingPicBean data) {
                        view.onAdvertisingPic(data);
                    }
                });
    }

    @Override
    public void loadSearchGoods(Map<String, String> params) {
        // The caller builds the query map, and it is handed to searchGoods without changes or
        // added keys.
        ApiClient.getApi().searchGoods(params)
                .compose(ApiSchedulers.schedulersTransformer())
                .subscribe(new EntityObserver<SearchGoodsBean>(UP72Application.getInstance().getApplicationContext()) {
                    @Override
                    public void onSuccess(SearchGoodsBean data) {
                        view.onSearchGoods(data);
                    }
                });
    }
}
