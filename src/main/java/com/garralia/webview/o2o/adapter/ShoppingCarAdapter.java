/*
 * Fills a cart list with fifteen rows of the item_shopping_cart layout. Each row gets an
 * ItemViewHolder whose six views ButterKnife binds. onBindViewHolder sets nothing, so rows keep
 * the layout's own content.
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

public class ShoppingCarAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        // viewType is ignored because there is only one kind of row.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at 15 whatever the cart holds.
        return 15;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @Bind(R.id.image_add)
        ImageView mImageAdd;
        @Bind(R.id.image_minus)
        ImageView mImageMinus;
        @Bind(R.id.tv_goods_num)
        TextView mTvGoodsNum;
        @Bind(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @Bind(R.id.text)
        TextView mText;

        ItemViewHolder(View view) {
            super(view);
            // Fills the six fields once per holder, and a recycled holder keeps the same views.
            ButterKnife.bind(this, view);
        }

    }
}
