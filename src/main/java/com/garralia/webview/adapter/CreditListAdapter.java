/*
 * Binds points-history records to credit_item rows in a ListView adapter, showing each record's
 * reason, its time and a signed score. The adapter holds the caller's list by reference, and
 * setItems swaps in a new list without redrawing, so refresh has to follow before the list shows
 * the new data.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ScoreDetailModel;

import java.util.List;

public class CreditListAdapter extends BaseAdapter{

    private List<ScoreDetailModel> items = null;
    private Context context;
    /**
     * Holder of the row currently being bound; it is reassigned on every getView call and holds no
     * meaning between calls.
     */
    private CreditListViewHolder holder;

    public CreditListAdapter(List<ScoreDetailModel> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Only replaces the reference; the view does not update until refresh calls
     * notifyDataSetChanged.
     */
    public void setItems(List<ScoreDetailModel> items){
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The three text views are inflated and looked up only for a new row; recycled rows reuse
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_item,null);

            holder = new CreditListViewHolder();
            holder.typeView = (TextView)convertView.findViewById(R.id.tvCreditType);
            holder.timeView = (TextView)convertView.findViewById(R.id.tvCreditTime);
            holder.numView = (TextView)convertView.findViewById(R.id.tvCreditNum);

            convertView.setTag(holder);

        }else{
            holder = (CreditListViewHolder)convertView.getTag();
        }

        // Type "0" is a gain shown with "+": sources "0", "3" and "4" have their own labels, and
        // any other source falls back to 充值增加. Every other type is a deduction, so type "1" with
        // score "20" shows "-20".
        if (items.get(position).getType().equals("0")) {
            if (items.get(position).getSourceType().equals("0")) {
                holder.typeView.setText("订单完成");
                holder.timeView.setText(items.get(position).getAddTimeStr());
                holder.numView.setText("+" + items.get(position).getScore());
            } else if (items.get(position).getSourceType().equals("3")) {
                holder.typeView.setText("商品评论");
                holder.timeView.setText(items.get(position).getAddTimeStr());
                holder.numView.setText("+" + items.get(position).getScore());
            } else if(items.get(position).getSourceType().equals("4")){
                holder.typeView.setText("订单取消");
                holder.timeView.setText(items.get(position).getAddTimeStr());
                holder.numView.setText("+" + items.get(position).getScore());
            }else{
                holder.typeView.setText("充值增加");
                holder.timeView.setText(items.get(position).getAddTimeStr());
                holder.numView.setText("+" + items.get(position).getScore());
            }
        } else {
            holder.typeView.setText("订单抵扣");
            holder.timeView.setText(items.get(position).getAddTimeStr());
            holder.numView.setText("-" + items.get(position).getScore());
        }

        return convertView;
    }

    /**
     * A static holder, so it keeps no reference to the adapter.
     */
    static class CreditListViewHolder {

        public TextView typeView;
        public TextView timeView;
        public TextView numView;

    }

}
