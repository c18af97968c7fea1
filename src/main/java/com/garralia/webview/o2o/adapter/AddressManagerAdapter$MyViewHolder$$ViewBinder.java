/*
 * Connects an address row's views to its holder. bind looks up the address text, the name text and
 * the image by id in the given source, casts each one and stores it in the matching holder field.
 * It also routes the image's clicks to the holder's onViewClicked. unbind clears all three fields,
 * so the holder keeps no view references.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;

public class AddressManagerAdapter$MyViewHolder$$ViewBinder<T extends AddressManagerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // findRequiredView fails with an error that quotes this description when the id is missing
    // from the layout, so each id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so the holder must not be used for views again until it is
    // bound anew.
    target.mTvAddress = null;
    target.mTvName = null;
    target.mImage = null;
  }
}
