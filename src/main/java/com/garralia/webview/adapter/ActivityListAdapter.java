/*
 * Feeds a RecyclerView from a list of ItemModel entries, choosing each row's layout from the
 * entry's type and handing the entry's data object to the matching holder. Activity rows show a
 * message and a type label. They react to taps according to the click mode fixed at construction.
 * Suit rows show a packet count and the first packet's saving, and nest a horizontal SuitAdapter2
 * list built from the same packets. setItems replaces every row at once and redraws.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品活动Adapter (多种)
 */
public class ActivityListAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list, refilled in place by setItems, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<ItemModel> items;
    /**
     * Decides what a tap on an ActivityHolder row does: empty does nothing, "1" opens the activity
     * list, and any other value posts a selection event.
     */
    private String clickMode = "";

    public ActivityListAdapter(String clickMode) {
        items = new ArrayList<>();
        this.clickMode = clickMode;
    }

    /**
     * Clears before adding, so null or an empty list leaves the adapter empty;
     * notifyDataSetChanged rebinds every row because no finer change is tracked.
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
        ContentHolder holder = null;
        // viewType is the entry's type from getItemViewType: SALES_ONE rows expect an
        // ActivityListModel as data, SALE_TWO rows a List of PacketModel.
        switch (viewType) {
            case ItemModel.SALES_ONE:
                holder = new ActivityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_five, parent, false));
                break;
            case ItemModel.SALE_TWO:
                holder = new PacketListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one, parent, false));
                break;
        }
        return holder;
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
     * Only the entry's data object reaches the holder; the cast holds because both holders built
     * in onCreateViewHolder extend ContentHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentHolder) holder).bindData(items.get(position).data);
    }


    /**
     * 所有Holder的基类
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        public ContentHolder(View itemView) {
            super(itemView);
        }

        /**
         * No-op base so onBindViewHolder can call bindData on any holder; subclasses cast the
         * object to the shape their view type implies.
         */
        public void bindData(Object o) {

        }
    }

    /**
     * 活动的Holder
     */
    public class ActivityHolder extends ContentHolder {

        private TextView activityView, typeView;

        public ActivityHolder(View itemView) {
            super(itemView);
            activityView = (TextView) itemView.findViewById(R.id.tvAc);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
        }

        @Override
        public void bindData(Object o) {
            super.bindData(o);

            // The cast holds only for SALES_ONE entries, whose data is an ActivityListModel.
            final ActivityModel.ActivityListModel listModel = (ActivityModel.ActivityListModel) o;
            activityView.setText(listModel.getShopCartMess());

            // Only types "1" to "5" set a label. Any other value clears typeView.
            switch (listModel.getActivityType()) {
                case "1":
                    typeView.setText("抢购");
                    break;
                case "2":
                    typeView.setText("团购");
                    break;
                case "3":
                    typeView.setText("折扣");
                    break;
                case "4":
                    typeView.setText("满减");
                    break;
                case "5":
                    typeView.setText("包邮");
                    break;
                default:
                    typeView.setText("");
                    break;
            }


            // Set again on every bind because holders are recycled between rows; the listener
            // captures this row's listModel, so a tap acts on the entry currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: clickMode "1" opens the list for this activity's id, while "2"
                    // posts a SELECT_GOODS_ACTIVITY ClickEvent carrying the model to EventBus
                    // subscribers.
                    if (!clickMode.equals("")) {
                        if (clickMode.equals("1")) {
                            ActivityNavigator.getInstance().openActivityList(itemView.getContext(), listModel.getActivityId());
                            //选择商品界面的点击
                        } else {
                            de.greenrobot.event.EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SELECT_GOODS_ACTIVITY, null, listModel));
                        }
                    }
                }
            });
        }
    }

    /**
     * 套装的Holder
     */
    public class PacketListHolder extends ContentHolder {

        private RecyclerView suitListView;
        private TextView activityView, typeView, suitNumView, suitTitleView;
        private SuitAdapter2 suitAdapter;
        /**
         * Reused across binds: cleared and refilled each time so the nested list shows only the
         * current row's packets.
         */
        private List<ItemModel> popupItems;

        public PacketListHolder(View itemView) {
            super(itemView);
            popupItems = new ArrayList<>();
            suitListView = (RecyclerView) itemView.findViewById(R.id.recycleView_total_pop);
            suitTitleView = (TextView) itemView.findViewById(R.id.tvProSuit);
            activityView = (TextView) itemView.findViewById(R.id.tvAc);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            suitNumView = (TextView) itemView.findViewById(R.id.tvSuitNum);
            // The nested list scrolls sideways; its adapter is created once per holder, and later
            // binds only replace its items.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            suitListView.setLayoutManager(layoutManager);
            suitAdapter = new SuitAdapter2();
            suitListView.setAdapter(suitAdapter);
        }

        @Override
        public void bindData(Object o) {
            super.bindData(o);
            // SALE_TWO data is a list of packets and must hold at least one, since the headline
            // reads the first packet's saving.
            final List<ActivityModel.PacketModel> packets = (List<ActivityModel.PacketModel>) o;
            // For example, three packets show "共3款".
            suitNumView.setText("共" + packets.size() + "款");
            typeView.setText("优惠套装");
            activityView.setText("最高省" + packets.get(0).getSubPrice() + "元");
            // Only the headline text is clickable; the context cast requires the row to be hosted
            // by an Activity.
            activityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openSuit((Activity) itemView.getContext(), packets);
                }
            });

            popupItems.clear();
            for (int i = 0; i < packets.size(); i++) {
                //每条item的数据
                ItemModel item = new ItemModel(ItemModel.SALES_ONE, packets.get(i));
                popupItems.add(item);
            }

            suitAdapter.replaceItems(popupItems);
        }
    }


}
