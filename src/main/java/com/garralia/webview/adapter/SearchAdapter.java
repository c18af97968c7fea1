/*
 * Feeds a RecyclerView on a search page from a list of ItemModel entries, each holding a type and
 * a data object. getItemViewType returns the entry's type, createHolder inflates the matching
 * layout, and bindHolder passes the entry's data to that holder. The layouts are the hot-search
 * header, history title, history entry, clear-history button and empty-history notice. Holders
 * never call back into the adapter; their clicks are posted as ClickEvent objects on the default
 * EventBus. tailOffset, derived from the public hasHeader flag in setItems, decides which history
 * entry is flagged as last.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.SearchModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Never reassigned, so setItems clears and refills this same list.
     */
    private List<ItemModel> items = new ArrayList<ItemModel>();

    /**
     * Distance from the end of items at which a history entry counts as last; it stays 0 until the
     * first setItems call.
     */
    private int tailOffset;

    /**
     * Read only inside setItems, so it must be set before that call for tailOffset to match it.
     */
    public boolean hasHeader;

    /**
     * Null or empty input leaves an empty list. For example, hasHeader true gives tailOffset 2, so
     * with five items position 3 is the last-history candidate; hasHeader false gives 1, the final
     * position.
     */
    public void setItems(List<ItemModel> products) {
        items.clear();
        if (products != null && products.size() > 0) {
            this.items.addAll(products);
        }
        if(hasHeader) {
            tailOffset = 2;
        } else {
            tailOffset = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchAdapter.SearchBaseHolder createHolder(ViewGroup parent, int viewType) {
        SearchAdapter.SearchBaseHolder holder = null;
        switch (viewType) {
            case ItemModel.SEARCH_HEAD: // hot search header
                holder = new SearchAdapter.HotSearchHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_head, parent, false));
                break;
            case ItemModel.SEARCH_HISTORY_HEAD: // history title
                holder = new SearchAdapter.HistoryTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_history_title, parent, false));
                break;
            case ItemModel.SEARCH_HISTORY: // history entry
                holder = new SearchAdapter.HistoryHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_history, parent, false));
                break;
            case ItemModel.CLEAR_HISTORY: // clear history button
                holder = new SearchAdapter.ClearHistoryHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_clear_history, parent, false));
                break;
            case ItemModel.SEARCH_HISTORY_NULL: // empty history
                holder = new SearchAdapter.NullHistoryHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_history_null, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type doubles as the view type, so it must be one of the ItemModel constants
        // that createHolder handles.
        return items.get(position).type;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchAdapter.SearchBaseHolder) holder, position);
    }

    public void bindHolder(SearchAdapter.SearchBaseHolder holder, int position) {
        // the last history entry is flagged so it is drawn without a margin
        if (holder instanceof SearchAdapter.HistoryHolder) {
            ((SearchAdapter.HistoryHolder) holder).isLast =
                    position == items.size() - tailOffset && items.get(position).type == ItemModel.SEARCH_HISTORY;
        }
        // isLast is written before bindData because HistoryHolder reads it there to pick its
        // margin view. Both checks must pass: the position equals size minus tailOffset, and the
        // entry there is a history entry.
        holder.bindData(items.get(position).data);
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Common base so bindHolder can pass any entry's data through one abstract call.
     */
    abstract class SearchBaseHolder extends RecyclerView.ViewHolder {

        SearchBaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(Object data);
    }

    class HotSearchHolder extends SearchAdapter.SearchBaseHolder {

        private TagFlowLayout flowLayout;
        private TextView replaceButton;
        private TextView hotSearchView;

        HotSearchHolder(View itemView) {
            super(itemView);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
            replaceButton = (TextView) itemView.findViewById(R.id.tvReplace);
            hotSearchView = (TextView) itemView.findViewById(R.id.tvHotSearch);
            // Bold is applied once at creation because this label does not change between binds.
            hotSearchView.getPaint().setFakeBoldText(true);
            replaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries no view or payload; subscribers only learn that the replace button
                    // was tapped.
                    ClickEvent event = new ClickEvent(ClickEvent.Type.SEARCH_REPLACE, null, null);
                    EventBus.getDefault().post(event);
                }
            });
        }

        @Override
        void bindData(Object items) {
            // Data that is not a List yields no tags. Otherwise each element is cast to
            // SearchModel and its full name becomes one tag, in list order.
            List<String> keywords = new ArrayList<>();
            if (items instanceof List) {
                List<SearchModel> itemList = (List<SearchModel>) items;
                for (SearchModel item : itemList) {
                    keywords.add(item.getFullName());

                }
            }
            // A new TagAdapter is set on every bind, so the tags always match the latest data.
            flowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(keywords) {
                @Override
                public View getView(FlowLayout parent, int position, final String tag) {
                    TextView txtView = (TextView) LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.item_hot_search_textview, parent, false);
                    txtView.setText(tag);
                    txtView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts the tapped view together with its keyword.
                            ClickEvent event = new ClickEvent(ClickEvent.Type.SEARCH_HOT_LABEL, v, tag);
                            EventBus.getDefault().post(event);
                        }
                    });
                    return txtView;
                }
            });
        }
    }

    class HistoryTitleHolder extends SearchAdapter.SearchBaseHolder {

        private TextView titleView;

        HistoryTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvHistorySearch);
            // Bold is set once, since the title text comes from the layout and is never rebound.
            titleView.getPaint().setFakeBoldText(true);
        }

        @Override
        void bindData(Object items) {

        }
    }

    class HistoryHolder extends SearchAdapter.SearchBaseHolder {

        private TextView textView;
        /**
         * Paired with marginView: after a String bind exactly one of the two is visible, chosen by
         * isLast.
         */
        private final View noMarginView;
        private final View marginView;
        private String keyword;
        /**
         * Written by the adapter's bindHolder just before each bindData call.
         */
        boolean isLast;

        HistoryHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvHistorySearch);
            marginView = itemView.findViewById(R.id.view_margin);
            noMarginView = itemView.findViewById(R.id.view_no_margin);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null after a bind with non-String data, in which case the click posts
                    // nothing.
                    if(keyword != null) {
                        ClickEvent event = new ClickEvent(ClickEvent.Type.SEARCH_HISTORY, v, keyword);
                        EventBus.getDefault().post(event);
                    }
                }
            });
        }

        @Override
        void bindData(Object items) {
            // Non-String data clears keyword, so the row's click posts nothing; the text and
            // margin views keep whatever an earlier bind set.
            if(items instanceof String) {
                keyword = ((String) items);
                if (!isLast) {
                    marginView.setVisibility(View.VISIBLE);
                    noMarginView.setVisibility(View.GONE);
                } else {
                    // The last history entry keeps its full text and the no-margin view is shown.
                    marginView.setVisibility(View.GONE);
                    noMarginView.setVisibility(View.VISIBLE);
                }
                textView.setText(keyword);
            } else {
                keyword = null;
            }

        }
    }

    class ClearHistoryHolder extends SearchAdapter.SearchBaseHolder {

        private RelativeLayout clearButton;

        ClearHistoryHolder(View itemView) {
            super(itemView);
            clearButton = (RelativeLayout) itemView.findViewById(R.id.tvClearHistory);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the clear request with no view or payload.
                    ClickEvent event = new ClickEvent(ClickEvent.Type.SEARCH_CLEAR_HISTOR, null, null);
                    EventBus.getDefault().post(event);
                }
            });

        }

        @Override
        void bindData(Object items) {
        }
    }

    class NullHistoryHolder extends SearchAdapter.SearchBaseHolder {

        NullHistoryHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object items) {

        }
    }
}
