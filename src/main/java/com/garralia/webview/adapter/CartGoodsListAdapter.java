/*
 * Shows cart goods in a RecyclerView and reports the goods id of a tapped row. onCreateViewHolder
 * inflates a row, and its holder looks up the child views and sets one click listener.
 * onBindViewHolder records the row's position in the holder and fills the image, name, spec, price
 * and quantity from the list. A tap reads the goods id at that recorded position and passes it as
 * a string to the OnItemClickListener. The constructor keeps the caller's list as given, so edits
 * to it show once RecyclerView rebinds.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ShopCartModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CartGoodsListAdapter extends RecyclerView.Adapter {
    private List<ShopCartModel.CartGoodsList> goods;
    private Context context;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public OnItemClickListener listener = null;

    public CartGoodsListAdapter(List<ShopCartModel.CartGoodsList> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_clist, parent, false);
        CartGoodsViewHolder cartGoodsViewHolder = new CartGoodsViewHolder(view);
        return cartGoodsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartGoodsViewHolder myViewHolder = (CartGoodsViewHolder) holder;
        // Stored so that the click handler, created once in the holder's constructor, looks up the
        // goods bound to the holder now.
        myViewHolder.position =position;
        Glide.with(context)
                .load(goods.get(position).getGoodsImg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(myViewHolder.imageView);
        myViewHolder.nameView.setText(goods.get(position).getGoodsName());
        myViewHolder.specView.setText(goods.get(position).getGoodsSpec());
        myViewHolder.priceView.setText("\u00a5" + goods.get(position).getPrice());
        // Quantity reads as 数量：X followed by the count, for example 数量：X2.
        myViewHolder.countView.setText("数量：X" + goods.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        // Logs the list size at error level on every call.
        Log.e("aass",""+goods.size());
        return goods.size();
    }

    public class CartGoodsViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView nameView;
        private TextView specView;
        private TextView priceView;
        private TextView countView;
        /**
         * Set by each bind. It is 0 until the first bind.
         */
        private int position;
        public CartGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_vlist);
            nameView = (TextView) itemView.findViewById(R.id.tv_vlist_name);
            specView = (TextView) itemView.findViewById(R.id.tv_vlist_type);
            priceView = (TextView) itemView.findViewById(R.id.tv_vlist_price);
            countView = (TextView) itemView.findViewById(R.id.tv_vlist_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending an empty string turns the id into its text form for the listener.
                    listener.onItemClick(v,goods.get(position).getGoodsId()+"");
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view,String goodsId);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
