/*
 * Binds the add-address text view of a SelectAddressAdapter.BottomViewHolder and sends its clicks
 * to the holder's onViewClicked; unbind clears the field but leaves the listener on the view.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class SelectAddressAdapter$BottomViewHolder$$ViewBinder<T extends SelectAddressAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'mTvAddAddress' and method 'onViewClicked'");
    target.mTvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'mTvAddAddress'");
    // The debouncing listener ignores repeated clicks until the main thread has handled the first
    // one, so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvAddAddress = null;
  }
}
