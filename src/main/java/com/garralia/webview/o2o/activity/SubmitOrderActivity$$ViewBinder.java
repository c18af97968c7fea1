/*
 * Looks up SubmitOrderActivity's back icon, title bar and list by id and casts each one to its
 * field type, failing with a named message if an id is missing. unbind clears all three fields. No
 * click handlers are attached.
 */
package com.garralia.webview.o2o.activity;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBack = finder.castView(finder.findRequiredView(source, R.id.back, "field 'mBack'"), R.id.back, "field 'mBack'");
    target.mRlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
  }

  /**
   * Clearing the fields lets the views go once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRlTitle = null;
    target.mRecyclerView = null;
  }
}
