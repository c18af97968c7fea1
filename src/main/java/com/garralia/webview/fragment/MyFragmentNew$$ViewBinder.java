/*
 * Connects MyFragmentNew's view fields and click handler to an inflated layout. bind looks up each
 * id in source through the Finder and casts the view into the matching field of target. For eight
 * of those views it also installs a click listener that forwards to target.onViewClicked. unbind
 * clears the same seventeen fields. The quoted description strings go into ButterKnife's error
 * messages when a lookup or cast fails.
 */
package com.garralia.webview.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class MyFragmentNew$$ViewBinder<T extends MyFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception naming the field when the id is absent from source.
    // castView then casts the view to the type of the field it is assigned to. A layout change
    // that drops or retypes one of these ids therefore breaks binding here.
    target.mTvToolbar = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mCollapsingToolbar = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'"), R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mAppbar = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'"), R.id.appbar, "field 'mAppbar'");
    // view is reused for each id that has both a field and a click handler, so the listener goes
    // on the same view object that was stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.ivTitleHead, "field 'mIvTitleHead' and method 'onViewClicked'");
    target.mIvTitleHead = finder.castView(view, R.id.ivTitleHead, "field 'mIvTitleHead'");
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // dispatched. Every listener here calls the one onViewClicked, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'mTvLevel' and method 'onViewClicked'");
    target.mTvLevel = finder.castView(view, R.id.tvLevel, "field 'mTvLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = finder.castView(view, R.id.ivSetting, "field 'mIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMessage, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = finder.castView(view, R.id.ivMessage, "field 'mIvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The score, balance and coupon text views get no listener. The clickable targets are the
    // separate layScore, layBalance and layCoupon views.
    target.mTvScore = finder.castView(finder.findRequiredView(source, R.id.tvScore, "field 'mTvScore'"), R.id.tvScore, "field 'mTvScore'");
    view = finder.findRequiredView(source, R.id.layScore, "field 'mLayScore' and method 'onViewClicked'");
    target.mLayScore = finder.castView(view, R.id.layScore, "field 'mLayScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvBalance = finder.castView(finder.findRequiredView(source, R.id.tvBalance, "field 'mTvBalance'"), R.id.tvBalance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.layBalance, "field 'mLayBalance' and method 'onViewClicked'");
    target.mLayBalance = finder.castView(view, R.id.layBalance, "field 'mLayBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCoupon = finder.castView(finder.findRequiredView(source, R.id.tvCoupon, "field 'mTvCoupon'"), R.id.tvCoupon, "field 'mTvCoupon'");
    view = finder.findRequiredView(source, R.id.layCoupon, "field 'mLayCoupon' and method 'onViewClicked'");
    target.mLayCoupon = finder.castView(view, R.id.layCoupon, "field 'mLayCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitleName, "field 'mTvTitleName' and method 'onViewClicked'");
    target.mTvTitleName = finder.castView(view, R.id.tvTitleName, "field 'mTvTitleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The data row and the list get no listeners; MyFragmentNew fades and hides the row and fills
    // the list with items.
    target.mLlData = finder.castView(finder.findRequiredView(source, R.id.ll_data, "field 'mLlData'"), R.id.ll_data, "field 'mLlData'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
  }

  /**
   * Sets every bound field back to null, so the fragment holds no views after its view hierarchy
   * is destroyed. MyFragmentNew triggers this from onDestroyView through ButterKnife.unbind.
   */
  @Override
  public void unbind(T target) {
    target.mTvToolbar = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.mIvTitleHead = null;
    target.mTvLevel = null;
    target.mIvSetting = null;
    target.mIvMessage = null;
    target.mTvScore = null;
    target.mLayScore = null;
    target.mTvBalance = null;
    target.mLayBalance = null;
    target.mTvCoupon = null;
    target.mLayCoupon = null;
    target.mTvTitleName = null;
    target.mLlData = null;
    target.mRecyclerView = null;
  }
}
