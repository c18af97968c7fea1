/*
 * Retrofit endpoint declarations whose paths resolve against the base URL set in ApiClient, which
 * creates the implementation. Every method except getPlaceSuggestions POSTs to a server script and
 * returns an RxJava2 Observable of BaseEntity wrapping a model bean, ready for an EntityObserver
 * to unwrap by status. getPlaceSuggestions is a GET with query parameters that returns a plain
 * Call of AddressList. Every method with @Field or @FieldMap parameters is marked @FormUrlEncoded,
 * which Retrofit requires for form fields.
 */
package com.garralia.webview.retrofit;

import com.garralia.webview.model.AdPicIndexBean;
import com.garralia.webview.model.AdvertisingPicBean;
import com.garralia.webview.model.ArticleDetailBean;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.model.BestSellerBean;
import com.garralia.webview.model.CatAppImgListBean;
import com.garralia.webview.model.CatListBean;
import com.garralia.webview.model.CheckShopPhoneBean;
import com.garralia.webview.model.HomeTypeListModel;
import com.garralia.webview.model.HostGoodsBean;
import com.garralia.webview.model.IndexMoreGoodsBean;
import com.garralia.webview.model.InsuranceOrderListBean;
import com.garralia.webview.model.SearchGoodsBean;
import com.garralia.webview.o2o.model.AddressList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Posts with no parameters. getCategories declares the same path again but parses the reply
     * into CatListBean instead of HomeTypeListModel.
     */
    @POST("interface/goods/do/catList.jsp")
    io.reactivex.Observable<BaseEntity<HomeTypeListModel>> getCategoryList();

    @FormUrlEncoded
    @POST("interface/goods/do/catAppImgList.jsp")
    io.reactivex.Observable<BaseEntity<CatAppImgListBean>> getCatAppImages(
            @Field("catId") int catId
    );

    /**
     * Path carries a version segment, which only this method and getIndexMoreGoods have; paging
     * values go as form fields.
     */
    @FormUrlEncoded
    @POST("interface/V1.2.7/goods/do/hostGoods.jsp")
    io.reactivex.Observable<BaseEntity<HostGoodsBean>> getHostGoods(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );

    @FormUrlEncoded
    @POST("interface/member/do/arcitleDetail.jsp")
    io.reactivex.Observable<BaseEntity<ArticleDetailBean>> getArticleDetail(
            @Field("articleId") String aid
    );

    /**
     * The user id is sent under the form name dhsUserId, not userId.
     */
    @FormUrlEncoded
    @POST("interface/order/do/insuranceOrderList.jsp")
    io.reactivex.Observable<BaseEntity<InsuranceOrderListBean>> getInsuranceOrders(
            @Field("dhsUserId") String userId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    @FormUrlEncoded
    @POST("interface/member/do/checkShopPhone.jsp")
    io.reactivex.Observable<BaseEntity<CheckShopPhoneBean>> checkShopPhone(
            @Field("phone") String phone,
            @Field("userId") String userId
    );
    /**
     * Each map entry becomes one form field; Retrofit throws at call time if the map holds a null
     * key or value.
     */
    @FormUrlEncoded
    @POST("interface/goods/do/searchGoods.jsp")
    io.reactivex.Observable<BaseEntity<SearchGoodsBean>> searchGoods(
            @FieldMap Map<String, String> params
    );
    /**
     * Not Rx-wrapped, so the caller must run it with execute or enqueue. Retrofit URL-encodes the
     * query values and drops any that are null.
     */
    @GET("ws/place/v1/suggestion/")
    Call<AddressList> getPlaceSuggestions(
            @Query("region") String region,
            @Query("keyword")String keywords,
            @Query("key")String key
            );
    @POST("interface/goods/do/bestSeller.jsp")
    Observable<BaseEntity<BestSellerBean>> getBestSellers();
    @FormUrlEncoded
    @POST("interface/member/do/advertisingPic.jsp")
    Observable<BaseEntity<AdvertisingPicBean>> getAdvertisingPics(
            @Field("positionId") int positionId
    );
    /**
     * Same versioned prefix and paging fields as getHostGoods.
     */
    @FormUrlEncoded
    @POST("interface/V1.2.7/goods/do/indexMoreGoods.jsp")
    Observable<BaseEntity<IndexMoreGoodsBean>> getIndexMoreGoods(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    /**
     * Shares its path with getCategoryList; only the bean that Gson fills differs.
     */
    @POST("interface/goods/do/catList.jsp")
    Observable<BaseEntity<CatListBean>> getCategories();
    @FormUrlEncoded
    @POST("interface/member/do/arcitleList.jsp")
    io.reactivex.Observable<BaseEntity<ArticleListBean>> getArticleList(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    /**
     * Both ints are sent as their decimal text in form fields.
     */
    @FormUrlEncoded
    @POST("interface/member/do/adPicIndex.jsp")
    Observable<BaseEntity<AdPicIndexBean>> getAdPicIndex(
            @Field("positionId") int positionId,
            @Field("goodsType") int goodsType
    );

}
