/*
 * Binds the single recycler view field of a TypeTwoFragment by id, failing if the layout lacks it,
 * and clears that field on unbind.
 */
package com.garralia.webview.o2o.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.garralia.webview.R;

public class TypeTwoFragment$$ViewBinder<T extends TypeTwoFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
