/*
 * Binds the goods row's image, name and price views to GoodsViewHolder, looking each up by id and
 * casting it to the field's declared type. A view missing from the layout fails with the quoted
 * field name.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter$GoodsViewHolder$$ViewBinder<T extends OrderAdapter.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
  }

  @Override public void unbind(T target) {
    // Releases the three view references so the holder no longer keeps them.
    target.mImage = null;
    target.mTvName = null;
    target.mTvPrice = null;
  }
}
