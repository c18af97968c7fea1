/*
 * Finds the required address text view in source and assigns it, cast to the field's type, to a
 * SelectCityAdapter.MyViewHolder; unbind clears that one field.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class SelectCityAdapter$MyViewHolder$$ViewBinder<T extends SelectCityAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
  }

  @Override public void unbind(T target) {
    target.mTvAddress = null;
  }
}
