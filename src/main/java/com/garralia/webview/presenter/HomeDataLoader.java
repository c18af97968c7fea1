/*
 * Contract for loading the home screen's data sets, such as image lists, goods lists and ad
 * pictures, each through its own call.
 */
package com.garralia.webview.presenter;

public interface HomeDataLoader {
    /**
     * 加载首页轮播图片
     */
    void loadAdvertisingPics(int typeFlag);

    /**
     * 加载首页类型列表
     */
    void loadIndexMoreGoods(int page, int size);

    /**
     * 加载首页最热推荐列表
     */
    void loadHostGoods(int page, int size);

    /**
     * 加载首页销量列表
     */
    void loadBestSellers();

    void loadCatAppImages(int catId);

    void loadAdPicIndex(int adTypeId, int catId);
}
