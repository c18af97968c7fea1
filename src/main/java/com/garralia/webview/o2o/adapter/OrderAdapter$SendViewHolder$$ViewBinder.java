/*
 * Attaches the sending header's tv_title, image_head and tv_name views to SendViewHolder, each
 * found by id and cast to the matching field type. If one is missing, binding stops there with an
 * error quoting that field.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter$SendViewHolder$$ViewBinder<T extends OrderAdapter.SendViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // Drops all three view references so the holder keeps none of the row's views.
    target.mTvTitle = null;
    target.mImageHead = null;
    target.mTvName = null;
  }
}
