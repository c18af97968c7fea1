/*
 * Shows a list of strings, one vip_item row each. The adapter itself is the click listener for
 * every row. bind stores the row position as the item view's tag, and a click forwards that tag
 * and the view to the ItemClickListener set through setListener.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;

import java.util.List;

public class TextListAdapter2 extends RecyclerView.Adapter implements View.OnClickListener{

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }


    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public TextViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

    private ItemClickListener listener = null;
    /**
     * Held by reference; getItemCount reads it directly, so it must not be null.
     */
    private List<String> items;
    private Context context;

    public TextListAdapter2(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TextViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.vip_item, parent, false);
        TextViewHolder holder = new TextViewHolder(itemView);
        // One shared listener serves all rows, which is why the position travels in the tag.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TextViewHolder) holder, position);
    }

    public void bindViewHolder(TextViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // The tag is rewritten on every bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before setListener is called are dropped.
        if(listener!=null){
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
