/*
 * Declares a RecyclerView adapter meant for AddressModel entries, with a holder that exposes a
 * title and a subtitle text view. As written, getItemCount reports zero, so RecyclerView never
 * asks it to create or bind a row.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.model.AddressModel;

import java.util.List;

public class AddressAdapter2 extends RecyclerView.Adapter {

    private List<AddressModel> addresses;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public AddressViewHolder(View view) {
            super(view);
        }
    }
}
