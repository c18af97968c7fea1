/*
 * Binds the banner holder to its layout: bind looks up the required bannerView1 view in the source
 * and casts it into mBannerView1, and unbind sets that field back to null so the holder no longer
 * holds the view.
 */
package com.garralia.webview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garralia.webview.R;

public class InsuranceBuyAdapter$BannerViewHolder$$ViewBinder<T extends InsuranceBuyAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bannerView1, "field 'mBannerView1'");
    target.mBannerView1 = finder.castView(view, R.id.bannerView1, "field 'mBannerView1'");
  }

  @Override 
  public void unbind(T target) {
    target.mBannerView1 = null;
  }
}
