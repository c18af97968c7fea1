/*
 * Binds the six views of a HomeAdapter cargo row to the fields of HomeAdapter.ItemViewHolder when
 * its constructor calls ButterKnife.bind, and unbind later sets the same fields back to null.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class HomeAdapter$ItemViewHolder$$ViewBinder<T extends HomeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view must exist in item_home_cargo; if it is missing, findRequiredView throws, and
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_sale_num, "field 'mTvSaleNum'");
    target.mTvSaleNum = finder.castView(view, R.id.tv_sale_num, "field 'mTvSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_min_buy, "field 'mTvMinBuy'");
    target.mTvMinBuy = finder.castView(view, R.id.tv_min_buy, "field 'mTvMinBuy'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'mTvFreight'");
    target.mTvFreight = finder.castView(view, R.id.tv_freight, "field 'mTvFreight'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
  }

  /**
   * Clears each field set in bind so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mTvName = null;
    target.mTvSaleNum = null;
    target.mTvMinBuy = null;
    target.mTvFreight = null;
    target.mTvLocation = null;
  }
}
