/*
 * Binds the type label of a goods type row: bind finds the view with id tv_type in the source,
 * casts it and stores it in mTvType, and unbind sets that field back to null.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class GoodsTypeAdapter$OneViewHolder$$ViewBinder<T extends GoodsTypeAdapter.OneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
  }

  @Override
  public void unbind(T target) {
    target.mTvType = null;
  }
}
