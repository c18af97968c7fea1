/*
 * Pages through a fixed list of prebuilt views using the View-based PagerAdapter methods. Each
 * view is added to the ViewPager when its page is created, removed when it is destroyed, and
 * serves as its own page key. The first time the last page is created, a DAOHANG_CLICK event is
 * posted.
 */
package com.garralia.webview.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garralia.webview.event.ClickEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> views;
    /**
     * Never reset, so a destroyed and recreated last page does not post again.
     */
    private boolean navSent = false;

    public GuidePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Reaching the last page is reported once
        if (position == views.size() - 1 && !navSent) {
            // ViewPager creates neighbouring pages before they are displayed, so this can fire
            // before the last page is actually on screen.
            navSent = true;
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DAOHANG_CLICK, null, null));
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
