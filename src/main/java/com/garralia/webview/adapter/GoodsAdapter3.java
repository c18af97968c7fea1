/*
 * Shows goods in a RecyclerView as either single rows or two-column cards, chosen by twoItemMode
 * at the moment each holder is created. setGoods replaces the adapter's own list, and addGoods
 * appends to it with a range insert. Each holder binds the name, a price drawn in two text sizes,
 * the comment count and praise rate, a tag taken from isSelf, and the logo through Glide. It keeps
 * the bound item so that a click can open that item's product detail and then tell the optional
 * OnGoodsClickListener.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.NewGoodsModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoodsAdapter3 extends RecyclerView.Adapter {

    public final static int TYPE_FOOTER = 1002;
    public final static int TYPE_ITEM = 1053;//item样式
    /**
     * The adapter's own list, filled by copying from callers. It is null until setGoods or
     * addGoods runs, and getItemCount treats null as empty.
     */
    private List<NewGoodsModel> goods;
    /**
     * Read only in createItemViewHolder.
     */
    private boolean twoItemMode = false;//该变量表示是否双列表
    /**
     * Optional. It is called after navigation, with the goods id as a string.
     */
    private OnGoodsClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItemViewHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's, so later changes
     * to the caller's list do not reach the adapter. Null or empty input leaves the adapter empty.
     */
    public void setGoods(List<NewGoodsModel> goods) {
        if(this.goods == null)
            this.goods = new ArrayList<>();
        else
            this.goods.clear();
        if(goods != null && goods.size() > 0) {
            this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends and announces only the new range. With 10 items and 5 added, positions 10 to 14 are
     * reported as inserted. Null or empty input changes nothing and sends no notification.
     */
    public void addGoods(List<NewGoodsModel> goods) {
        if(this.goods == null)
            this.goods = new ArrayList<>();
        if(goods != null && goods.size() > 0) {
            int start = this.goods.size();
            this.goods.addAll(goods);
            notifyItemRangeInserted(start, goods.size());
        }
    }

    /**
     * Changes only the flag and sends no notification. The new layout is used only for holders
     * created after the call.
     */
    public void setTwoItemMode(boolean mode){
        if(twoItemMode != mode) {
            twoItemMode = mode;
        }
    }

    @SuppressWarnings("unchecked")
    public GoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(twoItemMode) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.click_two_item, parent, false);
            return new TwoItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.goodsshow_item, parent, false);
            return new OneItemViewHolder(view);
        }

    }

    @SuppressWarnings("unchecked")
    public void bindItemViewHolder(GoodsViewHolder holder, int position) {
        holder.bind(goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    /**
     * Bound positions are always below getItemCount, so they get TYPE_ITEM. TYPE_FOOTER would only
     * come back for a position equal to the count.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position){
            default:
                return (position == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
        }
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        itemClickListener = listener;
    }

    //私有的view类，在内部用来描绘item
    private class TwoItemViewHolder extends GoodsViewHolder {
        private TextView nameView;
        private ImageView logoView;
        private TextView priceView;
        private TextView commentView;
        private TextView selfView;//是否为自营
        private NewGoodsModel goods;

        TwoItemViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.ivtwoitem);
            nameView = (TextView) itemView.findViewById(R.id.tvtwoitem);
            priceView = (TextView) itemView.findViewById(R.id.tvtwoitemPrice);
            commentView = (TextView) itemView.findViewById(R.id.tvCommentTwo);
            selfView = (TextView) itemView.findViewById(R.id.but);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so the row must be inflated from an
                    // Activity context. Navigation happens before the listener is told, and a row
                    // with no bound item ignores the click.
                    if(goods != null) {
                        ActivityNavigator.getInstance().openProductDetail(
                                (Activity) v.getContext(), String.valueOf(goods.getId()),
                                1);
                        if(itemClickListener != null) {
                            itemClickListener.onGoodsClick(v, goods.getId()+"");
                        }
                    }
                }
            });

        }

        @Override
        void bind(NewGoodsModel goods) {
             this.goods = goods;
            if(goods != null) {
                nameView.setText(goods.getName());
                // Locale.US makes the decimal separator a dot, so indexOf finds it. For 12.5 the
                // text is 12.50 and index is 2, so 12 gets the larger size and .50 the smaller
                // one.
                String businessPrice= String.format(Locale.US, "%.2f", goods.getPrice());
                int index = businessPrice.indexOf(".");
                SpannableString ss=new SpannableString(businessPrice);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)), 0, index,
                         Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), index,
                        businessPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(ss);
                // Fake bold is set on the view's paint, so it applies to the whole price text.
                priceView.getPaint().setFakeBoldText(true);
                commentView.setText(goods.getCommentNum() + " 条评论   好评 " + goods.getPraiseRate() + "%");
                if (goods.isSelf()) {
                    selfView.setText("自营");
                } else {
                    selfView.setText("入驻");
                }
                // The placeholder shows while the logo loads and stays if loading fails. The
                // SOURCE strategy caches the original download on disk.
                Glide.with(itemView.getContext())
                        .load(goods.getLogo())//加载图片逻辑
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            } else {
                // A null item shows a zero price split the same way, no comments, and the
                // placeholder image.
                String businessPrice= String.format(Locale.US, "%.2f", 0.00);
                int index = businessPrice.indexOf(".");
                SpannableString ss=new SpannableString(businessPrice);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)), 0, index,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), index,
                        businessPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(ss);
                priceView.getPaint().setFakeBoldText(true);
                commentView.setText("0 条评论   好评 0%");
                if (goods != null && goods.isSelf()) {
                    selfView.setText("自营");
                } else {
                    selfView.setText("入驻");
                }
                Glide.with(itemView.getContext())
                        .load(R.drawable.recommendnormal)//加载图片逻辑
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(logoView);
            }

        }
    }

    /**
     * Single-column row with a divider line under each item.
     */
    private class OneItemViewHolder extends GoodsViewHolder {

        private TextView nameView;//商品的名字
        private ImageView logoView;//商品的图片
        private TextView priceView;//商品的价格
        private TextView commentView;//商品的评论
        private TextView selfView;//是否为自营
        private View dividerView;//线条，分隔各个item
        private NewGoodsModel goods;

        OneItemViewHolder(View itemView) {
            super(itemView);
            //到对应的id 找到实体
            logoView = (ImageView) itemView.findViewById(R.id.ivHotGoods_Small);
            nameView = (TextView) itemView.findViewById(R.id.tvHotGoodsName_Small);
            priceView = (TextView) itemView.findViewById(R.id.tvHotGoodsPrice_Small);
            commentView = (TextView) itemView.findViewById(R.id.tvCommentOne);
            selfView = (TextView) itemView.findViewById(R.id.but);
            dividerView = itemView.findViewById(R.id.line);
            //使item实现点击的效果
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(goods != null) {
                        ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),
                                String.valueOf(goods.getId()), 1);
                        if(itemClickListener != null) {
                            itemClickListener.onGoodsClick(v, goods.getId()+"");
                        }
                    }
                }
            });

        }

        @Override
        void bind(NewGoodsModel goods) {
            // getItemCount here is the adapter's own method. The divider is hidden for the row at
            // the last layout position.
            if(getLayoutPosition() == getItemCount() - 1){
                dividerView.setVisibility(View.GONE);
            }
            this.goods = goods;
            if(goods != null) {
                nameView.setText(goods.getName());
                // Uses the same two-size split as the two-column card. For example, 3 becomes
                // 3.00, with 3 large and .00 small.
                String businessPrice= String.format(Locale.US, "%.2f", goods.getPrice());
                int index = businessPrice.indexOf(".");
                SpannableString ss=new SpannableString(businessPrice);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)), 0, index,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), index,
                        businessPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(ss);
                priceView.getPaint().setFakeBoldText(true);
                commentView.setText(goods.getCommentNum() + " 条评论   好评 " + goods.getPraiseRate() + "%");
                if (goods.isSelf()) {
                    selfView.setText("自营");
                } else {
                    selfView.setText("入驻");
                }
                Glide.with(itemView.getContext())
                        .load(goods.getLogo())//加载图片逻辑
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            } else {
                String businessPrice= String.format(Locale.US, "%.2f", 0.00);
                int index = businessPrice.indexOf(".");
                SpannableString ss=new SpannableString(businessPrice);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)), 0, index,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), index,
                        businessPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(ss);
                priceView.getPaint().setFakeBoldText(true);
                commentView.setText("0 条评论   好评 0%");
                if (goods != null && goods.isSelf()) {
                    selfView.setText("自营");
                } else {
                    selfView.setText("入驻");
                }
                Glide.with(itemView.getContext())
                        .load(R.drawable.recommendnormal)//加载图片逻辑
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            }
        }
    }

    /**
     * Inner so that holders can read itemClickListener and the adapter's getItemCount. Each
     * subclass fills its views from a NewGoodsModel, which may be null.
     */
    abstract class GoodsViewHolder extends RecyclerView.ViewHolder {
        GoodsViewHolder(View itemView){
            super(itemView);
        }
        abstract void bind(NewGoodsModel goods);
    }

    public interface OnGoodsClickListener {
        /**
         * id is the goods id turned into a string.
         */
        void onGoodsClick(View view, String id);
    }
}
