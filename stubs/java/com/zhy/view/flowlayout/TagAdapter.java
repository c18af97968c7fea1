/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter (flowlayout library): written from the app's
 * callers, not taken from the library.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives a TagFlowLayout one view per item of a list.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    /** The layout this adapter last filled. */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Builds every tag of the layout this adapter fills again. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.setAdapter(this);
        }
    }

    /** Builds the view of the tag at position; parent is the layout it goes into. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
