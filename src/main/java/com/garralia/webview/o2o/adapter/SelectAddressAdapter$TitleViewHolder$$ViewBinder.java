/*
 * Wires the header row of the address list. Three views found by id in source go into a
 * SelectAddressAdapter.TitleViewHolder, and clicks on the location container call its
 * onViewClicked. unbind nulls the three fields.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class SelectAddressAdapter$TitleViewHolder$$ViewBinder<T extends SelectAddressAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_location_this, "field 'mImageLocationThis'");
    target.mImageLocationThis = finder.castView(view, R.id.image_location_this, "field 'mImageLocationThis'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'mLlLocation' and method 'onViewClicked'");
    target.mLlLocation = finder.castView(view, R.id.ll_location, "field 'mLlLocation'");
    // Only ll_location gets a listener here, and its clicks are debounced so quick repeats start
    // one activity; ll_my_address is kept as a field with no click handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_address, "field 'mLlMyAddress'");
    target.mLlMyAddress = finder.castView(view, R.id.ll_my_address, "field 'mLlMyAddress'");
  }

  @Override public void unbind(T target) {
    target.mImageLocationThis = null;
    target.mLlLocation = null;
    target.mLlMyAddress = null;
  }
}
