/*
 * Connects a category tile holder to its layout: bind finds the required image, text and item_view
 * views in the source and casts each one to its field type. unbind sets all three fields to null
 * so the holder keeps no view references.
 */
package com.garralia.webview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class TypeThreeAdapter$ThreeViewHolder$$ViewBinder<T extends TypeThreeAdapter.ThreeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.item_view, "field 'mItemView'");
    target.mItemView = finder.castView(view, R.id.item_view, "field 'mItemView'");
  }

  @Override 
  public void unbind(T target) {
    target.mImage = null;
    target.mText = null;
    target.mItemView = null;
  }
}
