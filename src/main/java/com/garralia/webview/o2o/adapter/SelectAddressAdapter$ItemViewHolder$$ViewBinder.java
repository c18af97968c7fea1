/*
 * Looks up the address and name text views in source by id and assigns them, cast to each field's
 * type, to a SelectAddressAdapter.ItemViewHolder, and unbind sets both back to null. Both lookups
 * are required, so a layout without either id fails when the holder is created.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class SelectAddressAdapter$ItemViewHolder$$ViewBinder<T extends SelectAddressAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
  }

  @Override public void unbind(T target) {
    target.mTvAddress = null;
    target.mName = null;
  }
}
