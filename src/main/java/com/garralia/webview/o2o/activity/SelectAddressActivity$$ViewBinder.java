/*
 * Connects the views of a SelectAddressActivity layout to its fields. bind looks each one up by id
 * on the source, casts it to the field's type and stores it on the target. The back,
 * city-selection and address-manager views also get a click listener that forwards to
 * target.onViewClicked. unbind clears the same fourteen fields.
 */
package com.garralia.webview.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class SelectAddressActivity$$ViewBinder<T extends com.garralia.webview.o2o.activity.SelectAddressActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying this description when the id is absent, so
    // each id listed must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // Debounced, so a rapid second tap is dropped. All three listeners call the one onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // Fields typed as plain View take the found view directly, with no cast; the same holds for
    // mInclude1 and mShadow.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
    target.mRlSearch = finder.castView(view, R.id.rl_search, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_city, "field 'mRecyclerViewCity'");
    target.mRecyclerViewCity = finder.castView(view, R.id.recyclerView_city, "field 'mRecyclerViewCity'");
    view = finder.findRequiredView(source, R.id.tv_select_city, "field 'mTvSelectCity' and method 'onViewClicked'");
    target.mTvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'mTvSelectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.include1, "field 'mInclude1'");
    target.mInclude1 = view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.recyclerView_keyword, "field 'mRecyclerViewKeyword'");
    target.mRecyclerViewKeyword = finder.castView(view, R.id.recyclerView_keyword, "field 'mRecyclerViewKeyword'");
    view = finder.findRequiredView(source, R.id.tv_address_manager, "field 'mTvAddressManager' and method 'onViewClicked'");
    target.mTvAddressManager = finder.castView(view, R.id.tv_address_manager, "field 'mTvAddressManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rootView has to be bound here, because the activity registers its layout listener on it
    // right after binding.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'mShadow'");
    target.mShadow = view;
  }

  /**
   * Sets every field assigned in bind back to null; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRlTitle = null;
    target.mLine = null;
    target.mRlSearch = null;
    target.mLlTitle = null;
    target.mRecyclerView = null;
    target.mRecyclerViewCity = null;
    target.mTvSelectCity = null;
    target.mInclude1 = null;
    target.mEtAddress = null;
    target.mRecyclerViewKeyword = null;
    target.mTvAddressManager = null;
    target.rootView = null;
    target.mShadow = null;
  }
}
