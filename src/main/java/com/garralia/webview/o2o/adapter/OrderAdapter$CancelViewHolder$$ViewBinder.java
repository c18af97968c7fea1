/*
 * Fills CancelViewHolder's mTvTitle from the tv_title view, raising an error that names the field
 * when the view is absent. unbind clears the field so the holder stops referencing the view.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter$CancelViewHolder$$ViewBinder<T extends OrderAdapter.CancelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
  }
}
