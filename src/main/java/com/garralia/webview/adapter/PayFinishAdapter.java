/*
 * Builds the list shown after a payment finishes from typed ItemModel rows: a header with the paid
 * amount and two navigation buttons, a grid of recommended goods, and a plain title row. The
 * Activity and order id given at construction, plus the optional order mode, decide where the
 * header's buttons lead. Each button finishes that Activity after navigating. setItems replaces
 * all rows at once.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付完成，多Type的Adapter
 */
public class PayFinishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemModel> items;
    private Activity activity;
    private String orderId;
    /**
     * Defaults to empty, which sends the order button to the history detail; setOrderMode("1")
     * switches it to the order detail screen.
     */
    private String orderMode;

    public PayFinishAdapter(Activity activity, String orderId) {
        items = new ArrayList<>();
        orderMode = "";
        this.activity = activity;
        this.orderId = orderId;
    }

    public void setOrderMode(String mode) {
        this.orderMode = mode;
    }

    /**
     * Null or empty input clears the list; each call redraws every row.
     */
    public void setItems(List<ItemModel> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModelHolder holder = null;
        // PAGE_NEW_PRODUCT rows expect a List of GoodsModel, PAY_FINISH_HEAD rows a String amount,
        // and PAGE_TITLE_MORE rows use no data.
        switch (viewType) {
            case ItemModel.PAGE_NEW_PRODUCT:
                holder = new RecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_model, parent, false));
                break;
            case ItemModel.PAY_FINISH_HEAD:
                holder = new PayFinishHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_pay_finish_head, parent, false));
                break;
            case ItemModel.PAGE_TITLE_MORE:
                holder = new TitleMoreHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_homepage_title_more, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Passes only the entry's data; each holder casts it to the shape its view type implies.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ModelHolder) holder).bindData(items.get(position).data);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }


    /**
     * 所有模块的holder
     */
    class ModelHolder extends RecyclerView.ViewHolder {

        public ModelHolder(View itemView) {
            super(itemView);
        }

        /**
         * No-op default so onBindViewHolder can call any holder; TitleMoreHolder keeps it
         * unchanged.
         */
        void bindData(Object data) {

        }

        void bindExtra(Object o, int position) {

        }
    }


    /**
     * 为你推荐 ： Type = 1006
     */
    class RecommendHolder extends ModelHolder {
        private GridView recommendGrid;
        private List<GoodsModel> goods;

        public RecommendHolder(View itemView) {
            super(itemView);
            recommendGrid = (GridView) itemView.findViewById(R.id.gridView_recommend);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            goods = (List<GoodsModel>) data;
            // A new GoodsAdapter is set on every bind, so the grid always reflects the list
            // currently bound.
            recommendGrid.setAdapter(new GoodsAdapter(itemView.getContext(), goods));
        }
    }

    /**
     * 支付完成：Type =1044
     */
    class PayFinishHolder extends ModelHolder implements View.OnClickListener{

        private TextView selectOrderView, goHomeView, payMoneyView;

        public PayFinishHolder(View itemView) {
            super(itemView);
            selectOrderView  = (TextView) itemView.findViewById(R.id.tvSelectOrder);
            goHomeView = (TextView) itemView.findViewById(R.id.tvGoHome);
            payMoneyView = (TextView) itemView.findViewById(R.id.tvPayMoney);

            // One listener object serves both buttons; onClick tells them apart by view id.
            goHomeView.setOnClickListener(this);
            selectOrderView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            // The amount arrives already formatted as a String and is shown as is.
            String money = (String) data;
            payMoneyView.setText(money);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvGoHome:
                    // Opens the main screen with argument 1, then finishes the Activity given to
                    // the adapter.
                    ActivityNavigator.getInstance().openMainActivity(v.getContext(), 1);
                    activity.finish();
                    break;
                case R.id.tvSelectOrder:

                    // Mode "1" builds a minimal OrderModel from the id with status "2"; orderId
                    // must then be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    if (orderMode.equals("1")){
                        OrderModel orderModel = new OrderModel();
                        orderModel.setOrderId(Integer.parseInt(orderId));
                        orderModel.setOrderStatus("2");
                        // The context cast requires the list to be hosted by an Activity.
                        ActivityNavigator.getInstance().openOrderDetail((Activity) itemView.getContext(), orderModel, "2");
                        activity.finish();

                    }else {
                        ActivityNavigator.getInstance().openHistoryDetail(itemView.getContext(), orderId);
                        activity.finish();
                    }
                    break;
            }
        }
    }

    /**
     * 更多标题头
     */
    class TitleMoreHolder extends ModelHolder {
        /**
         * Shows only its inflated layout; bindData stays the base no-op.
         */
        public TitleMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
