/*
 * Feeds a RecyclerView five rows whose layout depends only on position: getItemViewType maps each
 * position to one of three type constants, and onCreateViewHolder inflates the layout for that
 * type into a bare holder.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.webview.R;

/**
 * A fixed list of five rows for the order being placed: the delivery address, three goods rows
 * and the total. No row is bound.
 */
public class SubmitOrderAdapter extends RecyclerView.Adapter {

    /**
     * The three type values must stay distinct, since onCreateViewHolder tells rows apart by them
     * alone.
     */
    private static final int TYPE_ADDRESS = 100;
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_TOTAL = 200;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_ADDRESS) {
            layoutId = R.layout.item_submit_order_address;
        } else if (viewType == TYPE_TOTAL) {
            layoutId = R.layout.item_order_address;
        } else {
            layoutId = R.layout.item_order_goods;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Nothing is bound, so each row shows only what its layout holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // 0 → address, 1 to 3 → goods, 4 → total.
        if (position == 0) {
            return TYPE_ADDRESS;
        } else if (position == getItemCount() - 1) {
            return TYPE_TOTAL;
        }
        return TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        // Changing this count moves the total row: a count of 7 gives goods at positions 1 to 5
        // and the total at 6.
        return 5;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
