/*
 * Lists title and item rows, choosing the kind from each entry's code, and keeps one item
 * selected. getItemViewType reads the code, and onCreateViewHolder inflates a title layout for
 * 1085 or an item layout for 1086. onBindViewHolder marks the item at selectedPosition as
 * selected. A tap stores the tapped position and redraws the whole list, so the earlier selection
 * is cleared when its row is rebound.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.model.Message2;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter {
    private List<Message2> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For any code other than 1085 or 1086 no layout is inflated and null is returned, so each
        // entry's code must be one of the two.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 1085:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_select, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 1086:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_select, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Title rows fall through with nothing bound, so they show their layout's own text.
        switch (getItemViewType(position)) {
            case 1086:
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Both branches set the state because holders are recycled, and a holder last used
                // for the selected row would otherwise stay selected.
                if (position == selectedPosition) {
                    itemHolder.mText.setSelected(true);
                } else {
                    itemHolder.mText.setSelected(false);
                }
                itemHolder.mText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemHolder.mText.setSelected(true);
                        // position is the value captured at bind time. Example: with item rows at
                        // 1 and 2 and row 1 selected, tapping row 2 sets selectedPosition to 2,
                        // and the rebind leaves row 1 unselected.
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's code doubles as the view type.
        return items.get(position).code;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Message2> itemList) {
        // The list is stored by reference, and no change is notified here.
        this.items = itemList;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text)
        TextView mText;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text)
        TextView mText;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Starts at 0, so the entry at position 0 counts as selected until the first tap, if it is an
     * item row.
     */
    private int selectedPosition;
}
