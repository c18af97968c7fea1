/*
 * Shows points-history records in a RecyclerView using the credit_item layout and the same type
 * and source labels as CreditListAdapter, and adds colour: red for the fallback top-up source and
 * black for deductions. The adapter owns its own ArrayList, which setItems fills by replacing the
 * contents with a full redraw and addItems by appending with a range insert, so callers may go on
 * reusing their own lists. Each holder records the number view's layout colours when it is
 * created, and onBindViewHolder restores them before colouring, because holders are reused across
 * records.
 */
package com.garralia.webview.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ScoreDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CreditRecyclerAdapter extends RecyclerView.Adapter{

    private List<ScoreDetailModel> items;

    public void setItems(List<ScoreDetailModel> items){
        // The list is created lazily, so getItemCount reports 0 until the first setItems or
        // addItems.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }else{
            this.items.clear();
        }
        // Null or empty input leaves the list cleared, and the full notify below still runs so the
        // view empties.
        if(items != null && items.size() > 0){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<ScoreDetailModel> items){
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if(items != null && items.size() > 0){
            // start is the old size: with 10 rows and 5 new records the insert is reported as
            // positions 10 to 14 (start 10, count 5). Null or empty input sends no notification.
            int start = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(start,items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreditRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditRecyclerViewHolder vh = (CreditRecyclerViewHolder)holder;
        // The colour is reset first because a reused holder may still carry red or black from its
        // previous record.
        vh.numView.setTextColor(vh.defaultNumColors);
        if (items.get(position).getType().equals("0")) {
            if (items.get(position).getSourceType().equals("0")) {
                vh.typeView.setText("订单完成");
                vh.timeView.setText(items.get(position).getAddTimeStr());
                vh.numView.setText("+" + items.get(position).getScore());
            } else if (items.get(position).getSourceType().equals("3")) {
                vh.typeView.setText("商品评论");
                vh.timeView.setText(items.get(position).getAddTimeStr());
                vh.numView.setText("+" + items.get(position).getScore());
            } else if(items.get(position).getSourceType().equals("4")){
                vh.typeView.setText("订单取消");
                vh.timeView.setText(items.get(position).getAddTimeStr());
                vh.numView.setText("+" + items.get(position).getScore());
            }else{
                vh.typeView.setText("充值增加");
                vh.timeView.setText(items.get(position).getAddTimeStr());
                vh.numView.setText("+" + items.get(position).getScore());
                // Only the fallback top-up source turns red; the other gain sources keep the
                // layout colours.
                vh.numView.setTextColor(Color.RED);
            }
        } else {
            vh.typeView.setText("订单抵扣");
            vh.timeView.setText(items.get(position).getAddTimeStr());
            vh.numView.setText("-" + items.get(position).getScore());
            vh.timeView.setTextColor(Color.BLACK);
            vh.numView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class CreditRecyclerViewHolder extends RecyclerView.ViewHolder{

        public TextView typeView;
        public TextView timeView;
        public TextView numView;
        private final ColorStateList defaultNumColors;
        public CreditRecyclerViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView)itemView.findViewById(R.id.tvCreditType);
            timeView = (TextView)itemView.findViewById(R.id.tvCreditTime);
            numView = (TextView)itemView.findViewById(R.id.tvCreditNum);
            // Read straight after inflation, before any bind changes it, so it holds the layout's
            // own colour list.
            defaultNumColors = numView.getTextColors();
        }
    }
}
