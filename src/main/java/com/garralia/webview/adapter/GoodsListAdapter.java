/*
 * Shows the user's collected goods in a RecyclerView, followed by a titled block of recommended
 * goods. An edit mode lets rows be checked. rebuildItems flattens the goods and recommended lists
 * into items, a list of typed ItemModel rows. getItemViewType reads each row's type, createHolder
 * picks the holder class for it, and bindHolder passes the row's data to that holder. selectedMap
 * holds checked ids across rebuilds, and setGoods, setEditMode and clearSelection decide when it
 * is emptied. Tapping a row opens the product detail screen, and the delete button drops the row
 * and posts an event carrying the goods id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 类     名：GoodsListAdapter
 * 描     述：我的商品适配器
 */

public class GoodsListAdapter extends RecyclerView.Adapter {
    /**
     * The flat list that is actually shown. It is derived from goods and recommendedGoods, and
     * rebuildItems must run after either of them changes.
     */
    private List<ItemModel> items = new ArrayList<>();// 商品样式
    private List<GoodsModel> goods = new ArrayList<>();// 商品列表
    private List<GoodsModel> recommendedGoods = new ArrayList<>();// 推荐商品
    /**
     * Maps a goods id to its checked state. A false entry counts as not selected, the same as a
     * missing key.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();// 已选择商品的id
    private boolean editMode = false;// 编辑模式

    /**
     * Replaces both lists, so recommended goods are also dropped and must be added again through
     * appendRecommended. In edit mode the current checks survive the reload.
     */
    public void setGoods(List<GoodsModel> goods) {
        this.goods.clear();
        this.recommendedGoods.clear();
        if (!editMode) {
            selectedMap.clear();// 非编辑模式时才清空
        }
        if (null != goods && goods.size() > 0) {
            this.goods.addAll(goods);
        }
        rebuildItems();
    }

    /**
     * Brief 清空选中item
     */
    public void clearSelection() {
        // Only the map changes and no redraw is triggered, so check marks on screen stay until
        // their rows are rebound.
        this.selectedMap.clear();
    }

    /**
     * Null or empty input changes nothing and skips the redraw.
     */
    public void appendGoods(List<GoodsModel> goods) {
        if (null != goods && goods.size() > 0) {
            this.goods.addAll(goods);
            rebuildItems();
        }
    }

    /**
     * Null or empty input changes nothing. Recommended rows added during edit mode stay hidden
     * until edit mode ends.
     */
    public void appendRecommended(List<GoodsModel> goods) {
        if (null != goods && goods.size() > 0) {
            this.recommendedGoods.addAll(goods);
            rebuildItems();
        }
    }

    /**
     * Example: with 2 goods and 3 recommended outside edit mode, items becomes 2 collect rows, one
     * title and 3 recommend rows, 6 in all. In edit mode only the 2 collect rows remain. With no
     * goods, a single placeholder row with null data stands in for them.
     */
    private void rebuildItems() {
        items.clear();
        // 添加商品数据
        if (this.goods.size() > 0) {
            for (GoodsModel goods : this.goods) {
                items.add(new ItemModel(ItemModel.ITEM_GOODS_COLLECT, goods));
            }
        } else {
            items.add(new ItemModel(ItemModel.ITEM_GOODS_NO_COLLECT, null));
        }
        // 添加推荐数据
        if (!editMode && this.recommendedGoods.size() > 0) {
            // The title row's data is the heading text, which TitleHolder displays.
            items.add(new ItemModel(ItemModel.ITEM_TITLE,
                    "为您推荐"));
            for (GoodsModel goods : this.recommendedGoods) {
                items.add(new ItemModel(ItemModel.ITEM_GOODS_RECOMMEND,
                        goods));
            }
        }
        // The whole list is redrawn because rows can change type and position.
        notifyDataSetChanged();
    }

