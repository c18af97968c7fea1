/*
 * Drives a filter panel in a RecyclerView. It shows a fixed head row with price range fields, the
 * self and only-stock toggles and an entry that opens AllTypeActivity, followed by groups made of
 * a title row and its brand or attribute labels. Selection state lives in three maps keyed by
 * label id, for brands, attributes and expanded titles, and in the shared SelectModel, which head
 * edits write directly. Every title or label click flips a map entry and calls rebuildItems, which
 * recomputes the visible rows from the full list and refreshes everything so title summaries stay
 * current. getSelectedFilter later copies the checked ids back into the SelectModel.
 */
package com.garralia.webview.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.activity.AllTypeActivity;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.LabelModel;
import com.garralia.webview.model.SelectModel;
import com.garralia.webview.util.FontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * Maps brand ids to their checked state. The constructor seeds it from the model and
     * CheckLabelViewHolder clicks flip it. An unchecked brand stays in the map as false, and only
     * true entries reach getSelectedFilter.
     */
    private Map<String, Boolean> brandSelected = new HashMap<>();//品牌选中状况
    /**
     * Does the same for attribute ids, which LabelViewHolder clicks flip.
     */
    private Map<String, Boolean> attrSelected = new HashMap<>();//属性选中状况
    /**
     * A missing id counts as collapsed, so every group starts collapsed and reset collapses all of
     * them.
     */
    private Map<String, Boolean> titleSelected = new HashMap<>();//各title是否展开状态
    /**
     * Both stay -1 until setPositions is called, and they are only forwarded as extras when the
     * head's layAllType row opens AllTypeActivity.
     */
    private int groupPos = -1;//选择分类一级位置
    private int childPos = -1;//选择分类二级位置

    /**
     * With zero or less, a collapsed group shows none of its labels, because rebuildItems only
     * adds a label while labelCount is below this value.
     */
    private int maxLabelCount;//收起时每组最多显示的标签数

    /**
     * Shared with the caller. Head edits and toggles write into it at once, while brand and
     * attribute ids only reach it through getSelectedFilter.
     */
    private SelectModel selectModel;
    /**
     * Kept as passed. rebuildItems and getSelectedLabelNames read it in order and rely on each
     * title row preceding its own labels.
     */
    private List<ItemModel> allItems;//全部条目，用于构建visibleItems
    /**
     * Holds the head row at index 0, then allItems minus any labels hidden in collapsed groups.
     * Adapter positions index this list.
     */
    private List<ItemModel> visibleItems;//最终显示的条目

    /**
     * Clears all three maps, so every group collapses and no label shows as checked.
     * selectModel.reset runs before rebuildItems so the head row binds from the reset state.
     */
    public void reset(){
        titleSelected.clear();
        attrSelected.clear();
        brandSelected.clear();
        selectModel.reset();
        rebuildItems();
    }

    /**
     * Stores both values as given, including empty strings.
     */
    public void setSort(String sortId, String sortName){
        if(sortId.equals("") && sortName.equals("")) {
            selectModel.setSortId(sortId);
            selectModel.setSortName(sortName);
        } else {
            selectModel.setSortId(sortId);
            selectModel.setSortName(sortName);
        }
        // Only the head row shows the sort name, and rebuildItems keeps the head at position 0, so
        // refreshing that one row is enough.
        notifyItemChanged(0);
    }

    /**
     * Null arguments are replaced by an empty list and a fresh SelectModel, so later methods need
     * no null checks on either.
     */
    public FilterAdapter(List<ItemModel> dataList, SelectModel model, int maxLabelCount) {
        this.maxLabelCount = maxLabelCount;
        this.allItems = dataList;
        if(this.allItems == null)
            this.allItems = new ArrayList<>();
        this.selectModel = model;
        if(this.selectModel == null)
            this.selectModel = new SelectModel();

        // Ids chosen earlier are marked checked, so their labels bind red and title summaries list
        // them. A duplicate id just sets the same key again.
        if(this.selectModel.getBrandIds() != null) {
            for(String id : this.selectModel.getBrandIds()) {
                brandSelected.put(id, true);
            }
        }
        if(this.selectModel.getAttrIds() != null) {
            for(String id : this.selectModel.getAttrIds()) {
                attrSelected.put(id, true);
            }
        }

        // Must run after allItems, selectModel and both selection maps are set, because it reads
        // all of them to build visibleItems.
        rebuildItems();
    }

    /**
     * Collects only ids mapped to true. The model's id lists are replaced by them, emptied when
     * none of that kind is selected.
     */
    public SelectModel getSelectedFilter(){
        List<String> selectedBrands = new ArrayList<>();
        for(Map.Entry<String, Boolean> entry : brandSelected.entrySet()) {
            if(entry.getValue())
                selectedBrands.add(entry.getKey());
        }

        List<String> selectedAttr = new ArrayList<>();
        for(Map.Entry<String, Boolean> entry : attrSelected.entrySet()) {
            if(entry.getValue())
                selectedAttr.add(entry.getKey());
        }

        selectModel.setBrandIds(selectedBrands);

        selectModel.setAttrIds(selectedAttr);

        return selectModel;
    }

    /**
     * Walks allItems once, carrying the open state and shown-label count of the latest title. For
     * example, with maxLabelCount 3, a collapsed title with five labels yields the title plus its
     * first three labels, and expanding it yields all five. Labels that come before any title are
     * treated as a collapsed group.
     */
    private void rebuildItems() {
        if(visibleItems == null)
            visibleItems = new ArrayList<>();
        else
            visibleItems.clear();

        boolean titleOpen = false;//当前所在title是否打开
        int labelCount = 0;//当前title下已显示的标签数
        int total = allItems.size();
        for(int i = 0; i < total; i++) {
            ItemModel model = allItems.get(i);
            if(model.type == ItemModel.ITEM_SELECT_TITLE) {
                if(model.data instanceof LabelModel) {
                    // The containsKey check guards the unboxing of get, which would fail on a
                    // missing key. A title whose data is not a LabelModel counts as collapsed.
                    titleOpen = titleSelected.containsKey(((LabelModel) model.data).getId()) &&
                            titleSelected.get(((LabelModel) model.data).getId());
                } else {
                    titleOpen = false;
                }
                // Each title restarts the count, so the limit applies per group.
                labelCount = 0;
                visibleItems.add(model);
            } else if(model.type == ItemModel.ITEM_SELECT_BRAND || model.type == ItemModel.ITEM_SELECT_LABEL) {
                if(titleOpen) {
                    visibleItems.add(model);
                } else {
                    //收起时只显示前maxLabelCount个标签
                    if(labelCount < maxLabelCount) {
                        labelCount++;
                        visibleItems.add(model);
                    }
                }
            } else {
                // Rows of any other type are never filtered.
                visibleItems.add(model);
            }
        }

        // The head is added after the loop so it is not counted against any group, and it always
        // lands at position 0, which setSort relies on.
        visibleItems.add(0, new ItemModel(ItemModel.ITEM_SELECT_HEAD, null));
        // A full refresh is used because rows may appear or vanish anywhere and title summaries
        // may change.
        notifyDataSetChanged();
    }

    /**
     * Scans allItems rather than visibleItems, so checked labels hidden in a collapsed group still
     * appear in the summary. Matching starts at the title with the given id and stops at the next
     * title. A label counts if its id is true in either map, whatever its row type. For checked A
     * and C around an unchecked B, it returns A、C. It returns null when nothing in the group is
     * checked.
     */
    private String getSelectedLabelNames(String titleId) {
        String names = null;

        boolean found = false;
        int total = allItems.size();
        for(int i = 0; i < total; i++) {
            ItemModel model = allItems.get(i);
            if(model.type == ItemModel.ITEM_SELECT_TITLE) {
                // A later title ends the matched group, so labels of the following groups are not
                // added.
                if(found) {
                    break;
                }
                if(model.data instanceof LabelModel && ((LabelModel) model.data).getId().equals(titleId)) {
                    found = true;
                }
            } else if(model.type == ItemModel.ITEM_SELECT_BRAND || model.type == ItemModel.ITEM_SELECT_LABEL) {
                if(found && model.data instanceof LabelModel) {
                    LabelModel labelModel = (LabelModel) model.data;
                    String id = labelModel.getId();
                    if((attrSelected.containsKey(id) && attrSelected.get(id)) ||
                        (brandSelected.containsKey(id) && brandSelected.get(id))) {
                        names = (names == null) ? labelModel.getName() : (names + "、" + labelModel.getName());
                    }
                }
            }
        }
        return names;
    }

    /**
     * Only stores the values and refreshes no row. The head reads them when its layAllType row is
     * clicked.
     */
    public void setPositions(int groupPos, int childPos) {
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    /**
     * The row type comes straight from the ItemModel, so it has to be one of the four types
     * handled in createItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return (visibleItems != null ? visibleItems.size() : 0);
    }

    /**
     * Brand rows reuse the label layout but get a CheckLabelViewHolder, which reads and writes
     * brandSelected instead of attrSelected. Any other view type leaves the holder null.
     */
    @SuppressWarnings("unchecked")
    public FilterAdapter.FilterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        FilterViewHolder viewHolder = null;
        switch (viewType) {
            case ItemModel.ITEM_SELECT_HEAD :
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_head, parent, false);
                viewHolder = new HeadViewHolder(view);
                break;
            case ItemModel.ITEM_SELECT_TITLE :
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case ItemModel.ITEM_SELECT_LABEL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_label, parent, false);
                viewHolder = new LabelViewHolder(view);
                break;
            case ItemModel.ITEM_SELECT_BRAND:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_label, parent, false);
                viewHolder = new CheckLabelViewHolder(view);
                break;
            default:
                break;

        }

        return viewHolder;
    }

    /**
     * Hands the row's data object to the holder. Each holder checks the type itself, and the head
     * ignores it.
     */
    @SuppressWarnings("unchecked")
    public void bindItemViewHolder(FilterAdapter.FilterViewHolder holder, int position) {
        ItemModel model = visibleItems.get(position);
        holder.bind(model.data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder, and all of them
        // extend FilterViewHolder.
        bindItemViewHolder((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

/**
 * Sets the view's selected flag and its matching text color together. A null view is skipped.
 */
private void setTextState(TextView view, boolean selected){
    if(view != null) {
        view.setSelected(selected);
        if(selected)
            view.setTextColor(Color.parseColor("#fa4332"));// 选中的字体变成红色
        else
            view.setTextColor(Color.parseColor("#434742")); //未选中是默认的字体颜色
    }
}

    /**
     * Inner rather than static, so each holder reads and writes the adapter's maps and selectModel
     * and can call rebuildItems directly.
     */
    abstract class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(View itemView) {
            super(itemView);

        }

        abstract void bind(Object data);
    }

    /**
     * Holds the price range, the two toggles and the entry to AllTypeActivity. Its changes go
     * straight into selectModel and do not trigger rebuildItems.
     */
    private class HeadViewHolder extends FilterViewHolder implements View.OnClickListener {

        private RelativeLayout allTypeLayout;
        private EditText maxPriceEdit;
        private EditText minPriceEdit;
        private TextView onlyStockText;
        private TextView selfText;
        private TextView titleText;
        private TextView unusedText;
        private TextView priceText;
        private TextView moreText;//更多选项

        HeadViewHolder(View itemView) {
            super(itemView);
            allTypeLayout = (RelativeLayout) itemView.findViewById(R.id.layAllType);
            maxPriceEdit = (EditText) itemView.findViewById(R.id.etMaxPrice);
            minPriceEdit = (EditText) itemView.findViewById(R.id.etMinPrice);
            onlyStockText = (TextView) itemView.findViewById(R.id.tvOnlyLookStock);
            selfText = (TextView) itemView.findViewById(R.id.tvSelf);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            moreText = (TextView) itemView.findViewById(R.id.tvMore);

            // The typeface is applied only to the price and title labels, while moreText keeps its
            // own.
            Typeface typeface = FontManager.getTypeface(moreText.getContext());
            priceText.setTypeface(typeface);
            titleText.setTypeface(typeface);

            allTypeLayout.setOnClickListener(this);
            onlyStockText.setOnClickListener(this);
            selfText.setOnClickListener(this);

            // Each edit stores the parsed value. Clearing the field stores 0, no bound.
            maxPriceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    selectModel.setMaxPrice(s != null && s.length() > 0 ? Double.valueOf(s.toString()) : 0);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            minPriceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    selectModel.setMinPrice(s != null && s.length() > 0 ? Double.valueOf(s.toString()) : 0);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        /**
         * Rebinding calls setText, which fires the watchers. An empty string stores 0 again.
         */
        @Override
        void bind(Object data) {
            setTextState(selfText, selectModel.isSelf());
            setTextState(onlyStockText, selectModel.isOnlyLookStock());
            // A non-empty sort name replaces the default text and turns red. A null or empty name
            // falls back to the grey default.
            if(selectModel.getSortName() != null && selectModel.getSortName().length() > 0){
                moreText.setText(selectModel.getSortName());
                moreText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_500));
            } else {
                moreText.setText("全部");
                moreText.setTextColor(ContextCompat.getColor(
                        itemView.getContext(), R.color.grey_600));
            }

            // Prices are shown truncated to whole numbers. A stored 99.9 shows as 99, and the
            // watcher then stores 99.0 back into the model.
            if(selectModel.getMinPrice() > 0) {
                minPriceEdit.setText(String.valueOf((int) selectModel.getMinPrice()));
            } else {
                minPriceEdit.setText("");
            }
            if(selectModel.getMaxPrice() > 0) {
                maxPriceEdit.setText(String.valueOf((int) selectModel.getMaxPrice()));
            } else {
                maxPriceEdit.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            // Each toggle updates only its own text view, since no other row depends on these
            // flags.
            switch (v.getId()) {
                case R.id.layAllType:
                    // Passes the stored groupPos and childPos, which are -1 each if setPositions
                    // was never called.
                    Intent intent = new Intent(v.getContext(), AllTypeActivity.class);
                    intent.putExtra("groupPos", groupPos);
                    intent.putExtra("childPos", childPos);
                    v.getContext().startActivity(intent);
                    break;
                case R.id.tvOnlyLookStock:
                    selectModel.setOnlyLookStock(selectModel.isOnlyLookStock() ? false : true);
                    setTextState(onlyStockText, selectModel.isOnlyLookStock());
                    break;
                case R.id.tvSelf:
                    selectModel.setSelf(selectModel.isSelf() ? false : true);
                    setTextState(selfText, selectModel.isSelf());
                    break;
            }
        }
    }

    /**
     * label is the title bound last and is what the click handler toggles. It is null when the
     * row's data was not a LabelModel, which makes clicks do nothing.
     */
    private class TitleViewHolder extends FilterViewHolder {
        private TextView titleText;
        private TextView moreText;
        private LabelModel label;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            moreText = (TextView) itemView.findViewById(R.id.tvMore);
            Typeface typeface = FontManager.getTypeface(moreText.getContext());
            titleText.setTypeface(typeface);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the expansion changes which labels are visible, so the whole list
                    // is rebuilt.
                    if(label != null) {
                        if(titleSelected.containsKey(label.getId()) && titleSelected.get(label.getId()))
                            titleSelected.put(label.getId(), false);
                        else
                            titleSelected.put(label.getId(), true);
                        rebuildItems();
                    }
                }
            });
        }

        @Override
        void bind(Object data) {
            if(data instanceof LabelModel) {
                this.label = (LabelModel) data;
                titleText.setText(label.getName());
                // Built from the shared selection maps, so the summary follows each rebuild after
                // a label click.
                String names = getSelectedLabelNames(label.getId());
                if(names != null && names.length() > 0) {
                    moreText.setText(names);
                    moreText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_500));
                } else {
                    moreText.setText("全部");
                    moreText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_600));
                }
                // moreText's selected state mirrors whether this group is expanded.
                moreText.setSelected(titleSelected.containsKey(label.getId()) &&
                        titleSelected.get(label.getId()));
            } else {
                this.label = null;
                titleText.setText("");
                moreText.setText("全部");
                moreText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_600));
                moreText.setSelected(false);
            }
        }
    }

    /**
     * Attribute label row. A click flips attrSelected for its id and rebuilds, so both this row's
     * color and the owning title's summary refresh.
     */
    private class LabelViewHolder extends FilterViewHolder {
        private TextView labelText;
        private LabelModel label;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tvLabel);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(label != null) {
                        String id = label.getId();
                        // A missing id counts as unchecked, so the first click checks it.
                        boolean checked = attrSelected.containsKey(id) ?
                                attrSelected.get(id) : false;
                        if(checked)
                            attrSelected.put(id, false);
                        else
                            attrSelected.put(id, true);
                        rebuildItems();
                    }
                }
            });
        }

        @Override
        void bind(Object data) {
            if(data instanceof LabelModel) {
                this.label = (LabelModel) data;
                labelText.setText(label.getName());
                String id = label.getId();
                boolean checked = attrSelected.containsKey(id) ?
                        attrSelected.get(id) : false;
                setTextState(labelText, checked);
            } else {
                this.label = null;
                labelText.setText("");
                setTextState(labelText, false);
            }
        }
    }

    /**
     * Brand version of the label row. It behaves like LabelViewHolder but stores its state in
     * brandSelected.
     */
    private class CheckLabelViewHolder extends FilterViewHolder {
        private LabelModel label;
        private TextView labelText;

        CheckLabelViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tvLabel);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(label != null) {
                        boolean checked = brandSelected.containsKey(label.getId()) ?
                                brandSelected.get(label.getId()) : false;
                        if(checked)
                            brandSelected.put(label.getId(), false);
                        else
                            brandSelected.put(label.getId(), true);
                        rebuildItems();
                    }
                }
            });

        }

        @Override
        void bind(Object data) {
            if(data instanceof LabelModel) {
                this.label = (LabelModel) data;
                labelText.setText(label.getName());
                boolean checked = brandSelected.containsKey(label.getId()) ?
                        brandSelected.get(label.getId()) : false;
                setTextState(labelText, checked);
            } else {
                this.label = null;
                labelText.setText("");
                setTextState(labelText, false);
            }
        }
    }
}
