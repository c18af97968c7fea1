/*
 * Binds the finish header's title, head image and name views to FinishViewHolder in that order,
 * finding each by id and casting it to its field's type. The first missing view stops binding with
 * an error naming its field.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter$FinishViewHolder$$ViewBinder<T extends OrderAdapter.FinishViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'mImageHead'");
    target.mImageHead = finder.castView(view, R.id.image_head, "field 'mImageHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void unbind(T target) {
    // Clears all three references that bind set.
    target.mTvTitle = null;
    target.mImageHead = null;
    target.mTvName = null;
  }
}