    /**
     * Joins checked ids with commas and returns null, not an empty string, when nothing is
     * checked. HashMap order is unspecified, so {5:true, 7:false, 9:true} gives "5,9" or "9,5".
     */
    public String getSelectedIds() {
        String ids = null;
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            ids = entry.getValue() ? (ids == null ? entry.getKey() : ids + "," + entry.getKey())
                    : ids;
        }
        return ids;
    }

    public int getSelectedCount() {
        int count = 0;
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            // Only true entries count, so the {5:true, 7:false, 9:true} example gives 2.
            count = entry.getValue() ? count + 1 : count;
        }
        return count;
    }

    /**
     * Entering edit mode empties the checks, and leaving it keeps them. Either way the rows are
     * rebuilt, which hides recommendations in edit mode and shows them again afterwards.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            selectedMap.clear();// 进入编辑模式时清空
        }
        rebuildItems();
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's ItemModel type selects the holder class in createHolder.
        ItemModel holder = items.get(position);
        return holder.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GoodsBaseHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Brief 创建item
     */
    public GoodsBaseHolder createHolder(ViewGroup parent, int type) {
        GoodsBaseHolder baseHolder = null;
        // Handles the four types that rebuildItems creates. Any other type leaves the holder null.
        switch (type) {
            case ItemModel.ITEM_GOODS_COLLECT:
                baseHolder = new GoodsHolder(parent);
                break;
            case ItemModel.ITEM_GOODS_NO_COLLECT:
                baseHolder = new PlaceholderHolder(parent);
                break;
            case ItemModel.ITEM_GOODS_RECOMMEND:
                baseHolder = new RecommendHolder(parent);
                break;
            case ItemModel.ITEM_TITLE:
                baseHolder = new TitleHolder(parent);
                break;
        }
        return baseHolder;
    }

    /**
     * Brief 绑定item
     */
    public void bindHolder(GoodsBaseHolder holder, int position) {
        // Passes the row's data, which is a GoodsModel, a title String, or null for the
        // placeholder.
        holder.bind(items.get(position).data, position);
    }

    /**
     * Common base, so bindHolder can call bind on any kind of row.
     */
    abstract class GoodsBaseHolder extends RecyclerView.ViewHolder {
        GoodsBaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object data, int position);
    }

    class TitleHolder extends GoodsBaseHolder {
        private TextView titleView;

        TitleHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_title_collect, parent, false));
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }

        @Override
        void bind(Object data, int position) {
            // Non-String data clears the text, so a reused holder shows no old title.
            if (data instanceof String) {
                titleView.setText(data.toString());
            } else {
                titleView.setText("");
            }
        }
    }

    class PlaceholderHolder extends GoodsBaseHolder {
        PlaceholderHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_no_collect, parent, false));
        }

        /**
         * The placeholder row has fixed content, so nothing is bound.
         */
        @Override
        void bind(Object data, int position) {
        }
    }

    class RecommendHolder extends GoodsBaseHolder {
        private TextView nameView;
        private TextView priceView;
        private ImageView logoView;
        /**
         * Set by bind and read by the click handler. It is null when the row had no GoodsModel,
         * and taps then do nothing.
         */
        private GoodsModel goods;

        RecommendHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_recommend, parent, false));
            this.nameView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            this.logoView = (ImageView) itemView.findViewById(R.id.ivLogo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        // The view's context must be an Activity for this cast.
                        ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),
                                goods.getId(), 2);
                    }
                }
            });
        }

        public void setGoods(GoodsModel goods) {
            this.goods = goods;
        }

        @Override
        void bind(Object data, int position) {
            if (data instanceof GoodsModel) {
                goods = (GoodsModel) data;
                nameView.setText(goods.getGoodsName());
                Glide.with(itemView.getContext())
                        .load(goods.getGoodsImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);

                // Example: a price of 29.90 gives "¥ 29.90", with startIndex 1 at the space and
                // endIndex 4 at the dot. The spans then make "¥" the 12 size, " 29" the 16 size
                // and ".90" the 12 size. The price text must contain a dot, because endIndex is -1
                // otherwise.
                String price = "¥ " + goods.getGoodsPrice();
                int startIndex = price.indexOf(" ");
                int endIndex = price.indexOf(".");
                SpannableString spannableGoodsPrice = new SpannableString(price);
                spannableGoodsPrice.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext()
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.text_size_12)),
                        0, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableGoodsPrice.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext()
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.text_size_16)),
                        startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableGoodsPrice.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext()
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.text_size_12)),
                        endIndex, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(spannableGoodsPrice);
                // Fake bold on the paint makes the whole price bold without needing a bold
                // typeface.
                priceView.getPaint().setFakeBoldText(true);
            } else {
                // Clearing goods stops a reused holder from opening an earlier product when
                // tapped. The default drawable replaces the old image.
                this.goods = null;
                nameView.setText("");
                priceView.setText("");
                Glide.with(itemView.getContext())
                        .load(R.drawable.recommendnormal)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            }
        }
    }

    class GoodsHolder extends GoodsBaseHolder {
        private TextView titleView;
        private TextView priceView;
        private ImageView checkView;
        private ImageView logoView;
        private GoodsModel goods;
        /**
         * The position from the last bind. The delete handler removes this index from items.
         */
        private int position;
        private View lineView;
        private TextView deleteView;
        private RelativeLayout container;

        GoodsHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_collect, parent, false));
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            this.checkView = (ImageView) itemView.findViewById(R.id.ivCheck);
            this.logoView = (ImageView) itemView.findViewById(R.id.ivLogo);
            this.lineView = itemView.findViewById(R.id.viewLine);
            this.deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            this.container = (RelativeLayout) itemView.findViewById(R.id.re);
            //item选择
            this.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap flips the id's checked state, treating a missing key as
                    // false. Outside edit mode the same tap opens the product detail.
                    if (goods != null) {
                        if (editMode) {
                            boolean b = selectedMap.containsKey(goods.getId()) &&
                                    selectedMap.get(goods.getId());
                            selectedMap.put(goods.getId(), !b);
                            checkView.setSelected(!b);
                        } else {
                            ActivityNavigator.getInstance()
                                    .openProductDetail((Activity) v.getContext(), goods.getId(),
                                            2);
                        }
                    }
                }
            });
            //item点击事件
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen in any mode, using the goods from the last bind.
                    ActivityNavigator.getInstance()
                            .openProductDetail((Activity) itemView.getContext(), goods.getId(),
                                    2);
                }
            });
            this.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only items and the selection change here. goods keeps the entry, so any later
                    // rebuildItems shows the row again until setGoods replaces the list.
                    items.remove(position);
                    // Removing the id keeps a deleted row out of getSelectedIds and
                    // getSelectedCount.
                    selectedMap.remove(goods.getId());
                    notifyItemRemoved(position);
                    // The full redraw after the removal notice rebinds every row, so holders below
                    // it get their new positions before their delete buttons are used again.
                    notifyDataSetChanged();
                    // Subscribers receive the goods id as a string.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_COLLECT, null, goods.getId() + ""));
                }
            });
        }

        @Override
        void bind(Object data, int position) {
            this.position = position;
            // The divider line is hidden only on the first row, at layout position 0.
            lineView.setVisibility(getLayoutPosition() > 0 ? View.VISIBLE : View.GONE);
            // Check boxes appear only in edit mode.
            checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            if (data instanceof GoodsModel) {
                goods = (GoodsModel) data;
                titleView.setText(goods.getGoodsName());
                Glide.with(itemView.getContext())
                        .load(goods.getGoodsImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
                String price = "¥ " + goods.getGoodsPrice();
                int startIndex = price.indexOf(" ");
                int endIndex = price.indexOf(".");
                SpannableString spannableGoodsPrice = new SpannableString(price);
                spannableGoodsPrice.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext()
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.text_size_12)),
                        0, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Same three-part split as in RecommendHolder, except that the integer part uses
                // the 14 size instead of 16.
                spannableGoodsPrice.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext()
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.text_size_14)),
                        startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableGoodsPrice.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext()
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.text_size_12)),
                        endIndex, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                priceView.setText(spannableGoodsPrice);
                priceView.getPaint().setFakeBoldText(true);
                // 若已经选择则添加selected效果
                boolean sb = selectedMap.containsKey(goods.getId()) &&
                        selectedMap.get(goods.getId());
                // Set on every bind, whether true or false, so a reused holder does not keep
                // another row's check mark.
                checkView.setSelected(sb);
            } else {
                // With no GoodsModel, goods is cleared so the check handler ignores taps.
                this.goods = null;
                titleView.setText("");
                priceView.setText("");
                Glide.with(itemView.getContext())
                        .load(R.drawable.recommendnormal)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            }
        }
    }
}
