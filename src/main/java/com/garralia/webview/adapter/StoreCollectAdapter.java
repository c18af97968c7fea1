/*
 * Lists GoodsModel entries in a RecyclerView, each row showing a shop name, a follow count and a
 * shop logo loaded with Glide. setGoods replaces the list and redraws every row. Tapping a row
 * opens the store through ActivityNavigator, using ids taken from that row's item.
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
import com.garralia.webview.model.GoodsModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectAdapter extends RecyclerView.Adapter {
    private List<GoodsModel> goods = new ArrayList<GoodsModel>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreCollectHolder)holder, position);
    }


    /**
     * Clears before refilling, so a null or empty argument leaves the list empty.
     */
    public void setGoods(List<GoodsModel> goods) {
        this.goods.clear();

        if(goods != null && goods.size() > 0) {
            this.goods.addAll(goods);
        }

        notifyDataSetChanged();
    }

    public void bindHolder(StoreCollectHolder holder, int position) {
        GoodsModel goodsModel = goods.get(position);
        holder.bindGoods(goodsModel);
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    public StoreCollectHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        return new StoreCollectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_collect_list, parent, false));
    }

    class StoreCollectHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView titleView;
        private TextView fansView;

        public StoreCollectHolder(View view) {
            super(view);

            titleView = (TextView)view.findViewById(R.id.tvStoreTitle);
            fansView = (TextView)view.findViewById(R.id.tvStoreFans);
            logoView = (ImageView)view.findViewById(R.id.ivGoodsImage);

        }

        public void bindGoods(final GoodsModel goodsModel) {
            // The follow count is shown as returned, with a fixed text suffix appended and no
            // scaling.
            fansView.setText(goodsModel.getFollowCount()+"万人关注");
            titleView.setText(goodsModel.getShopName());

            // The same drawable serves as placeholder and error image, so the logo slot shows it
            // both while loading and when loading fails.
            Glide.with(itemView.getContext()).load(goodsModel.getShopLogImg()).placeholder(R.drawable.recommendnormal).error(R.drawable.recommendnormal).crossFade().into(logoView);

            // The listener is replaced on every bind so that it opens the goods item bound most
            // recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the row to have been inflated with an Activity context.
                    ActivityNavigator.getInstance().openStore((Activity)itemView.getContext(),goodsModel.getId(),goodsModel.getShopId(),goodsModel.getId(),"0");
                }
            });
        }


    }
}
