/*
 * Binds the four views of an order row holder and clears them on unbind. Each id is looked up as
 * required in the source. The name, order number and time views are cast to their field types,
 * while the line view is stored as a plain View with no cast.
 */
package com.garralia.webview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class InsuranceMyAdapter$MyViewHolder$$ViewBinder<T extends InsuranceMyAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
  }

  @Override 
  public void unbind(T target) {
    target.mName = null;
    target.mLine = null;
    target.mOrderNum = null;
    target.mOrderTime = null;
  }
}
