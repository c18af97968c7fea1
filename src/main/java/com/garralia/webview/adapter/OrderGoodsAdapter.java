/*
 * Shows one goods image per order in a RecyclerView, and a tapped image opens that order's detail
 * screen. setOrders copies the given orders into the adapter's own list and redraws it.
 * createHolder inflates the image row, and bindHolder hands the order at that position to the
 * holder. The holder keeps the order for its click handler and loads its picture with Glide.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.OrderModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 类     名：OrderGoodsAdapter
 * 描     述：订单中商品图片适配器
 */

public class OrderGoodsAdapter extends RecyclerView.Adapter {
    private List<OrderModel> orders = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderGoodsViewHolder) holder, position);
    }

    public void setOrders(List<OrderModel> orders) {
        // Null or empty input leaves the list empty. Entries are copied, so the caller's later
        // edits do not show.
        this.orders.clear();
        if (null != orders && orders.size() > 0)
            this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public OrderGoodsViewHolder createHolder(ViewGroup parent, int type) {
        // The view type is not used, so every row is an image row.
        OrderGoodsViewHolder goodsViewHolder;
        goodsViewHolder = new OrderGoodsViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.order_goods_image, parent, false));
        return goodsViewHolder;
    }

    public void bindHolder(OrderGoodsViewHolder holder, int position) {
        holder.bind(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }


    class OrderGoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The order from the last bind, read when the row is tapped.
         */
        private OrderModel order;
        private ImageView imageView;
        public OrderGoodsViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.ivGoodsImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound order and "1" to the navigator. The item view context must
                    // be an Activity for the cast.
                    ActivityNavigator.getInstance()
                            .openOrderDetail((Activity) itemView.getContext(),
                                    order,"1");
                }
            });
        }

        void bind(Object data) {
            // data must be an OrderModel. The placeholder drawable shows while the image loads and
            // stays if the load fails.
            order = (OrderModel) data;
            Glide.with(itemView.getContext())
                    .load(order.getGoodsImg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(imageView);
        }
    }
}
