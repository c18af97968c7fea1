/*
 * Wires the five view fields of a HomeFragment to views found by id under the given source, and
 * clears them again on unbind. Each lookup is required, so a layout missing any of these ids fails
 * to bind instead of leaving a field null.
 */
package com.garralia.webview.o2o.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.garralia.webview.R;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * Each lookup reuses the one local view, and castView turns it into the field's declared type;
   * the quoted description names the field in the error raised on a missing or mistyped view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mXrefreshview'");
    target.mXrefreshview = finder.castView(view, R.id.xrefreshview, "field 'mXrefreshview'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
    target.mRlSearch = finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
  }

  /**
   * Nulling the fields stops the fragment from holding views of a torn-down layout, so none of
   * them may be used after this call.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mXrefreshview = null;
    target.mBack = null;
    target.mRlSearch = null;
    target.mLlTitle = null;
  }
}
