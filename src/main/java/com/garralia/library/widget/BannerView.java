package com.garralia.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * Image pager with a row of dots. The URLs are loaded as given, with the default image as
 * placeholder and on error, and alone when there are no URLs. After start() it moves to the next
 * image every INTERVAL ms, back to the first after the last. A tap on an image is a click on the
 * whole banner.
 */
public class BannerView extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final BannerAdapter adapter = new BannerAdapter();
    private String[] urls;
    private int defaultRes;
    private boolean started;
    private OnChangeListener onChangeListener;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (onChangeListener != null) {
                    onChangeListener.onChange(position);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        int margin = dpToPx(8);
        dotsParams.setMargins(margin, margin, margin, margin);
        addView(dotsLayout, dotsParams);
    }

    /**
     * Shows these images from the first one; null or empty shows the default image.
     */
    public void setData(String[] urls) {
        this.urls = urls;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotsLayout.removeAllViews();
        int count = urls == null ? 0 : urls.length;
        // A single image gets no dots.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
            params.setMargins(dpToPx(3), 0, dpToPx(3), 0);
            dotsLayout.addView(dot, params);
        }
        selectDot(0);
    }

    /**
     * Drawable shown while an image loads, when it fails and when there are no URLs.
     */
    public void setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    /**
     * Where the dots sit in the banner, e.g. Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; the
     * default is bottom right.
     */
    public void setDotsGravity(int gravity) {
        LayoutParams params = (LayoutParams) dotsLayout.getLayoutParams();
        params.gravity = gravity;
        dotsLayout.setLayoutParams(params);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setOnChange(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Starts moving to the next image every INTERVAL ms while the banner is on screen.
     */
    public void start() {
        started = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnChangeListener {
        void onChange(int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls == null || urls.length == 0 ? 1 : urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are made again after setData.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (urls == null || urls.length == 0) {
                imageView.setImageResource(defaultRes);
            } else {
                Glide.with(getContext()).load(urls[position]).placeholder(defaultRes).error(defaultRes).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
