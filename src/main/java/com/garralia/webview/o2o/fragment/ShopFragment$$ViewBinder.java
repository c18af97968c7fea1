/*
 * Binds the phone image of a ShopFragment and makes a tap on it call onViewClicked through a
 * debouncing listener that ignores quick repeat taps. The lookup is required; unbind clears only
 * the field.
 */
package com.garralia.webview.o2o.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_phone, "field 'mImagePhone' and method 'onViewClicked'");
    target.mImagePhone = finder.castView(view, R.id.image_phone, "field 'mImagePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImagePhone = null;
  }
}
