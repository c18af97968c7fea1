/*
 * Shows a list of goods mixed with title rows, built from ItemModel entries: the type picks the
 * row kind, and the data is a String title or a GoodsModel. Check state lives in checkedStates,
 * keyed by the goods id parsed as an int, so it survives rebinding and list reloads. In edit mode
 * each goods row shows a check box. Toggling it updates checkedStates, posts INFORM_CHECK_ALL or
 * INFORM_CHECK_CHANGE on EventBus, and refreshes the list. The delete link removes a row and posts
 * DELETE_HISTORY with its id. getCheckedIds joins the checked ids into a comma-separated string.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import de.greenrobot.event.EventBus;

/**
 *我的足迹
 */
public class GoodsCollectAdapter extends RecyclerView.Adapter {

    // view types
    private static final int TYPE_TITLE = 1016;
    /**
     * These values are used directly as ItemModel.type and as view types; for any other type
     * createItemViewHolder returns null.
     */
    private static final int TYPE_GOODS = 1022;

    private List<ItemModel> items = new ArrayList<>();  //全部数据
    /**
     * Only the TYPE_GOODS rows, rebuilt by filterGoods when allChecked is false and by
     * setAllChecked, which walks this list, not items.
     */
    private List<ItemModel> goodsItems = new ArrayList<>(); //过滤后的数据
    private boolean editMode = false;
    /**
     * Set only by setAllChecked; while true, setItems and refreshItems mark every goods id as
     * checked.
     */
    private boolean allChecked = false;
    private boolean unusedFlag = false;
    /**
     * Goods id parsed with Integer.parseInt, so every goods id must be a numeric string or a
     * NumberFormatException follows. An entry stays after its row is removed, and all entries are
     * dropped only when edit mode is turned off.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    private HashMap<String, Boolean> stringChecked = new HashMap<>();
    private HashMap<String, Integer> stringCounts = new HashMap<>();
    private String emptyText = "";

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Object obj, int position) {}
    }

    class GoodsViewHolder extends BaseViewHolder implements View.OnClickListener {

        private ImageView goodsImage;
        private TextView nameView;
        private TextView priceView;
        private CheckBox checkBox;
        private TextView deleteView;
        private GoodsModel goods;
        private int position;
        private LinearLayout container;

        /**
         * Listeners are attached once per holder and read goods and position from the last bind,
         * so each one acts on the row most recently shown in this holder.
         */
        public GoodsViewHolder(final View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.ivGoodsImage);
            nameView = (TextView) itemView.findViewById(R.id.tvGoodsContent);
            priceView = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbGoods);
            container = (LinearLayout) itemView.findViewById(R.id.lin);

            checkBox.setOnClickListener(this);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's context must be an Activity for this cast to succeed.
                    ActivityNavigator.getInstance().openProductDetail((Activity) itemView.getContext(),
                            goods.getId(), 2);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the index from the last bind. The full refresh after notifyItemRemoved
                    // rebinds every row, so each holder's stored position matches its new index.
                    // The goods id's entry in checkedStates stays.
                    items.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_HISTORY, null, "" + goods.getId()));
                }
            });
        }

        @Override
        void bind(Object obj, int position) {
            goods = (GoodsModel) obj;
            this.position = position;
            nameView.setText(goods.getGoodsName());
            // Expects the price to contain a '.'. Example: price 12.50 gives "¥ 12.50", with
            // rmb_index 1 and point_index 4. The symbol [0,1) and the decimals [4,7) use the 12
            // size, and " 12" [1,4) uses the 16 size.
            String price = "¥ " + goods.getGoodsPrice();
            int rmb_index = price.indexOf(" ");
            int point_index = price.indexOf(".");
            SpannableString sp = new SpannableString(price);
            sp.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),
                    0, rmb_index,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)),
                    rmb_index,point_index,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),
                    point_index,price.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            priceView.setText(sp);
            priceView.getPaint().setFakeBoldText(true);
            // Check boxes appear only in edit mode, but their state is still set below so that
            // entering edit mode shows them correctly.
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);

            if (items.get(position).type == TYPE_GOODS) {
                // A missing entry counts as unchecked.
                if (checkedStates.containsKey(Integer.parseInt(goods.getId())) && checkedStates.get(Integer.parseInt(goods.getId()))) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

            Glide.with(itemView.getContext())  //context
                    .load(goods.getGoodsImg()) //image url
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    //原始图片缓存策略
                    .placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .crossFade()
                    .into(goodsImage); //imageView
        }

        @Override
        public void onClick(View v) {
            // Flips the stored state for this goods id before dispatching, so the event reflects
            // the new state. The full refresh then redraws every row.
            if (checkedStates.containsKey(Integer.parseInt(goods.getId())) && checkedStates.get(Integer.parseInt(goods.getId()))) {
                checkedStates.put(Integer.parseInt(goods.getId()), false);
                checkBox.setChecked(false);
                GoodsCollectAdapter.this.dispatchCheckEvent();
                notifyDataSetChanged();
            } else {
                checkedStates.put(Integer.parseInt(goods.getId()), true);
                checkBox.setChecked(true);
                GoodsCollectAdapter.this.dispatchCheckEvent();
                notifyDataSetChanged();
            }
        }
    }

    class GoodsTitleViewHolder extends BaseViewHolder {

        private RelativeLayout titleLayout;
        private TextView titleView;
        private TextView discountView;
        private CheckBox checkBox;

        /**
         * The title's check box is hidden for good, so titles never take part in checking.
         */
        public GoodsTitleViewHolder(View itemView) {
            super(itemView);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.goodtitle);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            discountView = (TextView) itemView.findViewById(R.id.shopcartyhq);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbTitle);
            checkBox.setVisibility(View.GONE);
        }

        @Override
        void bind(Object obj, int position) {
            // Title rows carry a plain String as their data.
            String title = (String) obj;
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#666666"));
            titleView.setPadding(10, 0, 0, 0);
            discountView.setVisibility(View.GONE);
        }
    }

    /** adapter方法 **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        bindViewHolder(baseHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type, which is the same value createItemViewHolder switches on.
        return items.get(position).type;
    }

    /** adapter中方法 **/
    public void setEditMode(boolean enableEdit) {
        this.editMode = enableEdit;
        if (!enableEdit) {
            checkedStates.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {

    }

    /**
     * Writes the given state for every goods id currently in items and records the flag for later
     * reloads. It does not post a check event. Example: with goods ids 3 and 7 and checked true,
     * both entries become true.
     */
    public void setAllChecked(boolean checked) {
        this.allChecked = checked;
        goodsItems = filterGoods(this.items);
        for (int i = 0; i < goodsItems.size(); i++) {
            if (goodsItems.get(i).type == TYPE_GOODS) {
                GoodsModel goods = (GoodsModel) goodsItems.get(i).data;
                checkedStates.put(Integer.parseInt(goods.getId()), checked);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with a copy of the given list. When allChecked is false, known ids keep a
     * true state and new ids get false. Ids no longer in the list keep their entries.
     */
    public void setItems(List<ItemModel> items) {
        this.items.clear();
        checkedStates.size();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        if (allChecked != true) {
            goodsItems = filterGoods(this.items);
            for (int i = 0; i < goodsItems.size(); i++) {
                if (goodsItems.get(i).type == TYPE_GOODS) {
                    GoodsModel goods = (GoodsModel) goodsItems.get(i).data;
                    if (checkedStates.containsKey(Integer.parseInt(goods.getId())) && checkedStates.get(Integer.parseInt(goods.getId()))) {
                        checkedStates.put(Integer.parseInt(goods.getId()), true);
                    } else {
                        checkedStates.put(Integer.parseInt(goods.getId()), false);
                    }
                }
            }
        } else {
            // In all-checked mode every goods id in the new list, old or new, becomes true.
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).type == TYPE_GOODS) {
                    GoodsModel goods = (GoodsModel) this.items.get(i).data;
                    checkedStates.put(Integer.parseInt(goods.getId()), true);
                }
            }
        }
        notifyDataSetChanged();
    };

    /**
     * Runs the same steps as setItems, with the same effect on check state.
     */
    public void refreshItems(List<ItemModel> items) {
        this.items.clear();
        checkedStates.size();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        if (allChecked != true) {
            goodsItems = filterGoods(this.items);
            for (int i = 0; i < goodsItems.size(); i++) {
                if (goodsItems.get(i).type == TYPE_GOODS) {
                    GoodsModel goods = (GoodsModel) goodsItems.get(i).data;
                    if (checkedStates.containsKey(Integer.parseInt(goods.getId())) && checkedStates.get(Integer.parseInt(goods.getId()))) {
                        checkedStates.put(Integer.parseInt(goods.getId()), true);
                    } else {
                        checkedStates.put(Integer.parseInt(goods.getId()), false);
                    }
                }
            }
        } else {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).type == TYPE_GOODS) {
                    GoodsModel goods = (GoodsModel) this.items.get(i).data;
                    checkedStates.put(Integer.parseInt(goods.getId()), true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding only the goods rows, in their original order; an empty input
     * gives an empty list, and the input must not be null.
     */
    public List<ItemModel> filterGoods(List<ItemModel> list) {
        List<ItemModel> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == TYPE_GOODS) {
                newList.add(list.get(i));
            }
        }
        return newList;
    }

    /**
     * Acts only in edit mode on a non-empty list. It sets every goods row to the given state, but
     * leaves the allChecked flag unchanged and posts no check event.
     */
    public void checkAllVisible(boolean checked) {
        if (items != null && items.size() > 0 && editMode == true) {
            for (int i = 0, count = items.size(); i < count; i++) {
                if (items.get(i).type == TYPE_GOODS) {
                    GoodsModel goods = (GoodsModel) items.get(i).data;
                    checkedStates.put(Integer.parseInt(goods.getId()), checked);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sends INFORM_CHECK_ALL unless some goods row is not marked true. Ids with no entry count
     * as unchecked here, and an empty list also counts as all checked.
     */
    private void dispatchCheckEvent() {
        // This local flag is separate from the field, so posting INFORM_CHECK_ALL does not change
        // how later reloads treat check state.
        boolean allChecked = true;
        int count = checkedStates.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == TYPE_GOODS) {
                GoodsModel goods = (GoodsModel) items.get(i).data;
                if (!checkedStates.containsKey(Integer.parseInt(goods.getId())) || !checkedStates.get(Integer.parseInt(goods.getId()))) {
                    allChecked = false;
                    break;
                }
            }
        }
        if (allChecked) {
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.INFORM_CHECK_ALL, null, ""));
        } else {
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.INFORM_CHECK_CHANGE, null, ""));
        }
    }

    /**
     * Follows row order, without a leading comma. Example: with rows 5, 8 and 9 and only 5 and 9
     * checked, it returns "5,9". With nothing checked it returns an empty string, and an id that
     * appears in two rows is listed twice.
     */
    public String getCheckedIds() {
        String ids = "";
        int count = checkedStates.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == TYPE_GOODS) {
                GoodsModel goods = (GoodsModel) items.get(i).data;
                if (checkedStates.containsKey(Integer.parseInt(goods.getId())) && checkedStates.get(Integer.parseInt(goods.getId()))) {
                    if (ids.equals("")) {
                        ids += goods.getId();
                    } else {
                        ids += "," + goods.getId();
                    }
                }
            }
        }
        return ids;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder;
        switch (viewType){
            case TYPE_TITLE:
                holder = new GoodsTitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_shopcart_goods_title, viewGroup, false));
                break;
            case TYPE_GOODS:
                holder = new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_goods_collect_list, viewGroup, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Passes the row's data together with its adapter position, which the goods holder stores
        // for the delete link.
        holder.bind(items.get(position).data, position);
    }




}
