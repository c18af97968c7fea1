/*
 * Binds the holder's mImage to the view with id image inside the source view, and clears it on
 * unbind. findRequiredView fails with the field name when that view is absent.
 */
package com.garralia.webview.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class TypeTwoAdapter$AdViewHolder$$ViewBinder<T extends TypeTwoAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
  }
}
