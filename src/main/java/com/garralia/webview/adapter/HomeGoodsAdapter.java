/*
 * Backs the home page's recommended goods cells. Each cell shows a price with a smaller currency
 * sign and decimals, a sold count, and an image loaded with Glide. Tapping a cell opens that
 * item's product detail page. The goods list is held by reference, so later changes by the caller
 * show once the adapter is notified.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.GoodsModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsModel> goods = new ArrayList<>();

    public HomeGoodsAdapter(Context context, List<GoodsModel> _goods) {
        this.context = context;
        // Replaces the empty default, so a null argument would make getCount fail.
        goods = _goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeGoodsHolder holder;
        if (convertView == null) {
            holder = new HomeGoodsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepage_recommendgoods, null);
            holder.salesView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
            convertView.setTag(holder);
        } else {
            holder = (HomeGoodsHolder) convertView.getTag();
        }
        String goodsPriceValue = "¥ " + goods.get(position).getGoodsPrice();
        // For price "8.00" the text is "¥ 8.00", with the space at 1 and the dot at 3. That gives
        // spans of "¥" at size 12, " 8" at 14 and ".00" at 12. The price must contain a dot, or
        // lastIndex is -1 and setSpan rejects it.
        int firstIndex = goodsPriceValue.indexOf(" ");
        int lastIndex = goodsPriceValue.indexOf(".");
        SpannableString ss = new SpannableString(goodsPriceValue);
        ss.setSpan(new AbsoluteSizeSpan(convertView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, firstIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(convertView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), firstIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(convertView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), lastIndex, goodsPriceValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.priceView.setText(ss);
        holder.priceView.getPaint().setFakeBoldText(true);
        holder.salesView.setText("已售：" + goods.get(position).getGoodsSale());
        // The placeholder shows until the image arrives; no separate error image is set here.
        Glide.with(context)
                .load(goods.get(position).getGoodsImg())
                .placeholder(context.getResources().getDrawable(R.drawable.recommendnormal))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.imageView);
        // The listener is reset on each call, so a recycled view opens the item now at its
        // position. The cast requires the adapter's context to be an Activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openProductDetail((Activity) context, goods.get(position).getId(), 2); //点击跳转相对应商品
            }
        });
        return convertView;
    }

    class HomeGoodsHolder {
        /**
         * These fields are looked up once when the view is inflated and are then cached in the
         * view tag.
         */
        private TextView salesView;
        private TextView priceView;
        private ImageView imageView;
    }
}
