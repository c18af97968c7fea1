/*
 * Binds InsuranceMyActivity's back container, head container, load-more list and empty-state
 * layout by id, and wires the back container's click to onViewClicked. unbind sets all four fields
 * to null, so the activity keeps no references to these views afterwards.
 */
package com.garralia.webview.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class InsuranceMyActivity$$ViewBinder<T extends InsuranceMyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The head container is only bound, with no listener attached.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
    target.mRlHead = finder.castView(view, R.id.rl_head, "field 'mRlHead'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.no_data, "field 'mNoData'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRlHead = null;
    target.mRecyclerView = null;
    target.mNoData = null;
  }
}
