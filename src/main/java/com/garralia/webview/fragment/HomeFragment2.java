/*
 * Builds the home screen's top bar, a tab pager of goods lists and a collapsible category grid,
 * all fed by one category-list request. loadData starts the top-search and category-list engines,
 * and the category result becomes the grid's items and the tab titles and ids, with a fixed first
 * tab of id 10086 placed before the categories. Tapping the show view expands the grid by
 * animating its height up to a value measured once at first layout; cancel, the shadow and
 * selectTab collapse it. A message check for a logged-in user, at load and on every resume,
 * toggles a small unread marker. The chosen location is kept in SharedPrefs under LOCATION_KEY and
 * shown in the bar.
 */
package com.garralia.webview.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.utils.SharedPrefs;
import com.garralia.webview.R;
import com.garralia.webview.adapter.ClassifyAdapter;
import com.garralia.webview.adapter.TabPagerAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.HomeTypeListModel;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.BannerEngine;
import com.garralia.webview.net.CategoryListEngine;
import com.garralia.webview.net.GetGoodsRecommendsEngine;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.net.TopSearchEngine;
import com.garralia.webview.util.ApiConstants;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Same key string as GoodsListFragment.LOCATION_KEY, so both fragments share one saved
     * location.
     */
    public static final String LOCATION_KEY = "KEY_LOCATION";

    /**
     * 顶栏构件
     */
    public String defaultCity = "宽城";
    private TextView locationView;

    private ImageView searchView;
    private ImageView messageView;

    /**
     * Unread marker; hidden at start and changed only by the message-check result.
     */
    private TextView circleMessageView;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private RecyclerView classificationList;
    private RelativeLayout titleLayout;

    private View shadowView;
    private ImageView cancelView;
    private ImageView showView;

    private ClassifyAdapter gridAdapter;

    /**
     * Full height of the category grid, measured once after its first layout and used as the
     * expanded end of the animation; it stays 0 until that layout.
     */
    private int listHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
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
        shadowView = view.findViewById(R.id.shadow);
        locationView = (TextView) view.findViewById(R.id.tv_location);
        searchView = (ImageView) view.findViewById(R.id.img_search);
        messageView = (ImageView) view.findViewById(R.id.ivMessage);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout_home);
        tabLayout.setIndicatorCornerRadius(1);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_home);
        circleMessageView = (TextView) view.findViewById(R.id.tv_circle_message);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
        showView = (ImageView) view.findViewById(R.id.show);
        classificationList = (RecyclerView) view.findViewById(R.id.rv_all_classification);
        cancelView = (ImageView) view.findViewById(R.id.cancel_home);

        circleMessageView.setVisibility(View.GONE);
        // Shows the saved location, falling back to the same literal as defaultCity when none has
        // been saved.
        locationView.setText(SharedPrefs.getString(getContext(), LOCATION_KEY, "宽城"));

        initScreenSize();

        onInit();

        // Recommendation paging starts again from page 1.
        mPageNo = 1;
    }

    private void onInit() {
        shadowView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        showView.setOnClickListener(this);

        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        classificationList.setLayoutManager(manager);
        gridAdapter = new ClassifyAdapter(this);
        classificationList.setAdapter(gridAdapter);
        // INVISIBLE, unlike GONE, still lays the list out, so the listener below can read its
        // measured height while it stays hidden.
        classificationList.setVisibility(View.INVISIBLE);
        classificationList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call measures listHeight once rather than on
                // every layout pass.
                classificationList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listHeight = classificationList.getMeasuredHeight();// 获取到列表高度
            }
        });
    }

    /**
     * Writes the default display's width and height in pixels into the static ApiConstants fields,
     * the same writes GoodsListFragment makes.
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ApiConstants.requestCounter = dm.widthPixels;
        ApiConstants.retryCount = dm.heightPixels;
    }

    @Override
    protected void loadData() {
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine engine = new NewsCheckEngine(getCacheKey());
            engine.setUserId("" + user.getDhsUserId());
            engine.execute();
        }

        loadTopAndTypes();
    }

    /**
     * Both answers return as DataEvents keyed by getCacheKey() plus "top" or "typeList"; the
     * "typeList" answer builds the tabs.
     */
    private void loadTopAndTypes() {
        TopSearchEngine engine2 = new TopSearchEngine(getCacheKey() + "top");
        engine2.execute();

        CategoryListEngine engine3 = new CategoryListEngine(getCacheKey() + "typeList");
        engine3.execute();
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
     * mPageNo++ sends the current page and then advances it: the first call asks for page 1, the
     * next for page 2.
     */
    private void loadGoodsRecommends() {
        GetGoodsRecommendsEngine goodsRecommendsEngine = new GetGoodsRecommendsEngine(getCacheKey() + "goodsRecommends", GetGoodsRecommendsEngine.TYPE_INDEX_MORE);
        goodsRecommendsEngine.addPageParams(mPageNo++);
        goodsRecommendsEngine.execute();
    }

    private int mPageNo = 1;

    /**
     * Same routing scheme as GoodsListFragment: event.message is getCacheKey() plus a suffix, and
     * the numeric suffixes concatenate, so "k" gives "k1" and "k2".
     */
    @Override
    public void onEventMainThread(DataEvent event) {
        if (event.message.equals(getCacheKey() + 1/*banner*/)) {
            switch (event.type) {
                case GET_BANNER_SUCCESS:
                    // Either outcome of the first banner starts the second, so one failure does
                    // not break the chain.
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
                    // After the second banner, either outcome asks for the next recommendation
                    // page.
                    loadGoodsRecommends();
                    break;
                case GET_BANNER_FAILURE:
                    loadGoodsRecommends();
                    break;
            }
        } else if (event.message.equals(getCacheKey() + "hot")) {
            switch (event.type) {
                case HOTGOODS_SUCCESS:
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
        } else if (event.message.equals(getCacheKey() + "goodsRecommends")) {
            switch (event.type) {
                case GET_GOODS_RECOMMENDS_SUCCESS:
                    break;
                case GET_GOODS_RECOMMENDS_FAILURE:
                    break;
            }
        } else if (event.message.equals(getCacheKey())) {
            switch (event.type) {
                case IS_HAVE_MESSAGE_SUCCESS:
                    // isHave is parsed as a number: any nonzero value hides the marker and zero
                    // shows it; a failed check also hides it.
                    if (Integer.parseInt(((IsHaveMessage) event.data).getIsHave()) != 0) {
                        circleMessageView.setVisibility(View.GONE);
                    } else {
                        circleMessageView.setVisibility(View.VISIBLE);
                    }
                    break;
                case IS_HAVE_MESSAGE_FAILURE:
                    circleMessageView.setVisibility(View.GONE);
                    break;
            }
        } else if (event.message.equals(getCacheKey() + "typeList")) {
            switch (event.type) {
                case HOME_TYPE_SUCCESS:
                    // The cast is unchecked, so event.data must hold the category list whenever
                    // this key arrives.
                    List<HomeTypeListModel> homeTypeLists = (List<HomeTypeListModel>) event.data;
                    showHomeTypes(homeTypeLists);
                    break;
            }
        }
    }

    /**
     * The arrays are one longer than the category list because slot 0 holds the fixed home tab;
     * with categories A and B of ids 5 and 7, types becomes {"首页", A, B} and ids {10086, 5, 7}.
     */
    private void showHomeTypes(List<HomeTypeListModel> homeTypeLists) {
        /*一级分类标题*/
        // 初始化tabLayout的标签
        String[] types = new String[homeTypeLists.size() + 1];
        /*一级分类的id*/
        int[] ids = new int[homeTypeLists.size() + 1];
        ArrayList<GoodsListFragment> fragments = new ArrayList<>();

        types[0] = "首页";
        ids[0] = 10086;
        /*通过获取到的首页分类数据进行动态赋值*/
        for (int i = 0; i < types.length - 1; i++) {
            types[i + 1] = homeTypeLists.get(i).getAlias();
            ids[i + 1] = homeTypeLists.get(i).getId();
            fragments.add(new GoodsListFragment());
        }

        // The grid gets the categories without the home entry, so grid position i matches tab i +
        // 1.
        gridAdapter.setItems(homeTypeLists);
        // The pager adapter gets only the id array and the tab layout gets the titles; both arrays
        // come from the same loop, so their lengths match.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), ids));
        tabLayout.setViewPager(viewPager, types);
    }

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
            case R.id.cancel_home:
                animateClassification(false);
                break;
            case R.id.show:
                // The title bar and list are made visible before expanding so the growing height
                // is seen.
                titleLayout.setVisibility(View.VISIBLE);
                classificationList.setVisibility(View.VISIBLE);

                animateClassification(true);
                break;
            case R.id.shadow:
                animateClassification(false);
                break;
        }
    }

    private final static int SPAN_COUNT = 3;

    /**
     * Animates the grid's layout height from 0 to listHeight to expand, or back to 0 to collapse,
     * over 300 ms. The cancel view is disabled while it runs and enabled at the end. On collapse
     * the shadow hides at once and the title bar hides at the end; on expand the shadow appears
     * only at the end.
     */
    private void animateClassification(final boolean expand) {
        ValueAnimator animator;
        // If listHeight is still 0, both directions animate from 0 to 0, and only the visibility
        // changes take effect.
        final int height = listHeight;
        if (expand) {
            animator = ValueAnimator.ofInt(0, height);
        } else {
            animator = ValueAnimator.ofInt(height, 0);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = classificationList.getLayoutParams();
                layoutParams.height = value;
                classificationList.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!expand) {
                    shadowView.setVisibility(View.GONE);
                }
                cancelView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expand) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    shadowView.setVisibility(View.VISIBLE);
                }
                cancelView.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Adds one because tab 0 is the fixed home tab, so grid position 0 selects tab 1, the first
     * category; the grid then collapses.
     */
    public void selectTab(int tabIndex) {
        tabLayout.setCurrentTab(tabIndex + 1);
        animateClassification(false);
    }
}
