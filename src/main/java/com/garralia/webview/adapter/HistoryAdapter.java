/*
 * Lists past orders with their order number, product name, phone, amount paid and image, and marks
 * each order by its status code. onBindViewHolder sets the status views and gives the buy-again
 * button a listener that opens one of two purchase screens depending on the order type. A tap on
 * the row opens the order detail for the position stored in the holder. The list starts null and
 * is created by the first setItems or appendItems call.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.CountInfoModel;
import com.garralia.webview.model.HistoryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first setItems or appendItems call; getItemCount reports 0 until then.
     */
    private List<HistoryModel> items;
    private CountInfoModel countInfo;

    public HistoryAdapter() {
        countInfo = new CountInfoModel();
    }

    /**
     * Replaces the content with the given items and redraws all rows; null or empty input clears
     * the list.
     */
    public void setItems(List<HistoryModel> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds items at the end and reports only the new range, e.g. 10 rows plus 5 new ones reports 5
     * inserted at position 10, so existing rows are not rebound.
     */
    public void appendItems(List<HistoryModel> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            int size = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HistoryViewHolder vh = (HistoryViewHolder) holder;
        // Status 0 or 2 shows the cancelled label, 1 shows the finished mark and 3 shows the
        // refunded label; getStatus must not be null. Each handled branch sets finishView and
        // waitView explicitly, because a recycled row keeps the state of its last bind.
        if (items.get(position).getStatus().equals("0") || items.get(position).getStatus().equals("2")) {
            vh.finishView.setVisibility(View.GONE);
            vh.stateView.setText("再次购买");
            vh.waitView.setVisibility(View.VISIBLE);
            vh.waitView.setVisibility(View.VISIBLE);
            vh.waitView.setText("订单取消");

            // Buy again routes by order type: 0 opens the count screen and 1 opens the flow
            // variant, each with phone, face value, id and amount; any other type does nothing.
            // The listener reads items at the bind-time position when tapped, and the row's
            // context must be an Activity for the cast.
            vh.stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getType().equals("0")) {
                        ActivityNavigator.getInstance().openCount((Activity) vh.itemView.getContext(), items.get(position).getPhone(), items.get(position).getFaceValue(), items.get(position).getId(), items.get(position).getAmountStr());
                    } else if (items.get(position).getType().equals("1")) {
                        ActivityNavigator.getInstance().openCountFlow((Activity) vh.itemView.getContext(), items.get(position).getPhone(), items.get(position).getFaceValue(), items.get(position).getId(), items.get(position).getAmountStr());
                    }
                }
            });
        } else {
            // A finished order shows the finish mark and hides the wait label but offers the same
            // buy-again routing.
            if (items.get(position).getStatus().equals("1")) {
                vh.finishView.setVisibility(View.VISIBLE);
                vh.stateView.setText("再次购买");
                vh.waitView.setVisibility(View.GONE);
                vh.stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(position).getType().equals("0")) {
                            ActivityNavigator.getInstance().openCount((Activity) vh.itemView.getContext(), items.get(position).getPhone(), items.get(position).getFaceValue(), items.get(position).getId(), items.get(position).getAmountStr());
                        } else if (items.get(position).getType().equals("1")) {
                            ActivityNavigator.getInstance().openCountFlow((Activity) vh.itemView.getContext(), items.get(position).getPhone(), items.get(position).getFaceValue(), items.get(position).getId(), items.get(position).getAmountStr());
                        }
                    }
                });
            } else if (items.get(position).getStatus().equals("3")) {
                vh.finishView.setVisibility(View.GONE);
                vh.stateView.setText("再次购买");
                vh.waitView.setVisibility(View.VISIBLE);
                vh.waitView.setText("已退款");

                vh.stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(position).getType().equals("0")) {
                            ActivityNavigator.getInstance().openCount((Activity) vh.itemView.getContext(), items.get(position).getPhone(), items.get(position).getFaceValue(), items.get(position).getId(), items.get(position).getAmountStr());
                        } else if (items.get(position).getType().equals("1")) {
                            ActivityNavigator.getInstance().openCountFlow((Activity) vh.itemView.getContext(), items.get(position).getPhone(), items.get(position).getFaceValue(), items.get(position).getId(), items.get(position).getAmountStr());
                        }
                    }
                });
            }
        }
        // These fields are filled for every status.
        vh.snView.setText("订单号: " + items.get(position).getSn());
        vh.detailsView.setText(items.get(position).getShowName());
        vh.phoneView.setText(items.get(position).getPhone());
        vh.payView.setText("实付款：¥" + items.get(position).getAmountStr());
        // Glide loads the order image, caches the source on disk, fades it in and center-crops it
        // into the thumbnail.
        Glide.with(vh.itemView.getContext()).load(items.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().centerCrop().into(vh.imageView);
        // Stored for the row click in HistoryViewHolder, which has no other way to get the bound
        // position.
        vh.position = position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Row views for one order; the row tap is wired once here and looks up the order through
     * position each time it fires.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView snView;
        private TextView waitView;
        private TextView detailsView;
        private TextView phoneView;
        private TextView payView;
        private TextView stateView;
        private ImageView imageView,finishView;
        public int position = 0; // 绑定的position，供点击时使用

        public HistoryViewHolder(View itemView) {
            super(itemView);

            snView = (TextView) itemView.findViewById(R.id.tvSn);
            waitView = (TextView) itemView.findViewById(R.id.tvWait);
            detailsView = (TextView) itemView.findViewById(R.id.tvDetails);
            phoneView = (TextView) itemView.findViewById(R.id.tvPhones);
            payView = (TextView) itemView.findViewById(R.id.tvPays);
            stateView = (TextView) itemView.findViewById(R.id.tvState);
            imageView = (ImageView) itemView.findViewById(R.id.ivImg);
            finishView = (ImageView) itemView.findViewById(R.id.ivFinish);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is read at tap time, so the detail opened is for the order from the
                    // latest bind.
                    ActivityNavigator.getInstance().openHistoryDetail(v.getContext(), items.get(position).getId());
                }
            });
        }
    }
}
