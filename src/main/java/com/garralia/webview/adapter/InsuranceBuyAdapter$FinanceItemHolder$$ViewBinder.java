/*
 * Fills the four view fields of a finance row holder and later clears them. For each id, bind
 * calls findRequiredView with a description naming the field, then casts the result to that
 * field's declared type; unbind sets the same four fields back to null.
 */
package com.garralia.webview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class InsuranceBuyAdapter$FinanceItemHolder$$ViewBinder<T extends InsuranceBuyAdapter.FinanceItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so a layout that drops any of
    // these four ids breaks binding for the whole holder.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
  }

  @Override 
  public void unbind(T target) {
    target.mImage = null;
    target.mTvTitle = null;
    target.mTvAge = null;
    target.mTvPrice = null;
  }
}
