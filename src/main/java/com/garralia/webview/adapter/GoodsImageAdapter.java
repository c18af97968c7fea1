/*
 * Shows goods images in a RecyclerView. setGoodsList copies a list into the adapter and redraws
 * it. onCreateViewHolder inflates one image cell per row, and each holder's bind loads that item's
 * image path, added after a fixed server base URL, through Glide into the cell.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garralia.webview.R;
import com.garralia.webview.model.GoodsList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class GoodsImageAdapter extends RecyclerView.Adapter<GoodsImageAdapter.GoodsImageHolder> {

    /**
     * Owned by the adapter and never reassigned. setGoodsList copies element references into it,
     * so later edits to the caller's list are not shown.
     */
    private List<GoodsList> goodsList = new ArrayList<>();


    class GoodsImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private GoodsList goods;

        public GoodsImageHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ivGoodsImage);
        }

        void bind(Object item) {
            // The cast needs a GoodsList, and anything else throws ClassCastException. The
            // reference is kept so the holder knows which item it shows.
            goods = (GoodsList) item;

            // Glide.with ties the load to the context's lifecycle. The same drawable shows while
            // the image loads and if it fails.
            Glide.with(itemView.getContext())
                .load("http://203.0.113.10:8080"+goods.getImg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//SOURCE代表缓存的是RAW图
                .placeholder(R.drawable.recommendnormal)
                .error(R.drawable.recommendnormal)
                .centerCrop()
                .into(imageView);
        }

    }

    /**
     * Null or empty input leaves the list empty, so getItemCount returns 0. The full redraw is
     * needed because the whole contents may change.
     */
    public void setGoodsList(List<GoodsList> list) {
        goodsList.clear();
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.order_goods_image, parent, false);
        return new GoodsImageHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsImageHolder holder, int position) {
        holder.bind(goodsList.get(position));
    }

    @Override
    public int getItemCount() {
        return goodsList != null ? goodsList.size() : 0;
    }
}
