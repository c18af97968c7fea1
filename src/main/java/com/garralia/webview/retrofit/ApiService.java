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

import io.reactivex.u;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST("interface/goods/do/catList.jsp")
    io.reactivex.u<BaseEntity<HomeTypeListModel>> getCategoryList();

    @FormUrlEncoded
    @POST("interface/goods/do/catAppImgList.jsp")
    io.reactivex.u<BaseEntity<CatAppImgListBean>> getCatAppImages(
            @Field("catId") int catId
    );

    @FormUrlEncoded
    @POST("interface/V1.2.7/goods/do/hostGoods.jsp")
    io.reactivex.u<BaseEntity<HostGoodsBean>> getHostGoods(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );

    @FormUrlEncoded
    @POST("interface/member/do/arcitleDetail.jsp")
    io.reactivex.u<BaseEntity<ArticleDetailBean>> getArticleDetail(
            @Field("articleId") String aid
    );

    @FormUrlEncoded
    @POST("interface/order/do/insuranceOrderList.jsp ")
    io.reactivex.u<BaseEntity<InsuranceOrderListBean>> getInsuranceOrders(
            @Field("dhsUserId") String userId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    @FormUrlEncoded
    @POST("interface/member/do/checkShopPhone.jsp ")
    io.reactivex.u<BaseEntity<CheckShopPhoneBean>> checkShopPhone(
            @Field("phone") String phone,
            @Field("userId") String userId
    );
    @FormUrlEncoded
    @POST("interface/goods/do/searchGoods.jsp")
    io.reactivex.u<BaseEntity<SearchGoodsBean>> searchGoods(
            @FieldMap Map<String, String> params
    );
    @GET("ws/place/v1/suggestion/")
    Call<AddressList> getPlaceSuggestions(
            @Query("region") String region,
            @Query("keyword")String keywords,
            @Query("key")String key
            );
    @POST("interface/goods/do/bestSeller.jsp")
    u<BaseEntity<BestSellerBean>> getBestSellers();
    @FormUrlEncoded
    @POST("interface/member/do/advertisingPic.jsp")
    u<BaseEntity<AdvertisingPicBean>> getAdvertisingPics(
            @Field("positionId") int positionId
    );
    @FormUrlEncoded
    @POST("interface/V1.2.7/goods/do/indexMoreGoods.jsp ")
    u<BaseEntity<IndexMoreGoodsBean>> getIndexMoreGoods(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    @POST("interface/goods/do/catList.jsp")
    u<BaseEntity<CatListBean>> getCategories();
    @FormUrlEncoded
    @POST("interface/member/do/arcitleList.jsp")
    io.reactivex.u<BaseEntity<ArticleListBean>> getArticleList(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    @FormUrlEncoded
    @POST("interface/member/do/adPicIndex.jsp")
    u<BaseEntity<AdPicIndexBean>> getAdPicIndex(
            @Field("positionId") int positionId,
            @Field("goodsType") int goodsType
    );

}
