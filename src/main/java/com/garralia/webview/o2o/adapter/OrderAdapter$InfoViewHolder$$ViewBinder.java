/*
 * Binds the info row's four text views, tv_who, tv_when, tv_how and tv_other, onto InfoViewHolder
 * one after another, each looked up by id and cast to its field's type. A view absent from the
 * layout stops binding with an error naming its field.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter$InfoViewHolder$$ViewBinder<T extends OrderAdapter.InfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_who, "field 'mTvWho'");
    target.mTvWho = finder.castView(view, R.id.tv_who, "field 'mTvWho'");
    view = finder.findRequiredView(source, R.id.tv_when, "field 'mTvWhen'");
    target.mTvWhen = finder.castView(view, R.id.tv_when, "field 'mTvWhen'");
    view = finder.findRequiredView(source, R.id.tv_how, "field 'mTvHow'");
    target.mTvHow = finder.castView(view, R.id.tv_how, "field 'mTvHow'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'mTvOther'");
    target.mTvOther = finder.castView(view, R.id.tv_other, "field 'mTvOther'");
  }

  @Override public void unbind(T target) {
    // Nulls every field that bind assigned, releasing the row's views.
    target.mTvWho = null;
    target.mTvWhen = null;
    target.mTvHow = null;
    target.mTvOther = null;
  }
}
