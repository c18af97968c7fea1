/*
 * Serves a caller-supplied list of fragments to a pager by position, with an optional matching
 * list of tab titles.
 */
package com.garralia.webview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {   //根据位置返回相应的Fragment

  List<Fragment> fragments;
  List<String>   pageTitles;

  public FragmentTabAdapter(List<Fragment> fragments, FragmentManager fm) {
    super(fm);
    // The list is stored, not copied, so changes the caller makes show up on the next refresh.
    this.fragments = fragments;
  }

  public void setPageTitles(List<String> pageTitles) {
    this.pageTitles = pageTitles;
  }

  @Override
  public Fragment getItem(int position) {   //返回fragments中的一个实体
    return this.fragments.get(position);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    // setPageTitles must have been called with at least as many titles as there are fragments
    // before titles are requested.
    return pageTitles.get(position);
  }

  @Override  //返回POSITION_NONE，刷新时重建所有页面
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
