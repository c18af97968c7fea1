/*
 * Wraps a TabLayout with helpers to add text or custom tabs, remove them and select one by
 * position. The constructor registers the controller as the layout's tab listener. Each tab
 * selection posts an ADDRESS_SELECT_TAB_CLICK event that carries no tab, so subscribers read the
 * position back, for example through getSelectedPosition.
 */
package com.garralia.webview.adapter;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.garralia.webview.event.ClickEvent;

import de.greenrobot.event.EventBus;

public class TabSelectController implements  TabLayout.OnTabSelectedListener{

    private TabLayout tabLayout;

    public TabSelectController(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // This replaces any listener set on the layout before.
        this.tabLayout.setOnTabSelectedListener(this);
    }

    public void addCustomTab(View tabView) {
        addCustomTab(tabView, false);
    }

    public void addCustomTab(View tabView, boolean selected) {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
        // Passing true selects the new tab at once, which triggers onTabSelected and posts the
        // event.
        tabLayout.addTab(tab, selected);
    }

    public void addTextTab(CharSequence text) {
        addTextTab(text, false);
    }

    public void addTextTab(CharSequence text, boolean selected) {
        TabLayout.Tab tab = tabLayout.newTab().setText(text);
        tabLayout.addTab(tab, selected);
    }

    public void removeTab(TabLayout.Tab tab) {
        tabLayout.removeTab(tab);
    }

    public void removeTabAt(int position) {
        tabLayout.removeTabAt(position);
    }

    public void selectTab(int position) {
        // Negative or too-large positions are ignored; with 3 tabs, selectTab(3) does nothing.
        if (tabLayout != null && position > -1 && position < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public int getSelectedPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADDRESS_SELECT_TAB_CLICK, null, null));
    }

    /**
     * Tapping the already selected tab posts nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
