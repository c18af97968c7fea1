/*
 * Fills the five shop row fields of a SearchResultAdapter.ShopViewHolder from views found in
 * source by id, and nulls them again in unbind. Each lookup is required, so a layout missing any
 * of the five ids fails as soon as the holder is bound.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class SearchResultAdapter$ShopViewHolder$$ViewBinder<T extends SearchResultAdapter.ShopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_shop, "field 'mImageShop'");
    target.mImageShop = finder.castView(view, R.id.image_shop, "field 'mImageShop'");
    view = finder.findRequiredView(source, R.id.tv_up_send, "field 'mTvUpSend'");
    target.mTvUpSend = finder.castView(view, R.id.tv_up_send, "field 'mTvUpSend'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so the found view is assigned directly without castView.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_send_price, "field 'mTvSendPrice'");
    target.mTvSendPrice = finder.castView(view, R.id.tv_send_price, "field 'mTvSendPrice'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
  }

  @Override public void unbind(T target) {
    target.mImageShop = null;
    target.mTvUpSend = null;
    target.mLine = null;
    target.mTvSendPrice = null;
    target.mTvDistance = null;
  }
}
