/*
 * Shows promotion rows of two kinds from typed ItemModel entries, both inflated from the same
 * layout. Activity rows carry their message and a type label. Suit rows carry a best-saving line
 * and a fixed label. No row sets a click listener. setItems replaces the list and redraws it.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动的多Type包括套装和活动
 */
public class PromotionAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list, refilled in place by setItems.
     */
    private List<ItemModel> items;

    public PromotionAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Null or empty input leaves the adapter empty; notifyDataSetChanged rebinds every row.
     */
    public void setItems(List<ItemModel> list) {
        items.clear();

        if (list != null && list.size() > 0) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PromotionHolder holder = null;
        switch (viewType) {
            // Both types share item_five_two and differ only in how bindData fills tvAc and
            // tvType: SALES_ONE expects an ActivityListModel, SALE_TWO a single PacketModel.
            case ItemModel.SALES_ONE:
                holder = new ActivityCardHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_five_two, parent, false));
                break;
            case ItemModel.SALE_TWO:
                holder = new PacketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_five_two, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Each holder built in onCreateViewHolder extends PromotionHolder, so the cast holds for every
     * view type handled there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PromotionHolder) holder).bindData(items.get(position).data);
    }


    public class PromotionHolder extends RecyclerView.ViewHolder {
        public PromotionHolder(View itemView) {
            super(itemView);
        }

        /**
         * No-op base letting onBindViewHolder treat all holders alike.
         */
        void bindData(Object data) {


        }
    }

    public class ActivityCardHolder extends PromotionHolder {

        private TextView activityView, typeView;

        public ActivityCardHolder(View itemView) {
            super(itemView);
            activityView = (TextView) itemView.findViewById(R.id.tvAc);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            final ActivityModel.ActivityListModel listModel = (ActivityModel.ActivityListModel) data;
            activityView.setText(listModel.getShopCartMess());
            // Writes the message to the error log on every bind.
            Log.e("promo",listModel.getShopCartMess());

            // Types outside "1" to "5" clear the label.
            switch (listModel.getActivityType()) {
                case "1":
                    typeView.setText("抢购");
                    break;
                case "2":
                    typeView.setText("团购");
                    break;
                case "3":
                    typeView.setText("折扣");
                    break;
                case "4":
                    typeView.setText("满减");
                    break;
                case "5":
                    typeView.setText("包邮");
                    break;
                default:
                    typeView.setText("");
                    break;
            }
        }
    }

    public class PacketHolder extends PromotionHolder {

        private TextView priceView, typeView;

        public PacketHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.tvAc);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            // Here the data is a single packet, not a list; for example, a saving of 20 shows
            // "最高省20元".
            ActivityModel.PacketModel packetModel = (ActivityModel.PacketModel) data;
            priceView.setText("最高省" + packetModel.getSubPrice() + "元");
            typeView.setText("优惠套装");
        }
    }

}
