/*
 * Backs a list of recommended goods cells. Each cell shows the name, a price with a smaller
 * currency sign and decimals, and an image loaded with Glide. Tapping a cell opens that item's
 * product detail page. The goods list is the caller's own list held by reference, so changes to it
 * appear once the adapter is notified.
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

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor always replaces this empty default with its argument, which must be non-null
     * for getCount to work.
     */
    private List<GoodsModel> goods = new ArrayList<>();

    public GoodsAdapter(Context context, List<GoodsModel> goods) {
        this.context = context;
        this.goods = goods;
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
        GoodsHolder holder;
        if (convertView == null) {
            holder = new GoodsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommendgoods, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvContent_commend);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice_commend);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivImage_commend);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        holder.nameView.setText(goods.get(position).getGoodsName());
        String goodsPriceValue = "¥ " + goods.get(position).getGoodsPrice();
        // The prefix makes the space index always 1. For price "12.50" the text is "¥ 12.50" and
        // lastIndex is 4. The spans then size "¥" at 12, " 12" at 14 and ".50" at 12.
        int firstIndex = goodsPriceValue.indexOf(" ");
        // The price must contain a dot. Otherwise indexOf returns -1 and setSpan rejects the
        // negative end.
        int lastIndex = goodsPriceValue.indexOf(".");
        SpannableString ss = new SpannableString(goodsPriceValue);
        ss.setSpan(new AbsoluteSizeSpan(convertView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, firstIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(convertView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), firstIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(convertView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), lastIndex, goodsPriceValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.priceView.setText(ss);
        // Fake bold is set on the view's paint, so it applies to the whole price text.
        holder.priceView.getPaint().setFakeBoldText(true);
        Glide.with(context)
                .load(goods.get(position).getGoodsImg())
                .placeholder(R.drawable.recommendnormal)
                .error(R.drawable.recommendnormal)
                .crossFade()
                .into(holder.imageView);
        // The listener is replaced on every call because a recycled view now stands for a
        // different position; the anonymous class captures the final position. The cast requires
        // the adapter's context to be an Activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openProductDetail((Activity) context, goods.get(position).getId(), 2); // 点击跳转相对应商品
            }
        });
        return convertView;
    }

    class GoodsHolder {
        TextView nameView;
        TextView priceView;
        ImageView imageView;
    }
}
