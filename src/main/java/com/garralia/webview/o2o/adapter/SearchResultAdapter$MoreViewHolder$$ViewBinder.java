/*
 * Looks up the toggle row's text, container and arrow image in source by id and stores them, cast
 * to each field's type, on a SearchResultAdapter.MoreViewHolder; unbind nulls the same three
 * fields.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class SearchResultAdapter$MoreViewHolder$$ViewBinder<T extends SearchResultAdapter.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show, "field 'mTvShow'");
    target.mTvShow = finder.castView(view, R.id.tv_show, "field 'mTvShow'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    // mContainer has to be filled here before MoreViewHolder.bind runs, because that method
    // attaches the click listener to it.
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.mTvShow = null;
    target.mContainer = null;
    target.image = null;
  }
}
