/*
 * Finds tv_total_price in the order address row, casts it to the holder's field type and stores
 * it. A missing view raises an error naming mTvTotalPrice, and unbind sets the field back to null.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter$AddressViewHolder$$ViewBinder<T extends OrderAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
  }

  @Override public void unbind(T target) {
    target.mTvTotalPrice = null;
  }
}
