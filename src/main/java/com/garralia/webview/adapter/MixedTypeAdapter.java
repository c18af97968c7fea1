/*
 * Reports zero items, so RecyclerView never asks it to create or bind a row; getItemViewType is
 * the only method with logic.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class MixedTypeAdapter extends RecyclerView.Adapter {

    private int firstViewType = 1001;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to firstViewType, 1001, position 1 maps to 1002, and any other position
        // maps to 0.
        if (position == 0) {
            return firstViewType;
        } else if (position == 1) {
            return 1002;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
