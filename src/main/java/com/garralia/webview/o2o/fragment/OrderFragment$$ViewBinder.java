/*
 * Binds four view fields of an OrderFragment by id and gives the back view a click listener that
 * calls the fragment's onViewClicked. Each lookup is required, so a layout lacking any of these
 * ids fails to bind. Unbind clears the fields again.
 */
package com.garralia.webview.o2o.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.garralia.webview.R;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mXrefreshview'");
    target.mXrefreshview = finder.castView(view, R.id.xrefreshview, "field 'mXrefreshview'");
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the back view.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRlTitle = null;
    target.mRecyclerView = null;
    target.mXrefreshview = null;
  }
}
