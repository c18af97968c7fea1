/*
 * Shows one tab's goods in a pull-to-refresh grid, reading the tab id from its arguments and
 * choosing between two sets of requests. For tab id 10086 it asks HomeDataPresenter for ad
 * pictures, hot goods and ad slots, and the presenter callbacks chain further requests: hot goods
 * lead to articles, articles lead to ad slot 2, and that slot leads to the first page of more
 * goods. For any other tab it loads the category images and pages of search results keyed by the
 * encoded tab id. Pull-to-refresh, load-more and the result callbacks share pageNumber and
 * isRefreshing, so each result is tagged by whichever load ran last. Each result posts a delayed
 * message that ends the refresh animation.
 */
package com.garralia.webview.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garralia.library.utils.SharedPrefs;
import com.garralia.webview.R;
import com.garralia.webview.adapter.HomeGoodsAdapter2;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AdPicIndexBean;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.AdvertisingPicBean;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.model.BestSellerBean;
import com.garralia.webview.model.CatAppImgListBean;
import com.garralia.webview.model.HostGoodsBean;
import com.garralia.webview.model.IndexMoreGoodsBean;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.SearchGoodsBean;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.BannerEngine;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.presenter.ArticleListLoader;
import com.garralia.webview.presenter.ArticleListPresenter;
import com.garralia.webview.presenter.HomeDataPresenter;
import com.garralia.webview.util.ApiConstants;
import com.garralia.webview.util.GridSpacingDecoration2;
import com.garralia.webview.util.IdEncoder;
import com.garralia.webview.view.callback.ArticleListCallback;
import com.garralia.webview.view.callback.ShopDataCallback;
import com.garralia.webview.widget.CustomGifHeader;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GoodsListFragment extends BaseFragment implements View.OnClickListener, ArticleListCallback, ShopDataCallback {

    /**
     * SharedPrefs key under which the chosen address's full name is stored; HomeFragment2 uses the
     * same string, so both fragments read and write one saved location.
     */
    public static final String LOCATION_KEY = "KEY_LOCATION";

    /**
     * 顶栏构件
     */
    public String defaultCity = "宽城";
    private TextView locationView;

    private LoadMoreRecyclerView goodsList;
    private HomeGoodsAdapter2 goodsAdapter;
    private HomeDataPresenter goodsPresenter;
    private ArticleListLoader contract;

    private XRefreshView refreshView;

    /**
     * Taken from the "tabId" argument, 0 if absent; it picks the request set (10086 versus any
     * other id) and the food flag for id 298.
     */
    private int tabId;
    /**
     * IdEncoder form of tabId, and the only tab key sent with search requests.
     */
    private String idCipher;

    /**
     * Page of the latest request: reset to 1 by pull-to-refresh and incremented before each
     * load-more, so the first load-more asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * Used only for the home tab's more-goods requests; other tabs send a fixed "10".
     */
    private int pageSize = 6;

    /**
     * True after pull-to-refresh and false after load-more; copied into each more-goods or search
     * result through setRefresh when it arrives, so it reflects the latest load started, not
     * necessarily the one that answered.
     */
    private boolean isRefreshing;

    @Override
    protected int getLayoutId() {
        // getArguments() must return a bundle here, or this throws; tabId and idCipher set here
        // are read by every request method below.
        Bundle arguments = getArguments();
        tabId = arguments.getInt("tabId", 0);
        idCipher = IdEncoder.encode((long) tabId);
        return R.layout.fragment_hometabpage;
    }

    // Intentionally saves no state
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    @Override
    protected void initViews(View view) {
        goodsPresenter = new HomeDataPresenter(this);
        contract = new ArticleListPresenter(this);

        locationView = (TextView) view.findViewById(R.id.tv_location);
        locationView.setOnClickListener(this);
        refreshView = (XRefreshView) view.findViewById(R.id.layRefresh);
        refreshView.setCustomHeaderView(new CustomGifHeader(getContext()));
        refreshView.setMoveForHorizontal(true);

        refreshView.setPinnedContent(true);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // Restarting at page 1 and raising the refresh flag tags the answers to the
                // requests below as refresh data.
                pageNumber = 1;
                isRefreshing = true;
                // 10086 为首页标签
                if (tabId == 10086) {
                    // Same four requests as the home branch of loadGoodsByTab; pageNumber was just
                    // reset, so hot goods ask for page 1.
                    goodsPresenter.loadAdvertisingPics(9);
                    goodsPresenter.loadHostGoods(pageNumber, 6);
                    goodsPresenter.loadAdPicIndex(1, 1);
                    goodsPresenter.loadAdPicIndex(3, 3);
                } else {
                    goodsPresenter.loadCatAppImages(tabId);

                    Map<String, String> params = new HashMap<>();
                    params.put("idCipher", idCipher);
                    params.put("pageNumber", "" + pageNumber);
                    params.put("pageSize", "10");
                    goodsPresenter.loadSearchGoods(params);
                }
                goodsList.reset();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRelease(float x) {

            }

            @Override
            public void onHeaderMove(double lastTime, int refreshWidth) {

            }
        });

        goodsList = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        // The grid has 6 spans: a recommend item takes 3 (two per row), a hot item takes 2 (three
        // per row), and every other type fills the row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = goodsList.getAdapter().getItemViewType(position);
                switch (itemViewType) {
                    case ItemModel.ITEM_GOODS_RECOMMEND:
                        return 3;
                    case ItemModel.ITEM_HOME_HOT:
                        return 2;
                    default:
                        return 6;
                }
            }
        });
        goodsList.setItemAnimator(null);
        goodsList.addItemDecoration(new GridSpacingDecoration2(getResources().getDimensionPixelSize(R.dimen.space_12)));

        goodsList.setLayoutManager(manager);
        goodsList.setAdapter(goodsAdapter = new HomeGoodsAdapter2());

        initScreenSize();

        initLoadMore();

        // The first loadData request then asks for page 1.
        pageNumber = 1;
    }

    /**
     * Reaching the end of the list calls loadNextPage, which advances the page before asking.
     */
    private void initLoadMore() {
        goodsList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    /**
     * Writes the default display's width and height in pixels into the static
     * ApiConstants.requestCounter and ApiConstants.retryCount; HomeFragment2 writes the same two
     * fields the same way.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ApiConstants.requestCounter = dm.widthPixels;
        ApiConstants.retryCount = dm.heightPixels;
    }

    @Override
    protected void loadData() {
        // The message check runs only for a logged-in user, and its answer comes back as a
        // DataEvent keyed by getCacheKey() alone.
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine engine = new NewsCheckEngine(getCacheKey());
            engine.setUserId("" + user.getDhsUserId());
            engine.execute();
        }

        loadGoodsByTab();
    }

    /**
     * Initial load: tab 10086 asks for ad pictures of type 9, page 1 of hot goods with 6 items,
     * and ad slots 1 and 3; any other tab asks for its category images and search page pageNumber
     * with 10 items.
     */
    private void loadGoodsByTab() {
        if (tabId == 10086) {
            goodsPresenter.loadAdvertisingPics(9);
            goodsPresenter.loadHostGoods(1, 6);
            goodsPresenter.loadAdPicIndex(1, 1);
            goodsPresenter.loadAdPicIndex(3, 3);
        } else {
            goodsPresenter.loadCatAppImages(tabId);
            // 商品列表
            Map<String, String> params = new HashMap<>();
            params.put("idCipher", idCipher);
            params.put("pageNumber", "" + pageNumber);
            params.put("pageSize", "10");
            goodsPresenter.loadSearchGoods(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine engine = new NewsCheckEngine(getCacheKey());
            engine.setUserId("" + user.getDhsUserId());
            engine.execute();
        }
    }

    /**
     * pageNumber is increased before the request, so from page 1 the first call asks for page 2;
     * clearing isRefreshing tags the answer as appended data.
     */
    private void loadNextPage() {
        pageNumber++;
        isRefreshing = false;
        if (tabId == 10086) {
            goodsPresenter.loadIndexMoreGoods(pageNumber, pageSize);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("idCipher", idCipher);
            params.put("pageNumber", "" + pageNumber);
            params.put("pageSize", "10");
            goodsPresenter.loadSearchGoods(params);
        }
    }

    /**
     * Routes engine results by comparing event.message with getCacheKey() plus a suffix; the + 1
     * and + 2 concatenate digits, so a key "k" gives "k1" and "k2".
     */
    @Override
    public void onEventMainThread(DataEvent event) {
        if (event.message.equals(getCacheKey() + 1/*banner*/)) {
            switch (event.type) {
                case GET_BANNER_SUCCESS:
                    if (goodsAdapter != null) {
                    }
                    // Success and failure both start the second banner request, so one failed
                    // banner does not stop the chain.
                    BannerEngine engine = new BannerEngine(getCacheKey() + 2, BannerEngine.TYPE_SECOND);
                    engine.execute();
                    break;
                case GET_BANNER_FAILURE:
                    engine = new BannerEngine(getCacheKey() + 2, BannerEngine.TYPE_SECOND);
                    engine.execute();
                    break;
            }
        } else if (event.message.equals(getCacheKey() + 2)) {
            switch (event.type) {
                case GET_BANNER_SUCCESS:
                    if (goodsAdapter != null) {
                    }
                    // After the second banner, either outcome goes on to load the next goods page.
                    loadNextPage();
                    break;
                case GET_BANNER_FAILURE:
                    loadNextPage();
                    break;
            }
        } else if (event.message.equals(getCacheKey() + "hot")) {
            switch (event.type) {
                case HOTGOODS_SUCCESS:
                    if (goodsAdapter != null) {
                    }
                    // Hot goods, whether they load or fail, start the first banner request, which
                    // leads through the second banner to loadNextPage.
                    BannerEngine engine = new BannerEngine(getCacheKey() + 1/*banner*/, BannerEngine.TYPE_FIRST);
                    engine.execute();
                    break;
                case HOTGOODS_FAILURE:
                    engine = new BannerEngine(getCacheKey() + 1/*banner*/, BannerEngine.TYPE_FIRST);
                    engine.execute();
                    break;
            }
        }
        /*站内搜索*/
        else if (event.message.equals(getCacheKey() + "top")) {
            switch (event.type) {
                default:
                    break;
            }
        }
        /*猜你喜欢获取数据中,是否还有更多数据*/
        else if (event.message.equals(getCacheKey() + "goodsRecommends")) {
            switch (event.type) {
                case GET_GOODS_RECOMMENDS_SUCCESS:
                    if (goodsAdapter != null) {
                    }
                    // onComplete gets true when the event carries no data, and false when the
                    // request failed.
                    goodsList.onComplete(event.data == null);
                    break;
                case GET_GOODS_RECOMMENDS_FAILURE:
                    goodsList.onComplete(false);
                    break;
            }
        } else if (event.message.equals(getCacheKey())) {
        }
    }

    /**
     * Saves the new address's full name under LOCATION_KEY and shows it; the instanceof test also
     * skips null data.
     */
    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case HOME_ADDRESS_CHANGE:
                if (event.data instanceof AddressModel) {
                    AddressModel addressModel = (AddressModel) event.data;
                    String fullName = addressModel.getFullName();
                    SharedPrefs.putString(getContext(), LOCATION_KEY, fullName);
                    locationView.setText(fullName);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                ActivityNavigator.getInstance().openAddress((Context) getActivity());
                break;
            case R.id.tvSearch:
            case R.id.img_search:
                ActivityNavigator.getInstance().openSearch(getActivity());
                break;
        }
    }

    @Override
    public void onInit() {

    }

    /**
     * Replaces the category images and redraws the whole list.
     */
    @Override
    public void onCatAppImgList(CatAppImgListBean catAppImgList) {
        goodsAdapter.setCatAppImgList(catAppImgList);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * In the home-tab chain, hot goods come first: after adding them it schedules the refresh stop
     * and asks for page 1 of articles with 3 items, and that callback continues the chain.
     */
    @Override
    public void onHostGoods(HostGoodsBean hostGoodsBean) {
        goodsAdapter.addHostGoods(hostGoodsBean);
        stopRefreshDelayed();

        contract.loadArticleList(1, 3);
    }

    /**
     * Stops the refresh animation 500 ms later by posting message 0; every result posts its own
     * message, so several may arrive, and each calls stopRefresh.
     */
    private void stopRefreshDelayed() {
        stopRefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Adds a page of more goods, then tells the list whether to stop loading more: onComplete gets
     * true when the pagination reports no next page.
     */
    @Override
    public void onIndexMoreGoods(IndexMoreGoodsBean indexMoreGoodsBean) {
        indexMoreGoodsBean.setRefresh(isRefreshing);
        goodsAdapter.addMoreGoods(indexMoreGoodsBean);

        stopRefreshDelayed();
        goodsList.onComplete(!indexMoreGoodsBean.getPagination().isHasNextPage());
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdvertisingPic(AdvertisingPicBean advertisingPicBean) {
        goodsAdapter.setAdvertisingPic(advertisingPicBean);
    }

    /**
     * Results for tab 298 are marked with setFood(true) before they reach the adapter; as with
     * more goods, the list is told it has ended when no next page exists.
     */
    @Override
    public void onSearchGoods(SearchGoodsBean searchGoodsBean) {
        if (tabId == 298) {
            searchGoodsBean.setFood(true);
        }
        searchGoodsBean.setRefresh(isRefreshing);
        goodsAdapter.setSearchGoods(searchGoodsBean);

        stopRefreshDelayed();
        goodsList.onComplete(!searchGoodsBean.getPagination().isHasNextPage());
    }

    /**
     * Besides setting best sellers, this asks for page 1 of more goods with pageSize items.
     */
    @Override
    public void onBestSeller(BestSellerBean bestSeller) {
        goodsPresenter.loadIndexMoreGoods(1, pageSize);
        goodsAdapter.setBestSeller(bestSeller);
    }

    /**
     * The slot is read from the first entry's positionId: "1" sets the head pictures, "3" the
     * footer, and "2" sets today's pictures and asks for page 1 of more goods; a null or empty
     * list, or any other id, changes nothing.
     */
    @Override
    public void onAdPicIndex(AdPicIndexBean adPicIndex) {
        if (adPicIndex == null || adPicIndex.getList() == null || adPicIndex.getList().size() == 0) {
            return;
        }
        String positionId = adPicIndex.getList().get(0).getPositionId();

        switch (positionId) {
            case "1":
                goodsAdapter.setAdPicHead(adPicIndex);
                break;
            case "2":
                goodsPresenter.loadIndexMoreGoods(1, pageSize);
                goodsAdapter.setAdPicToday(adPicIndex);
                break;
            case "3":
                goodsAdapter.setAdPicFooter(adPicIndex);
                break;

        }
    }

    /**
     * Total span count of the grid; the values in getSpanSize are shares of it.
     */
    private final static int SPAN_COUNT = 6;

    /**
     * Stops the refresh view when a delayed message posted by stopRefreshDelayed arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler stopRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshView.stopRefresh();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending stop messages so none reaches refreshView after the fragment is destroyed.
        stopRefreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Articles, requested after hot goods, are added to the adapter and then request ad slot 2,
     * whose callback loads the first more-goods page.
     */
    @Override
    public void onArticleList(ArticleListBean articleList) {
        goodsAdapter.addArticles(articleList);
        goodsPresenter.loadAdPicIndex(2, 2);
    }
}
