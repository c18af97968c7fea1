/*
 * Shows the user's profile screen: a collapsing header with avatar, name, level, settings and
 * message icons and score, balance and coupon counters, above a list of recommended goods and
 * banners. initViews wires an app-bar listener that moves and scales header views as the bar
 * collapses, and sets up the grid and the load-more callback. loadData, onHiddenChanged and
 * CheckedEvent start network engines keyed by getCacheKey(). The results come back as DataEvents
 * on the main thread and fill the counters and the adapter. pageIndex is shared by onInit and the
 * response handler, which uses it to replace or extend the goods list.
 */
package com.garralia.webview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.adapter.HomeAdapter2;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.BannerEngine;
import com.garralia.webview.net.GetGoodsRecommendsEngine;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.net.UserInfoEngine;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFragmentNew extends BaseFragment {

    /**
     * Column count of the grid; getSpanSize returns either 1 for half width or 2 for the full row.
     */
    private static final int SPAN_COUNT = 2;
    @Bind(R.id.tv_toolbar)
    TextView mTvToolbar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.ivTitleHead)
    ImageView mIvTitleHead;
    @Bind(R.id.tvLevel)
    TextView mTvLevel;
    @Bind(R.id.ivSetting)
    ImageView mIvSetting;
    @Bind(R.id.ivMessage)
    ImageView mIvMessage;
    @Bind(R.id.tvScore)
    TextView mTvScore;
    @Bind(R.id.layScore)
    LinearLayout mLayScore;
    @Bind(R.id.tvBalance)
    TextView mTvBalance;
    @Bind(R.id.layBalance)
    LinearLayout mLayBalance;
    @Bind(R.id.tvCoupon)
    TextView mTvCoupon;
    @Bind(R.id.layCoupon)
    LinearLayout mLayCoupon;
    @Bind(R.id.tvTitleName)
    TextView mTvTitleName;
    @Bind(R.id.ll_data)
    LinearLayout mLlData;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;


    /**
     * Translation per pixel of app-bar offset for each header view and for the list, filled in by
     * the first onOffsetChanged passes. Each is a total distance divided by the collapse range
     * listBannerHeight - toolbarHeight.
     */
    private float titleNameOffsetX;
    private float titleNameOffsetY;
    private float titleHeadOffsetX;
    private float titleHeadOffsetY;
    private float messageOffsetY;
    private float settingOffsetY;
    private float recyclerOffsetY;
    /**
     * Last user info received; the score and balance clicks do nothing until it is set.
     */
    private UserInfoModel userInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

    @Override
    protected void initViews(View rootView) {

        // Local lookup that shadows the bound mCollapsingToolbar field; it is only used to set the
        // scrim drawn over the collapsed bar.
        CollapsingToolbarLayout mCollapsingToolbar = (CollapsingToolbarLayout) rootView.
                findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbar.setContentScrimResource(R.drawable.shape_bg_gift_toolbar);
        final float scrWidth = getResources().getDisplayMetrics().widthPixels;
        final float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        final float listBannerHeight = getResources().getDimension(R.dimen.subscription_head);
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Fraction of the header still expanded. offset is 0 when fully open and negative
                // while collapsing. With a range of 400 px, an offset of -100 gives 1 - 100/400 =
                // 0.75, and -400 gives 0.
                float heightPercent = 1 - (-offset/(listBannerHeight-toolbarHeight));
                // Translation per pixel of collapse for each header view
                if(baseOffset == 0f){
                    // baseOffset is copied from titleHeadOffsetY of the previous pass. So the
                    // block runs on the first callback, while that field is still 0, and again on
                    // the second, then is skipped unless the computed head rate is 0. The view
                    // positions read below must be laid out by then.
                    baseOffset = titleHeadOffsetY;
                    // Each Y distance is the gap between the view's centre and the toolbar's
                    // centre, less a space_12 margin. It is computed as the view's top plus half
                    // of (its height minus the toolbar height).
                    float ivTitleHeadOffsetY = mIvTitleHead.getY() + (mIvTitleHead.getHeight() - toolbarHeight) / 2 - getResources().getDimension(R.dimen.space_12);
                    float ivTitleHeadOffsetX = mIvTitleHead.getWidth() / 2.0F + getResources().getDimension(R.dimen.space_8) - getResources().getDimension(R.dimen.space_16);
                    float tvTitleNameOffsetY = mTvTitleName.getY() + ( mTvTitleName.getHeight() - toolbarHeight) / 2 - getResources().getDimension(R.dimen.space_12);
                    // Horizontal distance that centres the name on the screen: half the screen
                    // width minus the name's current centre x.
                    float tvTitleNameOffsetX = scrWidth / 2 - mTvTitleName.getX() - mTvTitleName.getWidth() / 2.0F;
                    float messageOffsetY = mIvMessage.getY() + ( mIvMessage.getHeight() - toolbarHeight) / 2 - getResources().getDimension(R.dimen.space_12);
                    float settingOffsetY = mIvSetting.getY() + ( mIvSetting.getHeight() - toolbarHeight) / 2 - getResources().getDimension(R.dimen.space_12);
                    float recyclerOffsetY = getResources().getDimension(R.dimen.space_20);
                    // Dividing by the collapse range turns each distance into a per-pixel rate.
                    // For example, a 300 px rise over a 400 px range gives 0.75, and at offset
                    // -400 the translation is 0.75 * -400 = -300.
                    titleNameOffsetX = tvTitleNameOffsetX/(listBannerHeight - toolbarHeight);
                    titleNameOffsetY = tvTitleNameOffsetY/(listBannerHeight - toolbarHeight);
                    titleHeadOffsetY = ivTitleHeadOffsetY/(listBannerHeight - toolbarHeight);
                    titleHeadOffsetX = ivTitleHeadOffsetX/(listBannerHeight - toolbarHeight);
                    // The qualified names write the fields, which the locals of the same name
                    // shadow.
                    MyFragmentNew.this.messageOffsetY = messageOffsetY/(listBannerHeight - toolbarHeight);
                    MyFragmentNew.this.settingOffsetY = settingOffsetY/(listBannerHeight - toolbarHeight);
                    MyFragmentNew.this.recyclerOffsetY = recyclerOffsetY/(listBannerHeight - toolbarHeight);
                }


                // Scale runs from 1 when expanded down to 0.5 when collapsed; heightPercent 0.75
                // gives 0.75/2 + 0.5 = 0.875.
                mIvTitleHead.setScaleX(heightPercent/2 + 0.5f);
                mIvTitleHead.setScaleY(heightPercent/2 + 0.5f);
                mIvTitleHead.setTranslationY(titleHeadOffsetY * offset);
                mIvTitleHead.setTranslationX(titleHeadOffsetX * offset);
                // With offset at -range, -titleNameOffsetX * offset equals the full centring
                // distance, so the name ends up centred. The Y translations share offset's
                // negative sign and move the views up.
                mTvTitleName.setTranslationX(-titleNameOffsetX * offset);
                mTvTitleName.setTranslationY( titleNameOffsetY * offset);
                mIvMessage.setTranslationY(messageOffsetY * offset);
                mIvSetting.setTranslationY(settingOffsetY * offset);
                mLlData.setAlpha(heightPercent);

                mTvLevel.setAlpha(heightPercent);

                // The level label takes the same translation as the name, so the two stay aligned
                // while collapsing.
                mTvLevel.setTranslationX(-titleNameOffsetX * offset);
                mTvLevel.setTranslationY( titleNameOffsetY * offset);

                // The opposite sign moves the list down, by up to space_20 at full collapse.
                mRecyclerView.setTranslationY(-recyclerOffsetY * offset);
                // The data row leaves the layout only when fully collapsed, where its alpha has
                // already reached 0.
                if (heightPercent == 0){
                    mLlData.setVisibility(View.GONE);
                }else {
                    mLlData.setVisibility(View.VISIBLE);
                }
                // The title text changes with the bar only when nobody is logged in: one label
                // when fully open, the other at any other offset. Logged-in users keep their name.
                if (offset ==0 && UserManager.getInstance().getUser() == null){

                    mTvTitleName.setText("登录/注册");
                }else if(offset != 0 && UserManager.getInstance().getUser() == null){

                    mTvTitleName.setText("    我的  ");
                }
            }

        });
        mRecyclerView.setHasFixedSize(true);
        SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_12));
        mRecyclerView.addItemDecoration(mSpaceItemDecoration);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The view type comes from the adapter at that position. Any type other than
                // ITEM_GOODS_RECOMMEND fills both columns, so those rows span the full width.
                int adapterType = mRecyclerView.getAdapter().getItemViewType(position);
                switch (adapterType) {
                    // items of this type take a single column
                    case ItemModel.ITEM_GOODS_RECOMMEND:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        // With no item animator, replacing or appending goods shows no change animations.
        mRecyclerView.setItemAnimator(null);

        adapter = new HomeAdapter2();
        mRecyclerView.setAdapter(adapter);

        // Reaching the end of the list requests the next page through onInit, which uses pageIndex
        // and then advances it.
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onInit();
            }
        });

    }

    /**
     * Stays 0 until the offset rates have been computed in onOffsetChanged.
     */
    private float baseOffset = 0f;
    /**
     * Next page to request. -1 means nothing has been requested yet; onInit raises any value below
     * 1 to 1.
     */
    private int pageIndex = -1;

    private HomeAdapter2 adapter;

    /**
     * Sends the current page and post-increments, so a first call requests page 1 and leaves
     * pageIndex at 2. The response handler reads that advanced value.
     */
    private void onInit() {

        if (pageIndex < 1) {
            pageIndex = 1;
        }
        GetGoodsRecommendsEngine mGetGoodsRecommendsEngine = new GetGoodsRecommendsEngine(getCacheKey(), GetGoodsRecommendsEngine.TYPE_RECOMMEND);
        mGetGoodsRecommendsEngine.addPageParams(pageIndex++);
        mGetGoodsRecommendsEngine.execute();
    }

    @Override
    protected void loadData() {
        // Marks the first load, so onHiddenChanged refreshes only after this has run.
        hasLoaded = true;
        UserModel userModel = UserManager.getInstance().getUser();
        // Fills the header from the cached user at once; refreshUserInfo rewrites it later. The
        // avatar is circle-cropped and falls back to the default head when loading fails.
        if (userModel != null) {
            mTvTitleName.setText(userModel.getUserName());

            com.bumptech.glide.Glide.with(this).load(userModel.getHeadImg())
                    .placeholder(R.drawable.ic_default_head_my)
                    .error(R.drawable.ic_default_head_my)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(getContext())}).crossFade().
                    into(mIvTitleHead);
        } else {
            // When logged out, the name is cleared and a bundled head image is shown.
            mTvTitleName.setText("");
            com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.user_head_mg))
                    .placeholder(R.drawable.ic_default_head_my)
                    .error(R.drawable.ic_default_head_my)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(getContext())}).crossFade().
                    into(mIvTitleHead);
        }
        // Banner, user info and the first goods page are requested together. Their results come
        // back through onEventMainThread(DataEvent).
        loadBannerAndUserInfo();
        onInit();
    }

    private void loadBannerAndUserInfo() {
        // Every engine is built with getCacheKey(), which the DataEvent handler matches to pick
        // out this fragment's results.
        BannerEngine mBannerEngine = new BannerEngine(getCacheKey(), BannerEngine.TYPE_THIRD);
        mBannerEngine.execute();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        UserModel userModel = UserManager.getInstance().getUser();

        // When logged in, this fetches score, balance and coupons for the user's ids. When logged
        // out, it resets the counters and clears the adapter's user info, skipped if the adapter
        // does not exist yet.
        if (userModel != null) {
            UserInfoEngine mUserInfoEngine = new UserInfoEngine(getCacheKey());
            mUserInfoEngine.setParams(userModel.getDhsUserId() +"",userModel.getMemeberId()+"");
            mUserInfoEngine.execute();
        } else {
            //未登录状态
            if (adapter != null) {
                adapter.setUserInfo((UserInfoModel)null);
                mTvScore.setText("0");
                mTvBalance.setText("0.00");
                mTvCoupon.setText("0");
            }
        }

        //获取消息
        if (userModel != null) {
            // The message check runs only for a logged-in user; onResume repeats it each time the
            // fragment resumes.
            NewsCheckEngine mNewsCheckEngine = new NewsCheckEngine(getCacheKey());
            mNewsCheckEngine.setUserId(userModel.getDhsUserId() + "");
            mNewsCheckEngine.execute();
        }

        // The user is read again and the header rewritten, so a refresh picks up a login or logout
        // since loadData. Type 1 gets one level label and any other type gets the other. The level
        // is hidden when logged out.
        UserModel mUserModel = UserManager.getInstance().getUser();

        if (mUserModel != null) {
            mTvTitleName.setText(mUserModel.getUserName());
            mTvLevel.setVisibility(View.VISIBLE);
            if (mUserModel.getType() == 1) {
                mTvLevel.setText("普通用户");
            } else {
                mTvLevel.setText("会员");

            }
            com.bumptech.glide.Glide.with(getContext()).load(mUserModel.getHeadImg())
                    .placeholder(R.drawable.ic_default_head_my)
                    .error(R.drawable.ic_default_head_my)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(getContext())}).crossFade()
                    .into(mIvTitleHead);

        } else {
            mTvTitleName.setText("登录/注册");
            mTvLevel.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(R.drawable.ic_default_head_my))
                    .placeholder(R.drawable.ic_default_head_my)
                    .error(R.drawable.ic_default_head_my)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(getContext())}).crossFade()
                    .into(mIvTitleHead);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserModel userModel = UserManager.getInstance().getUser();
        // Rechecks messages on every resume while logged in; the result is handled as
        // IS_HAVE_MESSAGE_SUCCESS.
        if (userModel != null) {
            NewsCheckEngine mNewsCheckEngine = new NewsCheckEngine(getCacheKey());
            mNewsCheckEngine.setUserId(userModel.getDhsUserId() + "");
            mNewsCheckEngine.execute();
        }
    }

    private boolean hasLoaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after the first load, it reloads from page 1, so the
        // goods list is replaced rather than appended.
        if (!hidden && hasLoaded) {
            pageIndex = 1;
            loadBannerAndUserInfo();
            onInit();
        }
    }

    @Override
    public void onEventMainThread(CheckedEvent event) {
        // Resetting to 1 makes the reload's first page replace the list. loadData then refreshes
        // the header, banner, user info and goods.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only events whose message equals this fragment's cache key are handled; all others
        // return here.
        if (!event.message.equals(getCacheKey())) {
            return;
        }
        switch (event.type) {
            case GET_BANNER_SUCCESS://轮播图
                if (adapter != null) {
                    adapter.setBanners((List)event.data);
                }
                break;
            case GET_GOODS_RECOMMENDS_SUCCESS://猜你喜欢
                if (event.data instanceof List) {
                    // pageIndex was advanced when the request was sent, so 2 means this is page 1
                    // and it replaces the list. Page 2 arrives with pageIndex 3 and is appended.
                    if (pageIndex <= 2) {//分页加载的要求
                        adapter.setGoodsList((List)event.data);
                    } else {
                        adapter.appendGoodsList((List)event.data);
                    }
                }
                // Tells the list that loading has finished, passing true when the payload was
                // null.
                mRecyclerView.onComplete(event.data == null);
                break;
            case GET_GOODS_RECOMMENDS_FAILURE:
                // On failure, the list is finished with true and the error text is shown as a
                // toast.
                mRecyclerView.onComplete(true);
                showToast(event.data.toString());
                break;
            case USERINFO_SUCCESS:
                if (event.data instanceof UserInfoModel) {
                    // Kept for the score and balance clicks. The counters are filled from it, with
                    // a coupon count of 0 when no coupon data came back.
                    userInfo = (UserInfoModel) event.data;

                    if (userInfo != null){
                        mTvScore.setText(userInfo.getScore());
                        mTvBalance.setText(userInfo.getBalanceFormat());
                        if (userInfo.getCouponData() != null){
                            mTvCoupon.setText(userInfo.getCouponData().getCount());

                        }else {
                            mTvCoupon.setText(0+"");
                        }
                    }else {
                        mTvScore.setText("0");
                        mTvBalance.setText("0.00");
                        mTvCoupon.setText("0");
                    }
                    adapter.setUserInfo((UserInfoModel)event.data);
                }
                break;
            case IS_HAVE_MESSAGE_SUCCESS://是否有消息
                IsHaveMessage messageCountModel = (IsHaveMessage)event.data;

                // parseInt throws NumberFormatException if the flag is not a decimal integer.
                int i = Integer.parseInt(messageCountModel.getIsHave());
                if (i != 0) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view. ButterKnife.bind then fills the @Bind fields through
        // MyFragmentNew$$ViewBinder, and the unbind in onDestroyView clears them again.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * These are the ids the binder attaches debounced listeners to; the switch tells them apart by
     * id.
     */
    @OnClick({R.id.ivTitleHead, R.id.ivSetting, R.id.tvTitleName, R.id.ivMessage, R.id.tvLevel,R.id.layScore,R.id.layBalance,R.id.layCoupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //头像
            case R.id.ivTitleHead:
                // Avatar, name and level all open the same account screen.
                ActivityNavigator.getInstance().openAccountManager((Context) getActivity());
                break;
            //设置
            case R.id.ivSetting:
                ActivityNavigator.getInstance().openSystemSetting(getContext());
                break;

            //登录状态
            case R.id.tvTitleName:
                ActivityNavigator.getInstance().openAccountManager((Context) getActivity());
                break;
            case R.id.ivMessage:
                //显示用户的消息
                ActivityNavigator.getInstance().openMessage(getContext());
                break;

            //用户等级
            case R.id.tvLevel:
                ActivityNavigator.getInstance().openAccountManager((Context) getActivity());
                break;
            case R.id.layScore:
                // Score and balance open their pages with the values from the last user info, so
                // clicks before it arrives do nothing.
                if (userInfo!= null){
                    ActivityNavigator.getInstance().openCredit(getContext(), userInfo.getScore());
                }

                break;
            case R.id.layBalance:
                if (userInfo!= null){

                    ActivityNavigator.getInstance().openAccountBalance(getContext(), userInfo.getBalanceFormat());
                }

                break;
            case R.id.layCoupon:
                //优惠券
                ActivityNavigator.getInstance().openCoupon(getActivity());

                break;
        }
    }

}
