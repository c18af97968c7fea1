/*
 * Connects a ShopActivity's view fields to the views in its inflated layout and sends clicks on
 * six of them (back icon, bottom bar, cart icon, shadow, delete text, close text) to the
 * activity's single onViewClicked handler. bind runs the lookups in a fixed sequence and must see
 * a layout that already contains every id. unbind clears every field that bind set, so the
 * activity stops holding those views.
 */
package com.garralia.webview.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line looks up one view by id in source and stores it on target. findRequiredView fails
   * with a message built from the description string if the id is missing, and castView fails the
   * same way if the view is not of the field's type. A layout missing any one of these ids
   * therefore stops binding at that line, and the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local variable because the same lookup serves both the field and the
    // click listener below. This avoids searching the layout twice for one id.
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_Back, "field 'mIvBack'");
    // The debouncing listener filters out rapid repeat clicks and then forwards the clicked view.
    // onViewClicked can tell which control fired by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mCollapsingToolbar = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'"), R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mAppbar = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'"), R.id.appbar, "field 'mAppbar'");
    target.mIvShop = finder.castView(finder.findRequiredView(source, R.id.iv_shop, "field 'mIvShop'"), R.id.iv_shop, "field 'mIvShop'");
    target.mTvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'"), R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvNotice = finder.castView(finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'"), R.id.tv_notice, "field 'mTvNotice'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'"), R.id.tabLayout, "field 'mTabLayout'");
    target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
    target.mText = finder.castView(finder.findRequiredView(source, R.id.text, "field 'mText'"), R.id.text, "field 'mText'");
    target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    // The bottom bar and the cart icon below share onViewClicked. The handler gives both the same
    // toggle, so either one opens or closes the cart panel.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom' and method 'onViewClicked'");
    target.mRlBottom = finder.castView(view, R.id.rl_bottom, "field 'mRlBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_shopping_car, "field 'mImageShoppingCar' and method 'onViewClicked'");
    target.mImageShoppingCar = finder.castView(view, R.id.image_shopping_car, "field 'mImageShoppingCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'mShadow' and method 'onViewClicked'");
    // mShadow is declared as a plain View, so it is assigned directly without a cast.
    target.mShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoodsNum = finder.castView(finder.findRequiredView(source, R.id.tv_goods_num, "field 'mTvGoodsNum'"), R.id.tv_goods_num, "field 'mTvGoodsNum'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRl = finder.castView(finder.findRequiredView(source, R.id.rl, "field 'mRl'"), R.id.rl, "field 'mRl'");
    target.mRlShopTitle = finder.castView(finder.findRequiredView(source, R.id.rl_shop_title, "field 'mRlShopTitle'"), R.id.rl_shop_title, "field 'mRlShopTitle'");
    target.mShopCar = finder.castView(finder.findRequiredView(source, R.id.shop_car, "field 'mShopCar'"), R.id.shop_car, "field 'mShopCar'");
    target.mText1 = finder.castView(finder.findRequiredView(source, R.id.text1, "field 'mText1'"), R.id.text1, "field 'mText1'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay on the views themselves
   * and still point at target.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.mIvShop = null;
    target.mTvShopName = null;
    target.mTvNotice = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mText = null;
    target.mTvPrice = null;
    target.mRlBottom = null;
    target.mImageShoppingCar = null;
    target.mContainer = null;
    target.mShadow = null;
    target.mTvGoodsNum = null;
    target.mTvDelete = null;
    target.mRecyclerView = null;
    target.mRl = null;
    target.mRlShopTitle = null;
    target.mShopCar = null;
    target.mText1 = null;
    target.mTvClose = null;
  }
}
