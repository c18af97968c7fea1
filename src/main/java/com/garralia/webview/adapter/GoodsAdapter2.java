/*
 * Feeds a RecyclerView of goods rows that use either a single-item layout or a two-item layout,
 * switched at runtime by setTwoColumn. setGoods replaces the list and addGoods appends to it, and
 * each notifies the view. createHolder picks the layout from the shared twoColumn flag, and
 * bindHolder hands the GoodsShow at a position to that holder's bindData. Both holder kinds show a
 * name, a price with mixed text sizes, a comment summary and a Glide-loaded image. On click they
 * open the product detail screen through ActivityNavigator and then notify the optional
 * OnGoodsClickListener.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.SearchShowModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter2 extends RecyclerView.Adapter {

    /**
     * Backing list, created lazily by the first setGoods or addGoods call; while it is null
     * getItemCount reports 0, so no bind ever reaches goods.get.
     */
    private List<SearchShowModel.GoodsShow> goods;

    /**
     * Decides the layout of newly created holders and the view type reported for every position;
     * false selects the goodsshow_item layout.
     */
    private boolean twoColumn = false;

    /**
     * Optional callback fired after navigation on a row click; when null, a click only navigates.
     */
    private OnGoodsClickListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns GoodsBaseHolder subclasses.
        bindHolder((GoodsAdapter2.GoodsBaseHolder) holder, position);
    }

    /**
     * Refills the same list instead of swapping the reference; a null or empty argument leaves it
     * empty, and notifyDataSetChanged redraws every row either way.
     */
    public void setGoods(List<SearchShowModel.GoodsShow> products) {
        if (goods == null) {
            goods = new ArrayList<SearchShowModel.GoodsShow>();
        } else {
            goods.clear();
        }
        if (products != null && products.size() > 0) {
            goods.addAll(products);
        }
        notifyDataSetChanged();
    }

    /**
     * Announces only the new range, so existing rows are not rebound. For example, with 10 goods
     * held and 5 passed in, before is 10 and positions 10 to 14 are reported inserted. A null or
     * empty argument changes nothing and sends no notification.
     */
    public void addGoods(List<SearchShowModel.GoodsShow> products) {
        if (goods == null) {
            goods = new ArrayList<SearchShowModel.GoodsShow>();
        }
        if (products != null && products.size() > 0) {
            int before = goods.size();
            goods.addAll(products);
            notifyItemRangeInserted(before, products.size());
        }
    }

    /**
     * Changes the flag and refreshes every row. The view type follows twoColumn, so holders
     * built with the old layout are not reused for the new one.
     */
    public void setTwoColumn(boolean isTwoColumn) {
        // Skipping an unchanged value avoids a needless full refresh.
        if (twoColumn != isTwoColumn) {
            twoColumn = isTwoColumn;
            notifyDataSetChanged();
        }
    }

    /**
     * viewType is not read here; the layout follows the current twoColumn value, which
     * getItemViewType reports as 1 or 0, so the two stay in step.
     */
    public GoodsBaseHolder createHolder(ViewGroup parent, int viewType) {
        GoodsAdapter2.GoodsBaseHolder holder = null;
        View view;
        if (twoColumn) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.click_two_item, parent, false);
            holder = new GoodsAdapter2.GoodsTwoItemHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.goodsshow_item, parent, false);
            holder = new GoodsAdapter2.GoodsSmallHolder(view);
        }
        return holder;
    }

    public void bindHolder(GoodsAdapter2.GoodsBaseHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so goods is non-null
        // whenever this runs.
        holder.bindData(goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so only a flag change makes existing holders
        // mismatch.
        return twoColumn ? 1 : 0;
    }

    /**
     * Passing null removes the callback.
     */
    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Common base so bindHolder can bind either layout through one abstract call.
     */
    abstract class GoodsBaseHolder extends RecyclerView.ViewHolder {

        GoodsBaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(SearchShowModel.GoodsShow item);
    }

    class GoodsSmallHolder extends GoodsAdapter2.GoodsBaseHolder {

        /**
         * Item last bound, read by the click handler; it becomes null after binding a null item,
         * so clicks then do nothing.
         */
        private SearchShowModel.GoodsShow goods;
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView,commentView;

        GoodsSmallHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivHotGoods_Small);
            nameView = (TextView) itemView.findViewById(R.id.tvHotGoodsName_Small);
            priceView = (TextView) itemView.findViewById(R.id.tvHotGoodsPrice_Small);
            commentView = (TextView) itemView.findViewById(R.id.tvCommentOne);
            // The listener is attached once per holder and reads the goods field at click time, so
            // after recycling it acts on the currently bound item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(goods != null) {
                        // The row's context must be an Activity for this cast to succeed. This
                        // holder passes 2 as the last argument, while the two-item holder passes
                        // 1. The callback runs after navigation and receives the id as a String.
                        ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(), goods.getId(), 2);
                        if (listener != null) {
                            listener.onGoodsClick(v, "" + goods.getId());
                        }
                    }
                }
            });
        }

        @Override
        void bindData(SearchShowModel.GoodsShow item) {
            this.goods = item;
            if(item != null) {
                nameView.setText(item.getName());
                // The price is split into three spans at the first space and the first dot. For a
                // getMinPriceShow() of 12.50 the text is "¥ 12.50": space at 1, dot at 4, length
                // 7. So "¥" gets text_size_12, " 12" gets text_size_14 and ".50" gets
                // text_size_12.
                String totalText = "¥ " + item.getMinPriceShow();
                int numberIndexBegin = totalText.indexOf(" ");
                int numberIndexMiddle = totalText.indexOf(".");
                SpannableString spannableString = new SpannableString(totalText);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, numberIndexBegin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), numberIndexBegin, numberIndexMiddle, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), numberIndexMiddle, totalText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(spannableString);
                // Fake bold is set on the TextView's paint, so it covers the whole price text
                // rather than one span.
                priceView.getPaint().setFakeBoldText(true);

                // A null praise rate shows a fixed zero summary and ignores getCommentCount.
                if (item.getPraiseRate() != null) {
                    commentView.setText(item.getCommentCount() + " 条评论   好评 " + item.getPraiseRate() + "%");
                } else {
                    commentView.setText("0 条评论   好评 " + "0%");
                }
                // Glide shows the placeholder while loading and the same drawable if the load
                // fails.
                Glide.with(itemView.getContext())
                        .load(item.getFirstImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存原图
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(imageView);
            } else {
                // A null item still resets every view, so a recycled holder shows no leftover
                // data. The same span rule applies here: space at 1, dot at 3, length 6.
                String totalText = "¥ 0.00";
                int numberIndexBegin = totalText.indexOf(" ");
                int numberIndexMiddle = totalText.indexOf(".");
                SpannableString spannableString = new SpannableString(totalText);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, numberIndexBegin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), numberIndexBegin, numberIndexMiddle, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), numberIndexMiddle, totalText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(spannableString);
                priceView.getPaint().setFakeBoldText(true);
                commentView.setText("0 条评论   好评 " + "0%");

                // Loading the placeholder drawable itself replaces any earlier image request aimed
                // at this ImageView.
                Glide.with(itemView.getContext())
                        .load(R.drawable.recommendnormal)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存原图
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    /**
     * Same binding and click flow as GoodsSmallHolder, wired to the view ids of the click_two_item
     * layout.
     */
    class GoodsTwoItemHolder extends GoodsAdapter2.GoodsBaseHolder {

        private SearchShowModel.GoodsShow goods;
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView commentView;

        GoodsTwoItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivtwoitem);
            nameView = (TextView) itemView.findViewById(R.id.tvtwoitem);
            priceView = (TextView) itemView.findViewById(R.id.tvtwoitemPrice);
            commentView = (TextView) itemView.findViewById(R.id.tvCommentTwo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(goods != null) {
                        // Same sequence as the small holder, but with 1 as the last navigation
                        // argument.
                        ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(), goods.getId(), 1);
                        if (listener != null) {
                            listener.onGoodsClick(v, "" + goods.getId());
                        }
                    }
                }
            });
        }

        @Override
        void bindData(SearchShowModel.GoodsShow item) {
            this.goods = item;
            if(item != null) {
                nameView.setText(item.getName());
                // Same three-span split as the small holder: small currency sign, larger integer
                // part, small fraction.
                String totalText = "¥ " + item.getMinPriceShow();
                int numberIndexBegin = totalText.indexOf(" ");
                int numberIndexMiddle = totalText.indexOf(".");
                SpannableString spannableString = new SpannableString(totalText);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, numberIndexBegin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), numberIndexBegin, numberIndexMiddle, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), numberIndexMiddle, totalText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(spannableString);
                priceView.getPaint().setFakeBoldText(true);
                if (item.getPraiseRate() != null) {
                    commentView.setText(item.getCommentCount() + " 条评论   好评 " + item.getPraiseRate() + "%");
                } else {
                    commentView.setText("0 条评论   好评 " + "0%");
                }
                Glide.with(itemView.getContext())
                        .load(item.getFirstImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存原图
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(imageView);
            } else {
                // A null item resets the row to a zero price, a zero summary and the placeholder
                // image.
                String totalText = "¥ 0.00";
                int numberIndexBegin = totalText.indexOf(" ");
                int numberIndexMiddle = totalText.indexOf(".");
                SpannableString spannableString = new SpannableString(totalText);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, numberIndexBegin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), numberIndexBegin, numberIndexMiddle, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), numberIndexMiddle, totalText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(spannableString);
                priceView.getPaint().setFakeBoldText(true);
                commentView.setText("0 条评论   好评 " + "0%");
                Glide.with(itemView.getContext())
                        .load(R.drawable.recommendnormal)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存原图
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    /**
     * Called with the clicked row view and the product id as a string, after detail navigation has
     * been started.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(View view, String goodsId);
    }
}
