/*
 * Connects FinanceDetailActivity's annotated fields to views in its layout by id, and sends clicks
 * on the back view to onViewClicked. bind looks up each id in the given source and casts the view
 * to the field's type. A missing id makes findRequiredView fail, naming the field in its message.
 * unbind clears the same ten fields so the activity no longer holds the views.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garralia.webview.R;
import com.garralia.webview.autolayout.AutoRelativeLayout;

public class FinanceDetailActivity$$ViewBinder<T extends com.garralia.webview.activity.FinanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each remaining field is looked up and cast in one step, and none of them gets a listener.
    target.mRlHead = finder.castView(finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'"), R.id.rl_head, "field 'mRlHead'");
    target.mText7 = finder.castView(finder.findRequiredView(source, R.id.text7, "field 'mText7'"), R.id.text7, "field 'mText7'");
    target.mText8 = finder.castView(finder.findRequiredView(source, R.id.text8, "field 'mText8'"), R.id.text8, "field 'mText8'");
    target.mText1 = finder.castView(finder.findRequiredView(source, R.id.text1, "field 'mText1'"), R.id.text1, "field 'mText1'");
    target.mText2 = finder.castView(finder.findRequiredView(source, R.id.text2, "field 'mText2'"), R.id.text2, "field 'mText2'");
    target.mText3 = finder.castView(finder.findRequiredView(source, R.id.text3, "field 'mText3'"), R.id.text3, "field 'mText3'");
    target.mText4 = finder.castView(finder.findRequiredView(source, R.id.text4, "field 'mText4'"), R.id.text4, "field 'mText4'");
    target.mText5 = finder.castView(finder.findRequiredView(source, R.id.text5, "field 'mText5'"), R.id.text5, "field 'mText5'");
    target.mText6 = finder.castView(finder.findRequiredView(source, R.id.text6, "field 'mText6'"), R.id.text6, "field 'mText6'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mRlHead = null;
    target.mText7 = null;
    target.mText8 = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
  }
}
