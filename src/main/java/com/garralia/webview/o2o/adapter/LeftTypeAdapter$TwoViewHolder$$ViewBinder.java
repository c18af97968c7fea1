/*
 * Looks up tv_type in the child row and assigns it to the holder's mTvType, failing with that
 * field's name if it is absent; unbind clears the reference again.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class LeftTypeAdapter$TwoViewHolder$$ViewBinder<T extends LeftTypeAdapter.TwoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
  }

  @Override public void unbind(T target) {
    target.mTvType = null;
  }
}
