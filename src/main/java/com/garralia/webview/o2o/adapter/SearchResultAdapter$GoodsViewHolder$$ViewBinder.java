/*
 * Wires the goods row's views into a SearchResultAdapter.GoodsViewHolder. bind looks up each of
 * the five children of source by resource id and casts it to the field's declared type. unbind
 * clears the same five fields so the holder no longer references those views.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class SearchResultAdapter$GoodsViewHolder$$ViewBinder<T extends SearchResultAdapter.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error, so a layout missing any id fails as the holder is created.
    view = finder.findRequiredView(source, R.id.image_goods, "field 'mImageGoods'");
    target.mImageGoods = finder.castView(view, R.id.image_goods, "field 'mImageGoods'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.test, "field 'mTest'");
    target.mTest = finder.castView(view, R.id.test, "field 'mTest'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'mTvOldPrice'");
    target.mTvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'mTvOldPrice'");
  }

  @Override public void unbind(T target) {
    target.mImageGoods = null;
    target.mTvName = null;
    target.mTest = null;
    target.mTvPrice = null;
    target.mTvOldPrice = null;
  }
}
