/*
 * Connects the views of a SearchActivity layout to its fields and routes their clicks. bind looks
 * up each view by resource id on the given source, casts it to the field's type and stores it on
 * the target. The cancel, history-delete and clear buttons also get a listener that calls
 * target.onViewClicked. unbind must come after bind and sets the same nine fields back to null.
 */
package com.garralia.webview.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class SearchActivity$$ViewBinder<T extends com.garralia.webview.o2o.activity.SearchActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying this description when the id is absent from
    // the source, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
    target.mRlSearch = finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // DebouncingOnClickListener ignores a second click that comes in quick succession. All three
    // listeners forward the view to the one onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
    view = finder.findRequiredView(source, R.id.image_delete, "field 'mImageDelete' and method 'onViewClicked'");
    target.mImageDelete = finder.castView(view, R.id.image_delete, "field 'mImageDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'");
    target.mLlParent = finder.castView(view, R.id.ll_parent, "field 'mLlParent'");
    view = finder.findRequiredView(source, R.id.rl_history_search, "field 'mRlHistorySearch'");
    target.mRlHistorySearch = finder.castView(view, R.id.rl_history_search, "field 'mRlHistorySearch'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mRlSearch = null;
    target.mTvCancel = null;
    target.mLlTitle = null;
    target.mImageDelete = null;
    target.mLlParent = null;
    target.mRlHistorySearch = null;
    target.mRecyclerView = null;
    target.mDelete = null;
  }
}
