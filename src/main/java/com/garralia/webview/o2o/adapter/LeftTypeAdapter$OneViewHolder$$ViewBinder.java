/*
 * Binds the type row's two text views, tv_type and tv_num, by id onto
 * LeftTypeAdapter.OneViewHolder's fields. A view missing from the layout fails with an error that
 * names its field, and unbind nulls both fields so the holder drops its view references.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class LeftTypeAdapter$OneViewHolder$$ViewBinder<T extends LeftTypeAdapter.OneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
  }

  @Override public void unbind(T target) {
    target.mTvType = null;
    target.mTvNum = null;
  }
}
