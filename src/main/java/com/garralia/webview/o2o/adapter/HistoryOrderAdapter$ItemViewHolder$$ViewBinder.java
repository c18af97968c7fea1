/*
 * Binds the fifteen views of one history-order row to the fields of
 * HistoryOrderAdapter.ItemViewHolder and clears them again. bind runs when the holder's
 * constructor calls ButterKnife.bind(this, view): each field is found under its own id, then cast
 * to the field's declared type. unbind sets every field back to null, so it is meant to follow
 * bind for the same holder.
 */
package com.garralia.webview.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class HistoryOrderAdapter$ItemViewHolder$$ViewBinder<T extends HistoryOrderAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in the order shown, and the lookup stops at the first one that fails, so
   * the fields before it are already set when an error is raised.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row layout has no view with this id; the quoted text names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.image_shop, "field 'mImageShop'");
    // castView casts to the declared type of mImageShop, an ImageView, so a layout whose
    // image_shop is another widget type fails here rather than on first use.
    target.mImageShop = finder.castView(view, R.id.image_shop, "field 'mImageShop'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    // mRlShop is a RelativeLayout, and HistoryOrderAdapter attaches the shop click listener to it.
    view = finder.findRequiredView(source, R.id.rl_shop, "field 'mRlShop'");
    target.mRlShop = finder.castView(view, R.id.rl_shop, "field 'mRlShop'");
    view = finder.findRequiredView(source, R.id.tv_goods_name1, "field 'mTvGoodsName1'");
    target.mTvGoodsName1 = finder.castView(view, R.id.tv_goods_name1, "field 'mTvGoodsName1'");
    view = finder.findRequiredView(source, R.id.tv_num1, "field 'mTvNum1'");
    target.mTvNum1 = finder.castView(view, R.id.tv_num1, "field 'mTvNum1'");
    view = finder.findRequiredView(source, R.id.tv_goods_name2, "field 'mTvGoodsName2'");
    target.mTvGoodsName2 = finder.castView(view, R.id.tv_goods_name2, "field 'mTvGoodsName2'");
    view = finder.findRequiredView(source, R.id.tv_num2, "field 'mTvNum2'");
    target.mTvNum2 = finder.castView(view, R.id.tv_num2, "field 'mTvNum2'");
    view = finder.findRequiredView(source, R.id.tv_goods_name3, "field 'mTvGoodsName3'");
    target.mTvGoodsName3 = finder.castView(view, R.id.tv_goods_name3, "field 'mTvGoodsName3'");
    view = finder.findRequiredView(source, R.id.tv_num4, "field 'mTvNum4'");
    target.mTvNum4 = finder.castView(view, R.id.tv_num4, "field 'mTvNum4'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_symbol, "field 'mTvSymbol'");
    target.mTvSymbol = finder.castView(view, R.id.tv_symbol, "field 'mTvSymbol'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_one_more, "field 'mTvOneMore'");
    target.mTvOneMore = finder.castView(view, R.id.tv_one_more, "field 'mTvOneMore'");
  }

  /**
   * Drops the references to the row's views so the holder no longer keeps them alive; the
   * listeners set in onBindViewHolder stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mImageShop = null;
    target.mTvShopName = null;
    target.mTvState = null;
    target.mRlShop = null;
    target.mTvGoodsName1 = null;
    target.mTvNum1 = null;
    target.mTvGoodsName2 = null;
    target.mTvNum2 = null;
    target.mTvGoodsName3 = null;
    target.mTvNum4 = null;
    target.mTvMore = null;
    target.mTvPrice = null;
    target.mTvSymbol = null;
    target.mTvCount = null;
    target.mTvOneMore = null;
  }
}
