/*
 * Connects a TabLayout to a list of fragments that share one container. Tab i shows fragments[i],
 * adding the fragment to the container the first time; when another tab is chosen, the fragment is
 * hidden rather than removed. The constructor finds the TabLayout in the activity and registers
 * itself as its listener, so it must run after the activity's layout is set. Tabs are added
 * through the addCustomTab and addTextTab helpers, and each selection while fragments is non-null
 * also posts a COLLECTION_HIDE_ICON event on the default EventBus.
 */
package com.garralia.webview.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garralia.webview.event.ClickEvent;

import java.util.ArrayList;

public class TabFragmentSwitcher implements TabLayout.OnTabSelectedListener {

  private FragmentManager fragmentManager;
  private ArrayList<Fragment> fragments;
  private int containerId;
  private TabLayout tabLayout;

  public TabFragmentSwitcher(@NonNull FragmentActivity activity, ArrayList<Fragment> fragments, @IdRes int tabLayoutId, @IdRes int containerId) {
    fragmentManager = activity.getSupportFragmentManager();
    this.fragments = fragments;
    this.containerId = containerId;
    tabLayout = (TabLayout) activity.findViewById(tabLayoutId);
    tabLayout.setOnTabSelectedListener(this);
  }

  public void addCustomTab(View view) {
    addCustomTab(view, false);
  }

  public void addCustomTab(View view, boolean isSelected) {
    // Passing true selects the new tab, which goes through onTabSelected and shows its fragment.
    tabLayout.addTab(tabLayout.newTab().setCustomView(view), isSelected);
  }

  public void addTextTab(CharSequence text) {
    addTextTab(text, false);
  }

  public void addTextTab(CharSequence text, boolean isSelected) {
    tabLayout.addTab(tabLayout.newTab().setText(text), isSelected);
  }

  public void selectTab(int index) {
    if(tabLayout != null) {
      // Indexes outside 0 to the tab count minus 1 are ignored.
      if(index > -1 && index < tabLayout.getTabCount()) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(index);
        if(tabAt != null) {
          tabAt.select();
        }
      }
    }
  }

  public int getSelectedPosition() {
    return tabLayout.getSelectedTabPosition();
  }

  public Fragment getSelectedFragment() {
    // Needs a selected tab whose index lies within the fragment list.
    return fragments.get(tabLayout.getSelectedTabPosition());
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if(fragments != null) {
      int position = tab.getPosition();
      if(position < fragments.size()) {
        // Tabs beyond the fragment list get no transaction. commitAllowingStateLoss lets the
        // switch go through even after the activity has saved its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragments.get(position);
        if(fragment.isAdded()) {
          transaction.show(fragment);
        } else {
          transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
      }
      // Posted for every selected tab, including tabs that have no fragment.
      de.greenrobot.event.EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_HIDE_ICON, null, null));
    }

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    if(fragments != null) {
      int position = tab.getPosition();
      if(position < fragments.size()) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding rather than removing keeps the fragment added, so its next selection takes the
        // show branch.
        transaction.hide(fragments.get(position));
        transaction.commitAllowingStateLoss();
      }
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

}
