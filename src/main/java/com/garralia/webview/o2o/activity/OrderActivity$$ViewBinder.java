/*
 * Binds OrderActivity's back button, address-manager label, title bar and order list by id. The
 * first two forward clicks to the shared onViewClicked(View) through debouncing listeners, and
 * unbind clears all four fields.
 */
package com.garralia.webview.o2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the back button; OrderActivity tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.tv_address_manager, "field 'mTvAddressManager' and method 'onViewClicked'");
    target.mTvAddressManager = finder.castView(view, R.id.tv_address_manager, "field 'mTvAddressManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    // castView casts to the field's type, LoadMoreRecyclerView, so the view with this id must be
    // one.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvAddressManager = null;
    target.mRlTitle = null;
    target.mRecyclerView = null;
  }
}
