/*
 * Binds TypeTwoFragment's single list field from the layout, failing if the id is missing, and
 * sets it back to null in unbind.
 */
package com.garralia.webview.fragment;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class TypeTwoFragment$$ViewBinder<T extends TypeTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
