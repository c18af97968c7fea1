/*
 * Shows category entries, each with a rounded image loaded from its image path and its alias as
 * the label. Tapping an entry calls selectTab with the row's position on the HomeFragment2 given
 * to the constructor. The list arrives through setItems, which stores it without notifying the
 * adapter.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.fragment.HomeFragment2;
import com.garralia.webview.model.HomeTypeListModel;
import com.garralia.webview.util.ImageLoader2;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and null until setItems is called; while null, the list shows no rows.
     */
    private List<HomeTypeListModel> items;
    private HomeFragment2 listener;

    public ClassifyAdapter(HomeFragment2 listener) {
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new ClassifyViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_classifcation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClassifyViewHolder viewHolder = (ClassifyViewHolder) holder;
        if(items!=null) {
            HomeTypeListModel model = items.get(position);
            ImageLoader2.loadRounded(model.getImgPath(), viewHolder.icon, 0, 0);
            viewHolder.label.setText(model.getAlias());
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured at bind time; each bind sets a new listener, so a
                    // recycled view reports its latest position.
                    listener.selectTab(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Only swaps the reference; the view redraws after the caller notifies the adapter.
     */
    public void setItems(List<HomeTypeListModel> items) {
        this.items = items;
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        public ClassifyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image);
            label = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
