/*
 * Copies six views from the cart row layout into a ShoppingCarAdapter.ItemViewHolder. Each is
 * looked up by id in source as required and cast to its field's type. unbind sets all six fields
 * to null so the holder lets go of them. No click listeners are set, so the add and minus images
 * do nothing through this binder.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class ShoppingCarAdapter$ItemViewHolder$$ViewBinder<T extends ShoppingCarAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in declaration order, and the first missing id stops binding with an error that
    // names its field.
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.image_add, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.image_add, "field 'mImageAdd'");
    view = finder.findRequiredView(source, R.id.image_minus, "field 'mImageMinus'");
    target.mImageMinus = finder.castView(view, R.id.image_minus, "field 'mImageMinus'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'mTvGoodsNum'");
    target.mTvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'mTvGoodsNum'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    target.mTvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mTvGoodsName = null;
    target.mImageAdd = null;
    target.mImageMinus = null;
    target.mTvGoodsNum = null;
    target.mTvGoodsPrice = null;
    target.mText = null;
  }
}
