/*
 * Sets the holder's mTest to the TextView with id test, and nulls it on unbind. The view must
 * exist, or the lookup fails naming mTest.
 */
package com.garralia.webview.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class TypeTwoAdapter$TitleViewHolder$$ViewBinder<T extends TypeTwoAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test, "field 'mTest'");
    target.mTest = finder.castView(view, R.id.test, "field 'mTest'");
  }

  @Override
  public void unbind(T target) {
    target.mTest = null;
  }
}
