/*
 * Shows a mixed list of ItemModel rows, each carrying a type code and a data object, and lets
 * goods rows be ticked in edit mode. checkedStates maps each row position to its tick and is
 * rebuilt with all false by setItems, by setEditMode(true) and by removeChecked, so after those
 * calls its keys cover 0 to size - 1. Goods rows write ticks from their checkboxes; getCheckedIds
 * and the attention row read them, and removeChecked deletes the ticked rows. The attention row
 * posts the ticked positions on the default EventBus.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectableGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; setItems copies entries into it, so later changes to the caller's
     * list do not show up here.
     */
    private List<ItemModel> items = new ArrayList<>();
    private boolean editMode = false;

    /**
     * Position to tick. Values are read with unboxing, so every bound goods position needs an
     * entry, and the rebuilds provide one.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    private List<Integer> checkedPositions = new ArrayList<>();

    public void setItems(List<ItemModel> items) {
        this.items.clear();
        checkedStates.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            for (int i = 0; i < items.size() ; i++) {
                checkedStates.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of ticked rows in position order with commas: ticks at 0 and 2 on goods with
     * ids 7 and 9 give "7,9", and no ticks give "". Ticked positions are cast to GoodsModel data;
     * only checkable goods rows write ticks.
     */
    public String getCheckedIds() {
        String result = "";
        int size = checkedStates.size();
        for (int i = 0; i < size; i++) {
            if (checkedStates.containsKey(i)) {
                if (checkedStates.get(i)) {
                    GoodsModel goodsModel = (GoodsModel) items.get(i).data;
                    if (result.equals("")) {
                        result += goodsModel.getId();
                    } else {
                        result += "," + goodsModel.getId();
                    }
                }
            }
        }
        return result;
    }

    public void removeChecked() {
        if (items != null && items.size() > 0 && editMode) {
            // Walks from the end so that removing a row never shifts the positions still to be
            // visited; the start value items.size() has no key and is skipped. With 4 rows and 1
            // and 3 ticked, row 3 goes first and then row 1, leaving the old rows 0 and 2.
            for (int i = items.size(); i >= 0 ; i--) {
                if (checkedStates.containsKey(i)) {
                    if (checkedStates.get(i)) {
                        items.remove(items.get(i));
                        notifyDataSetChanged();
                    }
                }
            }
            // The old keys point at positions from before the removals, so the map is rebuilt with
            // every remaining row unticked.
            checkedStates.clear();
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean editMode) {
        // Entering edit mode clears all ticks and redraws the list so the checkboxes appear.
        // Leaving it only stores the flag and does not redraw.
        this.editMode = editMode;
        if (editMode) { // 正常模式 - 编辑模式
            checkedStates.clear();
            int size = items.size();
            for (int i = 0 ; i < size ; i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseGoodsViewHolder holder;
        switch (viewType) {
            // Type codes come from ItemModel.type: 1022 checkable goods, 1006 recommendation grid,
            // 1005 title and 1023 attention button.
            case 1022:
                holder = new CheckableGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_collect_list_search, parent, false));
                break;
            case 1006:
                holder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_model, parent, false));
                break;
            case 1005:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_title_more, parent, false));
                break;
            case 1023:
                holder = new AttentionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_bt, parent, false));
                break;
            default:
                holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = items.get(position).type;
        // Only checkable goods rows use the two-argument bind. The other holders get the data
        // alone, and title and attention rows ignore it.
        if (type == 1022) {
            ((BaseGoodsViewHolder) holder).bind(items.get(position).data, position);
        } else {
            ((BaseGoodsViewHolder) holder).bind(items.get(position).data);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class CheckableGoodsViewHolder extends BaseGoodsViewHolder implements CheckBox.OnCheckedChangeListener {

        private TextView content, price;
        private ImageView image;
        private CheckBox checkBox;
        private GoodsModel goods;
        private int position;

        public CheckableGoodsViewHolder(final View root) {
            super(root);

            image = (ImageView) root.findViewById(R.id.ivGoodsImage);
            content = (TextView) root.findViewById(R.id.tvGoodsContent);
            price = (TextView) root.findViewById(R.id.tvGoodsPrice);
            checkBox = (CheckBox) root.findViewById(R.id.cbGoods);
            checkBox.setOnCheckedChangeListener(this);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the goods field that bind sets. The row's context must be an Activity
                    // for the cast.
                    ActivityNavigator.getInstance().openProductDetail((Activity) root.getContext(), goods.getId(), 2);
                }
            });
        }

        @Override
        void bind(Object model, int position) {
            super.bind(model);
            this.goods = (GoodsModel) model;
            this.position = position;
            content.setText(goods.getGoodsName());
            price.setText("¥ " + goods.getGoodsPrice());
            // The checkbox state is read from checkedStates by adapter position, so a recycled
            // holder shows the tick of the row it now displays. setChecked here can fire
            // onCheckedChanged, which stores the value it was given, so the map stays the same.
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(checkedStates.get(getAdapterPosition()));
            } else {
                checkBox.setVisibility(View.GONE);
            }

            com.bumptech.glide.Glide.with(itemView.getContext()).load(goods.getGoodsImg())
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(image);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tick is stored under the current adapter position, then read back so the box
            // matches the map.
            checkedStates.put(getAdapterPosition(), isChecked);
            checkBox.setChecked(checkedStates.get(getAdapterPosition()));
        }
    }

    class RecommendViewHolder extends BaseGoodsViewHolder {

        private GridView gridView;
        private List<GoodsModel> goodsList;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gridView_recommend);
        }

        @Override
        void bind(Object goodsList) {
            super.bind(goodsList);
            this.goodsList = (List<GoodsModel>) goodsList;
            // A new GoodsAdapter is set on each bind, built from the List<GoodsModel> this row
            // carries.
            gridView.setAdapter(new GoodsAdapter(itemView.getContext(), this.goodsList));
        }
    }

    class TitleViewHolder extends BaseGoodsViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AttentionViewHolder extends BaseGoodsViewHolder {

        public AttentionViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkedPositions = new ArrayList<>();
                    // Collects ticked positions from high to low, so ticks at 1 and 3 give [3, 1];
                    // the start index equal to the map size has no key and is skipped. A fresh
                    // list replaces checkedPositions on each click before it is posted.
                    for(int i = checkedStates.size(); i>=0; i--){
                        if(checkedStates.containsKey(i)){
                            if(checkedStates.get(i)){
                                checkedPositions.add(i);
                            }
                        }
                    }
                    de.greenrobot.event.EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ATTENTION_COLLECTION, v, checkedPositions));
                }
            });
        }
    }

    /**
     * Base for every holder type here; both bind overloads do nothing unless a subclass overrides
     * them.
     */
    class BaseGoodsViewHolder extends RecyclerView.ViewHolder {

        public BaseGoodsViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Object model) {
        }
        void bind(Object model, int position){

        }
    }

}
