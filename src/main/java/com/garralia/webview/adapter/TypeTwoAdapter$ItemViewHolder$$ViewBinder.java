/*
 * Fills the holder's mRecyclerView with the view whose id is recyclerView, cast to
 * LoadMoreRecyclerView, and clears the field on unbind. The view is required, and a missing one
 * fails with the field name.
 */
package com.garralia.webview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class TypeTwoAdapter$ItemViewHolder$$ViewBinder<T extends TypeTwoAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
