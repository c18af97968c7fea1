/*
 * Renders an order's tracking history as one header row followed by one row per tracking entry.
 * Row 0 is always the header, which shows the order number from the TrackModel; row n shows the
 * entry at index n-1, so positions are shifted by one when binding. setTracks and setTrackModel
 * can be called in either order, and each redraws the whole list. Entry rows draw a timeline whose
 * first dot is enlarged and whose last connecting lines are painted white.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.OrderTrack;
import com.garralia.webview.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息的Adapter
 */
public class TrackAdapter extends RecyclerView.Adapter {

    /**
     * Tracking entries; they occupy rows 1 onward.
     */
    private List<OrderTrack> orderTracks;
    /**
     * Starts as an empty TrackModel, so the header can bind before setTrackModel is called.
     */
    private TrackModel trackModel;

    public TrackAdapter() {
        orderTracks = new ArrayList<>();
        trackModel = new TrackModel();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TrackHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Refills the adapter's list in place; null or empty input leaves only the header row.
     */
    public void setTracks(List<OrderTrack> orderTracks) {
        if (this.orderTracks == null) {
            this.orderTracks = new ArrayList<>();
        } else {
            this.orderTracks.clear();
        }

        if (orderTracks != null && orderTracks.size() > 0) {
            this.orderTracks.addAll(orderTracks);
        }

        notifyDataSetChanged();
    }

    /**
     * Keeps the given model and redraws, which refreshes the header's order number.
     */
    public void setTrackModel(TrackModel trackModel) {
        this.trackModel = trackModel;
        notifyDataSetChanged();
    }

    /**
     * 不同类型的Holder
     */
    public TrackHolder createItemHolder(ViewGroup parent, int viewType) {
        TrackHolder holder = null;
        // viewType comes from getItemViewType, which returns TYPE_TITLE only for position 0.
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TrackTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ordertrack_title, parent, false));
                break;
            case TYPE_ITEM:
                holder = new TrackItemHolder(LayoutInflater.
                        from(parent.getContext()).inflate(R.layout.item_ordertrack, parent, false));
                break;
        }
        return holder;
    }

    /**
     * 绑定数据
     */
    public void bindHolder(TrackHolder holder, int position) {


        // Maps adapter position to list index: with three entries, positions 1 to 3 bind entries 0
        // to 2, and the holder receives the list index, not the adapter position.
        if (position != 0) {
            holder.bindData(position - 1, orderTracks.get(position - 1));
        } else {
            // The header is passed the TrackModel, though TrackTitleHolder reads the adapter's
            // field directly.
            holder.bindData(position, trackModel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three entries give four rows, and no entries still give
        // one.
        return orderTracks != null ? orderTracks.size() + 1 : 1;
    }


    public class TrackHolder extends RecyclerView.ViewHolder {

        public TrackHolder(View itemView) {
            super(itemView);
        }

        void bindData(int position, Object data) {

        }
    }


    /**
     * 标题头
     */
    class TrackTitleHolder extends TrackHolder {

        private TextView orderNumView, titleViewOne, titleViewTwo;

        public TrackTitleHolder(View itemView) {
            super(itemView);
            orderNumView = (TextView) itemView.findViewById(R.id.orderNum);
        }

        @Override
        void bindData(int position, Object data) {
            super.bindData(position, data);
            // Reads the adapter's current trackModel rather than the data argument.
            orderNumView.setText("订单编号：" + trackModel.getOrderSn());

        }
    }

    /**
     * 物流列表
     */
    class TrackItemHolder extends TrackHolder {

        private TextView dotView, addressView, timeView, topLineView, bottomLineView, titleDotView;
        private int dotWidth, dotHeight;

        public TrackItemHolder(View itemView) {
            super(itemView);
            dotView = (TextView) itemView.findViewById(R.id.textView4);   //红点
            // Saves the inflated dot size, so rows other than the first can restore it after a
            // recycled holder was enlarged.
            dotWidth = dotView.getLayoutParams().width;
            dotHeight = dotView.getLayoutParams().height;
            addressView = (TextView) itemView.findViewById(R.id.textView5);
            timeView = (TextView) itemView.findViewById(R.id.textView6);
            topLineView = (TextView) itemView.findViewById(R.id.textView3);         //时间线
            bottomLineView = (TextView) itemView.findViewById(R.id.textView7);       //时间线
            titleDotView = (TextView) itemView.findViewById(R.id.textView);     //时间线

        }

        @Override
        void bindData(int position, Object data) {
            super.bindData(position, data);
            OrderTrack orderTrack = (OrderTrack) data;

            addressView.setText(orderTrack.getTrackAddress());
            timeView.setText(orderTrack.getTrackTime());

            // With three entries, index 2 is last; its top and bottom lines turn white instead of
            // grey.
            if (position == orderTracks.size() - 1) {//最后一个
                topLineView.setBackgroundResource(R.color.white);
                bottomLineView.setBackgroundResource(R.color.white);
            } else {
                topLineView.setBackgroundResource(R.color.grey_300);
                bottomLineView.setBackgroundResource(R.color.grey_300);
            }

            // The first track gets a 50dp dot. The other branch restores the size the layout
            // inflated with.
            if (position == 0) {
                //放大的小红点
                titleDotView.setBackgroundResource(R.color.white);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dotView.getLayoutParams();
                // dpToPx converts 50dp for the current screen density.
                params.width = dpToPx(itemView.getContext(), 50);
                params.height = dpToPx(itemView.getContext(), 50);
                dotView.setLayoutParams(params);
                dotView.setBackgroundResource(R.drawable.order_track_cricle_red);
            } else {
                titleDotView.setBackgroundResource(R.color.grey_300);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dotView.getLayoutParams();
                params.width = dotWidth;
                params.height = dotHeight;
                dotView.setLayoutParams(params);
                dotView.setBackgroundResource(R.drawable.order_track_cricle_red);
            }
        }
    }

    private int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density and the cast truncates: at density
        // 1.5, 50dp becomes 75 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Distinct view-type ids for header and entry rows; RecyclerView keeps a separate holder pool
     * for each.
     */
    private static final int TYPE_TITLE = 0x0001;
    private static final int TYPE_ITEM = 0x0002;
}
