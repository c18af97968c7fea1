/*
 * Binds the single text view of a dialog title row: bind finds the view with id text in the
 * source, casts it and stores it in mText, and unbind sets that field back to null.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class DialogAdapter$TitleViewHolder$$ViewBinder<T extends DialogAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override
  public void unbind(T target) {
    target.mText = null;
  }
}
