/*
 * RecyclerView adapter for goods list rows. onCreateViewHolder inflates item_goodlist into a
 * GoodsListViewHolder, and getItemCount decides how many rows the RecyclerView asks for.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.BuyModel;

import java.util.List;

public class GoodsListAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<BuyModel> buyModels;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflate call uses the stored context and the parent with attachToRoot false, so the
        // row takes its layout params from the RecyclerView without being added to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goodlist, parent, false);
        return new GoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class GoodsListViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView count;

        public GoodsListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
