/*
 * Wires HomeActivity's bottom tab bar. bind looks up each view by id in source and casts it into
 * the matching field on target. It attaches click forwarding to the two tab containers, and unbind
 * clears the fields again.
 */
package com.garralia.webview.o2o.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field from the quoted description, if the id is absent
    // from the layout, so every view listed here must exist.
    view = finder.findRequiredView(source, R.id.image_home, "field 'mImageHome'");
    target.mImageHome = finder.castView(view, R.id.image_home, "field 'mImageHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.tv_home, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onViewClicked'");
    target.mLlHome = finder.castView(view, R.id.ll_home, "field 'mLlHome'");
    // Both tab containers forward to the single onViewClicked(View), which tells them apart by the
    // clicked view's id. The debouncing listener drops repeat clicks until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_order, "field 'mImageOrder'");
    target.mImageOrder = finder.castView(view, R.id.image_order, "field 'mImageOrder'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'mTvOrder'");
    target.mTvOrder = finder.castView(view, R.id.tv_order, "field 'mTvOrder'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'mLlOrder' and method 'onViewClicked'");
    target.mLlOrder = finder.castView(view, R.id.ll_order, "field 'mLlOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_context, "field 'mFlContext'");
    target.mFlContext = finder.castView(view, R.id.fl_context, "field 'mFlContext'");
  }

  /**
   * Nulls every bound field so target stops referencing the views; the click listeners remain
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mImageHome = null;
    target.mTvHome = null;
    target.mLlHome = null;
    target.mImageOrder = null;
    target.mTvOrder = null;
    target.mLlOrder = null;
    target.mFlContext = null;
  }
}
