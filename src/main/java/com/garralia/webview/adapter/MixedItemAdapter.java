/*
 * Shows a mixed list of comment-related rows, where each ItemModel's type picks the layout and its
 * data object fills the row. COMMENT_LIST rows use item_assess_center and show a goods image and
 * name, plus a comment button that opens the post-comment screen for that goods.
 * COMMENT_LIST_SUCCESS rows use item_thanks_comment and bind nothing. replaceItems swaps the
 * contents and refreshes every row.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class MixedItemAdapter extends RecyclerView.Adapter {

    private List<ItemModel> items = new ArrayList<>();

    public void replaceItems(List<ItemModel> items){
        // Clearing first means null or empty input leaves the list empty.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // Only the two comment types get a holder.
        BaseItemHolder holder = null;
        switch (viewType){
            case ItemModel.COMMENT_LIST_SUCCESS:
                View thanksView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thanks_comment, parent, false);
                holder = new ThanksViewHolder(thanksView);
                break;
            case ItemModel.COMMENT_LIST:
                View assessView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_center, parent, false);
                holder = new AssessViewHolder(assessView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is what onCreateViewHolder receives as viewType.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseItemHolder)holder,position);
    }

    public void bindViewHolder(BaseItemHolder holder,int position) {
        ItemModel item = items.get(position);
        // item.data must be a GoodsModel for COMMENT_LIST rows, since AssessViewHolder casts it;
        // the thanks holder keeps the base class's empty bind.
        holder.bind(item.data);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class BaseItemHolder extends RecyclerView.ViewHolder{

        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        void bind(Object data) {

        }
    }

    class ThanksViewHolder extends BaseItemHolder{

        public ThanksViewHolder(View itemView) {
            super(itemView);
        }
    }
    class AssessViewHolder extends BaseItemHolder{
        private ImageView imageView;
        private TextView nameView;
        private TextView commentView;
        /**
         * Set on each bind and read when the comment button is tapped, so the tap uses the goods
         * currently shown.
         */
        private GoodsModel goods;

        public AssessViewHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.tvImg);
            nameView = (TextView) itemView.findViewById(R.id.tvGoodsContent);
            commentView = (TextView) itemView.findViewById(R.id.tvComment);
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the row's context to be an Activity.
                    ActivityNavigator.getInstance().openPostComment((Activity) itemView.getContext(), goods.getGoodsImg(), goods.getId());

                }
            });
        }

        @Override
        void bind(Object data) {
            super.bind(data);
            goods = (GoodsModel) data;

            // Glide shows the default head image while loading and if loading fails, then fades
            // the picture in.
            com.bumptech.glide.Glide.with(itemView.getContext()).load(goods.getGoodsImg())
                    .placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .crossFade()
                    .into(imageView);
            nameView.setText(goods.getGoodsName());
        }
    }
}
