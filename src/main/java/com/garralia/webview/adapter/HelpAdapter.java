/*
 * Shows help-center entries in a RecyclerView with two row kinds, chosen by each ItemModel's type:
 * a plain name row, and a clickable name row that opens the help detail page. getItemViewType
 * reports the type, createHolder builds the matching holder, and bindHolder hands the row's data
 * to that holder's bind. bind accepts any object and shows an empty name when the data is not a
 * HelpModel.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.HelpModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter {

    private List<ItemModel> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HelpBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<ItemModel> items) {
        // The internal list is cleared and refilled, so the caller's list is copied and never
        // modified. A null or empty argument leaves no rows.
        this.items.clear();

        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    public HelpBaseHolder createHolder(ViewGroup parent, int viewType) {
        HelpBaseHolder holder = null;

        // Only SERVICE and SERVICE_TWO produce a holder, so every item must carry one of these two
        // types.
        switch (viewType) {
            // 帮助中心
            case ItemModel.SERVICE:
                holder = new HelpHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helper, parent, false));
                break;

            // 帮助中心列表
            case ItemModel.SERVICE_TWO:
                holder = new HelpTwoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two, parent, false));
                break;
        }

        return holder;
    }

    public void bindHolder(HelpBaseHolder holder, int position) {
        holder.bind(items.get(position).data);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 帮助中心
     */
    class HelpHolder extends HelpBaseHolder {
        private TextView nameView;

        HelpHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tvHelper);
        }

        @Override
        void bind(Object data) {
            if (data instanceof HelpModel) {
                nameView.setText(((HelpModel) data).getName());
            } else {
                nameView.setText("");
            }
        }
    }

    /**
     * 帮助中心列表
     */
    class HelpTwoHolder extends HelpBaseHolder {
        private TextView nameView;

        /**
         * The model last bound to this holder, read by the click listener. The listener is
         * attached once in the constructor, so it must look up the current model rather than
         * capture one.
         */
        private HelpModel help;

        HelpTwoHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tvHelper_two);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row bound to data that is not a HelpModel has help set to null, so a tap
                    // on it does nothing.
                    if (help != null) {
                        ActivityNavigator.getInstance().openHelperDetail(v.getContext(), help);
                    }
                }
            });
        }

        @Override
        void bind(Object data) {
            if (data instanceof HelpModel) {
                help = (HelpModel) data;
                nameView.setText(((HelpModel) data).getName());
            } else {
                help = null;
                nameView.setText("");
            }
        }
    }

    /**
     * 基类
     */
    abstract class HelpBaseHolder extends RecyclerView.ViewHolder {
        HelpBaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each subclass receives the raw data object and checks its type itself, so bindHolder
         * needs no cast.
         */
        abstract void bind(Object data);
    }
}
