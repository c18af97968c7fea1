/*
 * Shows a list of package deals, one row per ItemModel of type SALES_ONE whose data is an
 * ActivityModel.PacketModel. Each row has a numbered title and a horizontal nested RecyclerView
 * that lists the package's goods through a PackageGoodsAdapter. The nested list's layout manager
 * is set once per holder, while a new PackageGoodsAdapter is attached on every bind.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.LinearLayoutManager;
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

public class SuitAdapter2 extends RecyclerView.Adapter {

    private List<ItemModel> items = new ArrayList<>();
    private int viewType = 0;

    public SuitAdapter2() {
    }

    public void replaceItems(List<ItemModel> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SALES_ONE is the only type given a holder.
        BaseSuitHolder holder = null;
        switch (viewType) {
            case ItemModel.SALES_ONE:
                View suitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_suit, parent, false);
                holder = new SuitViewHolder(suitView);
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseSuitHolder baseSuitHolder = (BaseSuitHolder) holder;
        ItemModel item = items.get(position);
        // The position is passed along so the row can number its title.
        baseSuitHolder.bindData(item.data, position);
    }

    public class BaseSuitHolder extends RecyclerView.ViewHolder {

        public BaseSuitHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Object data, int position) {

        }
    }

    public class SuitViewHolder extends BaseSuitHolder {

        private RecyclerView suitList;
        private TextView suitTitle;

        public SuitViewHolder(View itemView) {
            super(itemView);
            suitTitle = (TextView) itemView.findViewById(R.id.tvSuit);
            suitList = (RecyclerView) itemView.findViewById(R.id.recyclerView_suit);
            // Set once per holder, so rebinding only has to swap the nested adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            suitList.setLayoutManager(layoutManager);
        }

        @Override
        public void bindData(Object data, int position) {
            super.bindData(data, position);
            ActivityModel.PacketModel packetModel = (ActivityModel.PacketModel) data;
            // Titles count from 1: row 0 shows the prefix followed by 1, and row 1 shows the
            // prefix followed by 2.
            suitTitle.setText("优惠套装"+(position+1));
            Log.d("套餐的---",packetModel.packageGoodsRespLists.toString());

            // A fresh adapter on each bind keeps a recycled row from showing the previous
            // package's goods.
            PackageGoodsAdapter packageGoodsAdapter = new PackageGoodsAdapter(itemView.getContext(), packetModel.packageGoodsRespLists);
            suitList.setAdapter(packageGoodsAdapter);
        }
    }
}
