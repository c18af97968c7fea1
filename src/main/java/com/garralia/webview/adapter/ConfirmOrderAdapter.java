/*
 * Shows one circle-cropped picture for each cart goods entry and opens that goods' product detail
 * page when a row is tapped. The constructor keeps the list it is given by reference, so changes
 * the caller makes show up once the adapter is notified.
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
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.util.ThrottledClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ConfirmOrderAdapter extends RecyclerView.Adapter {

    private List<ShopCartModel.CartGoodsList> cartGoods;
    private Activity activity;

    /**
     * cartGoodsList must not be null, because getItemCount calls size on it.
     */
    public ConfirmOrderAdapter(Activity activity, List<ShopCartModel.CartGoodsList> cartGoodsList) {
        this.activity = activity;
        this.cartGoods = cartGoodsList;
    }

    @Override
    public int getItemCount() {
        return cartGoods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.confrimorder_item, null);
        ConfirmGoodsViewHolder holder = new ConfirmGoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ConfirmGoodsViewHolder confirmGoodsViewHolder = (ConfirmGoodsViewHolder) holder;
        // DiskCacheStrategy.SOURCE caches the downloaded original, so the circle crop is applied
        // again on each load.
        Glide.with(activity).load(cartGoods.get(position).getGoodsImg())
                .bitmapTransform(new CropCircleTransformation(activity))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(confirmGoodsViewHolder.goodsImage);
        // A new listener is set on every bind. It reads cartGoods at click time with the position
        // from that bind, so the list must still hold that index.
        confirmGoodsViewHolder.rootView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                // The goods id becomes a string by concatenation with an empty string; 2 is passed
                // through to openProductDetail as given.
                ActivityNavigator.getInstance().openProductDetail(activity, cartGoods.get(position).getGoodsId() + "",2);
            }
        });
    }

    public class ConfirmGoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView goodsImage;
        /**
         * The whole row, so a tap anywhere on the item opens the detail page.
         */
        private View rootView;
        public ConfirmGoodsViewHolder(View itemView){
            super(itemView);
            this.goodsImage = (ImageView) itemView.findViewById(R.id.iv_order);
            this.rootView = itemView;
        }
    }


}
