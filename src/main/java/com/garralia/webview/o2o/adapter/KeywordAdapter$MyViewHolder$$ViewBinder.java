/*
 * Binds a keyword row's name and address TextViews to KeywordAdapter.MyViewHolder when its
 * constructor calls ButterKnife.bind, and unbind sets both fields back to null.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class KeywordAdapter$MyViewHolder$$ViewBinder<T extends KeywordAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
  }

  /**
   * Releases both view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvAddress = null;
  }
}
