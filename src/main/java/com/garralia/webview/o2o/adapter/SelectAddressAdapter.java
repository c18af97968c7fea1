/*
 * Shows a fixed list of 15 rows for picking an address. Index 0 is a header with a
 * current-location entry, index 14 is a footer with an add-address button, and the 13 rows between
 * use the plain address layout. getItemViewType picks the type from the index alone and
 * onCreateViewHolder maps it to a layout; no row is bound to data. The header and footer holders
 * start LocationActivity and EditAddressActivity from their view's context when clicked.
 */
package com.garralia.webview.o2o.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.o2o.activity.EditAddressActivity;
import com.garralia.webview.o2o.activity.LocationActivity;

public class SelectAddressAdapter extends RecyclerView.Adapter {
    // View types: 10022 title, 10023 bottom, anything else a plain address item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 10022) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == 10023) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address_bottom, parent, false);
            holder = new BottomViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address_o2o, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 10022;
        } else if (position == getItemCount() - 1) {
            return 10023;
        } else {
            // The base adapter returns 0, so every middle row goes to the else branch of
            // onCreateViewHolder.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count not tied to any data; with 15 rows, indices 1 to 13 are address items.
        return 15;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_location_this)
        ImageView mImageLocationThis;
        @Bind(R.id.ll_location)
        LinearLayout mLlLocation;
        @Bind(R.id.ll_my_address)
        LinearLayout mLlMyAddress;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ll_location)
        public void onViewClicked() {
            // Starts the activity from the clicked view's own context; the click reaches here
            // through the debounced listener that ButterKnife.bind attached.
            mLlLocation.getContext().startActivity(new Intent(mLlLocation.getContext(), LocationActivity.class));
        }
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_add_address)
        TextView mTvAddAddress;

        BottomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_add_address)
        public void onViewClicked() {
            // Same pattern as the header: opens EditAddressActivity from the button's context.
            mTvAddAddress.getContext().startActivity(new Intent(mTvAddAddress.getContext(), EditAddressActivity.class));

        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address)
        TextView mTvAddress;
        @Bind(R.id.name)
        TextView mName;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
