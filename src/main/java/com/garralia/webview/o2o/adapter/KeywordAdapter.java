/*
 * Shows a list of addresses, each row with a title and an address line, from a list the caller
 * passes to setKeywords. onCreateViewHolder inflates item_keyword into a MyViewHolder, and
 * onBindViewHolder copies the title and address of the entry at that position into its two
 * TextViews. getItemCount treats a list that was never set as empty.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.model.AddressList;

import java.util.List;

public class KeywordAdapter extends RecyclerView.Adapter {

    /**
     * Null until setKeywords is called; getItemCount guards against that, so onBindViewHolder is
     * never reached with no list.
     */
    private List<AddressList.Address> keywords;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        // Each row reads the entry at its own position, so row 2 shows keywords.get(2)'s title
        // above its address.
        h.mTvName.setText(keywords.get(position).getTitle());
        h.mTvAddress.setText(keywords.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        // With no list the count is 0; with three addresses there are three rows.
        return keywords != null ? keywords.size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_address)
        TextView mTvAddress;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and the method itself does not
     * refresh the RecyclerView.
     */
    public void setKeywords(List<AddressList.Address> keywords) {
        this.keywords = keywords;
    }
}
