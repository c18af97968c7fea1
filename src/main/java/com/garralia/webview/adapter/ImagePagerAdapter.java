/*
 * Supplies ViewPager pages that each show one image URL in a zoomable view, creating a fresh view
 * for each page and removing it when the pager destroys that page.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.library.widget.ZoomImageView;
import com.garralia.webview.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 可缩放图片的ViewPager的Adapter
 */
public class ImagePagerAdapter extends PagerAdapter {


    private String[] imageUrls;
    private Context context;

    public ImagePagerAdapter(String[] imageUrls, Context context) {
        this.imageUrls = new String[0];
        this.imageUrls = imageUrls;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null array yields zero pages.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        ZoomImageView imageView = new ZoomImageView(container.getContext());
        // Glide loads the URL asynchronously, shows the same drawable while loading and on error,
        // keeps the source data in the disk cache, and fades the image in.
        com.bumptech.glide.Glide.with(container.getContext()).load(imageUrls[position]).placeholder(R.drawable.bigtree).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.bigtree).crossFade().into(imageView);

        container.addView(imageView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with addView in createPageView, so a destroyed page leaves the container.
        container.removeView((View) object);
    }
}
