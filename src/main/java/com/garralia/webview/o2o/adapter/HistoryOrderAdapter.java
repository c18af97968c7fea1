/*
 * Fills a RecyclerView with history-order rows and sends clicks in those rows back to the owning
 * OrderFragment. onCreateViewHolder inflates item_history_order into an ItemViewHolder, whose
 * views ButterKnife binds, and onBindViewHolder attaches two click listeners to each row. One goes
 * to the shop area and the other to the whole row, and both report through the OrderActionListener
 * set in the constructor.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.fragment.OrderFragment;

public class HistoryOrderAdapter extends RecyclerView.Adapter {

    /**
     * Set once in the constructor and shared by every row's click handlers.
     */
    private OrderActionListener listener;

    /**
     * The assignment compiles only because OrderFragment implements OrderActionListener, so that
     * fragment receives all row clicks.
     */
    public HistoryOrderAdapter(OrderFragment orderFragment) {

        listener = orderFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder h = (ItemViewHolder) holder;
        // The shop area gets its own listener, so a tap there calls onShopClick, while a tap
        // elsewhere in the row reaches the itemView listener and calls onOrderClick.
        h.mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShopClick();
            }
        });

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither callback gets the position, so the listener cannot tell which row was
                // tapped.
                listener.onOrderClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the list always shows nine rows, whatever data the fragment has.
        return 9;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_state)
        TextView mTvState;
        @Bind(R.id.rl_shop)
        RelativeLayout mRlShop;
        @Bind(R.id.tv_goods_name1)
        TextView mTvGoodsName1;
        @Bind(R.id.tv_num1)
        TextView mTvNum1;
        @Bind(R.id.tv_goods_name2)
        TextView mTvGoodsName2;
        @Bind(R.id.tv_num2)
        TextView mTvNum2;
        @Bind(R.id.tv_goods_name3)
        TextView mTvGoodsName3;
        @Bind(R.id.tv_num4)
        TextView mTvNum4;
        @Bind(R.id.tv_more)
        TextView mTvMore;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_symbol)
        TextView mTvSymbol;
        @Bind(R.id.tv_count)
        TextView mTvCount;
        @Bind(R.id.tv_one_more)
        TextView mTvOneMore;
        @Bind(R.id.image_shop)
        ImageView mImageShop;
        @Bind(R.id.tv_shop_name)
        TextView mTvShopName;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the fragment that hosts the list; the two methods are the only events this
     * adapter reports.
     */
    public interface OrderActionListener{
        void onShopClick();
        void onOrderClick();
    }
}
