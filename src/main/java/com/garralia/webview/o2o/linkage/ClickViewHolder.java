/*
 * Base RecyclerView holder: a tap anywhere on the item reports this holder's type and current
 * adapter position to an ItemClickListener, and subclasses fill the view in bind.
 */
package com.garralia.webview.o2o.linkage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickViewHolder<T> extends RecyclerView.ViewHolder {
    protected ItemClickListener listener;
    public ClickViewHolder(View itemView, final int type, ItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1)
                // if the item was just removed.
                ClickViewHolder.this.listener.onItemClick(type,getAdapterPosition());
            }
        });
    }

    public abstract void bind(T value,int type);
}
