/*
 * Binds the eight views of a goods row to its holder: the image, name, text, price, minus button,
 * count text, add button and content layout. Each view is looked up by id as a required view, cast
 * to its field's type and stored. unbind nulls all eight fields, so the holder drops every view
 * reference.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class GoodsTypeAdapter$TwoViewHolder$$ViewBinder<T extends GoodsTypeAdapter.TwoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.image_minus, "field 'mImageMinus'");
    target.mImageMinus = finder.castView(view, R.id.image_minus, "field 'mImageMinus'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'mTvGoodsNum'");
    target.mTvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'mTvGoodsNum'");
    view = finder.findRequiredView(source, R.id.image_add, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.image_add, "field 'mImageAdd'");
    // castView fails if the view with this id is not of the RelativeLayout type the field expects.
    // The adapter adds its moving image to this layout.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
    target.mTvName = null;
    target.mText = null;
    target.mTvPrice = null;
    target.mImageMinus = null;
    target.mTvGoodsNum = null;
    target.mImageAdd = null;
    target.mLlContent = null;
  }
}
