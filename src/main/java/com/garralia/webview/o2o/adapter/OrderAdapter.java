/*
 * Lays out a fixed six-row order screen in a RecyclerView: getItemViewType gives each position a
 * numeric type, and onCreateViewHolder inflates the matching layout and holder for that type. Each
 * holder binds its views with ButterKnife in its constructor. From top to bottom the rows are a
 * status header, goods rows, then an address row and an info row.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;

public class OrderAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types 100 to 103 are status headers, 200 is the address row and 300 is the info row. Any
        // other type, including the default 0, falls through to a goods row.
        if(viewType == 100){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_title_cancel,parent,false);
            holder = new CancelViewHolder(view);
        }else if(viewType == 101){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_title_wait,parent,false);
            holder = new WaitViewHolder(view);
        }else if(viewType == 102){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_title_sending,parent,false);
            holder = new SendViewHolder(view);
        }else if(viewType == 103){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_title_finish,parent,false);
            holder = new FinishViewHolder(view);
        }else if(viewType == 200){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_address,parent,false);
            holder = new AddressViewHolder(view);
        }else if(viewType == 300){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_info,parent,false);
            holder = new InfoViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods,parent,false);
            holder = new GoodsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
      // With getItemCount() at 6, the checks run in this order: position 0 gives 103, 4 gives 200,
      // 5 gives 300, and 1 to 3 fall to the default.
      if(position == 0){
          return 103;
      }else if(position == getItemCount() - 2){
          return 200;
      }else if(position == getItemCount()-1){
          return 300;
      }
        // RecyclerView.Adapter's default returns 0, which onCreateViewHolder maps to a goods row.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, and getItemViewType places the address and info rows relative to it,
        // so changing it moves those rows.
        return 6;
    }

    static class CancelViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView mTvTitle;

        CancelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class WaitViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        WaitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Send and finish headers bind the same three ids but are inflated from different layouts.
     */
    static class SendViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView mTvTitle;

        @Bind(R.id.image_head)
        ImageView mImageHead;

        @Bind(R.id.tv_name)
        TextView mTvName;
        SendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class FinishViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView mTvTitle;

        @Bind(R.id.image_head)
        ImageView mImageHead;

        @Bind(R.id.tv_name)
        TextView mTvName;
        FinishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class GoodsViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_price)
        TextView mTvPrice;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * tv_total_price must be present in item_order_address, the layout inflated for type 200.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_total_price)
        TextView mTvTotalPrice;
        AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * All four ids must be present in item_order_info, the layout inflated for type 300.
     */
    static class InfoViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_who)
        TextView mTvWho;

        @Bind(R.id.tv_when)
        TextView mTvWhen;

        @Bind(R.id.tv_how)
        TextView mTvHow;

        @Bind(R.id.tv_other)
        TextView mTvOther;

        InfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
