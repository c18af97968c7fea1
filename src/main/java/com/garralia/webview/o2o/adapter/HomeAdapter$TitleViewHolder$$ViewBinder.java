/*
 * Binds the home title row's views to HomeAdapter.TitleViewHolder and wires three of them to its
 * onViewClicked method. For back, tv_address and rl_search, each view is found, stored in its
 * field, and given a listener that forwards the click to target.onViewClicked. The entrance
 * ViewPager and its indicator are only stored. unbind clears all five fields but leaves the
 * listeners on the views.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class HomeAdapter$TitleViewHolder$$ViewBinder<T extends HomeAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, because a missing back view breaks both
    // the field and the click binding.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // No click listener here; TitleViewHolder's constructor sets the pager adapter and page
    // listener after this binding has run.
    view = finder.findRequiredView(source, R.id.main_home_entrance_vp, "field 'mMainHomeEntranceVp'");
    target.mMainHomeEntranceVp = finder.castView(view, R.id.main_home_entrance_vp, "field 'mMainHomeEntranceVp'");
    view = finder.findRequiredView(source, R.id.main_home_entrance_indicator, "field 'mMainHomeEntranceIndicator'");
    target.mMainHomeEntranceIndicator = finder.castView(view, R.id.main_home_entrance_indicator, "field 'mMainHomeEntranceIndicator'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners still hold target until the views are discarded.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvAddress = null;
    target.mMainHomeEntranceVp = null;
    target.mMainHomeEntranceIndicator = null;
    target.mRlSearch = null;
  }
}
