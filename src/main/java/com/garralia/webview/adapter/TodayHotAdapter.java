/*
 * Shows a list of hot-sale items, each with a rounded image fetched from a fixed server base
 * address, a name and a price whose currency sign, integer part and decimals get different sizes.
 * setAdPics stores the picture index and its list, and that list drives getItemCount and
 * onBindViewHolder; setAdPics calls no notify method itself. A row tap opens either a product
 * detail or a goods detail screen depending on the item type.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.AdPicIndexBean;
import com.garralia.webview.model.BestSellerBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TodayHotAdapter extends RecyclerView.Adapter {

    /**
     * Rows come from this list; it is null before setAdPics, when the adapter reports 0 items.
     */
    private List<AdPicIndexBean.ListBean> picList;
    private AdPicIndexBean picIndex;
    private BestSellerBean bestSeller;

    private int[] adDrawables = new int[]{
            R.drawable.ad_1,
            R.drawable.ad_2,
            R.drawable.ad_3,
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodayHotViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_today_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdPicIndexBean.ListBean item = picList.get(position);
        TodayHotViewHolder vh = (TodayHotViewHolder) holder;
        // Corner radius in pixels from the space_2 dimension, truncated to an int.
        int corner = (int) vh.logoView.getContext().getResources().getDimension(R.dimen.space_2);

        // The image URL is the fixed base address plus the item's relative image path. The
        // placeholder shows while loading and on error, and the corners are rounded with a margin
        // of 0.
        Glide.with(vh.logoView.getContext())
                .load("http://203.0.113.10:8080/" + item.getImgPath())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.today_hot_sell_placeholder)
                .error(R.drawable.today_hot_sell_placeholder)
                .crossFade()
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(vh.logoView.getContext(), corner, 0)})
                .into(vh.logoView);

        vh.titleView.setText(item.getFullName());

        // The price text is ¥, a space, then the price. For example, 12.50 gives "¥ 12.50" with
        // index 1 and index1 4, so the ¥ is size 10, " 12" is bold size 14 and ".50" is bold size
        // 11. The price must contain a point, because index1 is used as a span boundary.
        String priceText = "¥ " + item.getPrice();
        int index = priceText.indexOf(" ");
        int index1 = priceText.indexOf(".");
        SpannableString spanText = new SpannableString(priceText);
        spanText.setSpan(new AbsoluteSizeSpan(vh.priceView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_10)), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(vh.priceView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), index, index1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(vh.priceView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_11)), index1, priceText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), index, index1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), index1, priceText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        vh.priceView.setText(spanText);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals accepts a null type. Type 0 opens the product detail with 2 as
                // the last argument, and any other type, null included, opens the goods detail by
                // normal id.
                if (TextUtils.equals(item.getType(), "0")) {
                    ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(), item.getNormalId(), 2);
                } else {
                    ActivityNavigator.getInstance().openGoodsDetailById((Activity) v.getContext(), item.getNormalId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return picList != null ? picList.size() : 0;
    }

    /**
     * picIndex must not be null; the shown row count changes only once the caller refreshes the
     * adapter.
     */
    public void setAdPics(AdPicIndexBean picIndex) {
        this.picIndex = picIndex;
        this.picList = picIndex.getList();
    }

    /**
     * Holds the image, title and price views, looked up once per row.
     */
    class TodayHotViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView titleView;
        public TextView priceView;

        public TodayHotViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            logoView = (ImageView) itemView.findViewById(R.id.ivLogo);
        }
    }
}
