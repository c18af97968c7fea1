/*
 * Shows a fixed number of address rows, each inflated from the address row layout. Butter Knife
 * binds each holder's views when the holder is built, and a tap on a row's image opens the address
 * editing screen.
 */
package com.garralia.webview.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.o2o.activity.EditAddressActivity;

public class AddressManagerAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_manager, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant and onBindViewHolder sets nothing, so five rows always appear,
        // each showing only the layout's own content.
        return 5;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address)
        TextView mTvAddress;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.image)
        ImageView mImage;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.image)
        public void onViewClicked() {
            // The image was inflated with the RecyclerView's context, so that context is the one
            // used to start the edit activity.
            Context context = mImage.getContext();
            context.startActivity(new Intent(context,EditAddressActivity.class));

        }
    }


}
