/*
 * Drives a RecyclerView of search results in which each Message2's code picks the row kind: 1080
 * shop, 1081 goods and 1082 a toggle row. onCreateViewHolder inflates a layout for each code, and
 * onBindViewHolder casts the holder back by the same code. Only the toggle row receives data and
 * the adapter's ExpandCallback. Clicking the toggle calls expand, which inserts a new goods
 * message at the toggle's index, or collapse, which removes the row just above it, and then flips
 * the message's enabled flag. Each change is made in place on the items list and followed by
 * notifyItemInserted or notifyItemRemoved.
 */
package com.garralia.webview.o2o.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.model.Message2;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Holds one Message2 per row, and its code field is the row's view type.
     */
    private List<Message2> items = new ArrayList<>();

    /**
     * Stores the given list by reference, so insertItem and removeItem later change the caller's
     * list; getItemCount treats null as zero rows.
     */
    public void setItems(List<Message2> items) {
        this.items = items;
    }

    /**
     * Callback invoked when the "more" item is toggled.
     */
    public interface ExpandCallback {
        /**
         * Called when the "more" item is opened.
         */
        void expand(Message2 message);

        /**
         * Called when the "more" item is closed.
         */
        void collapse(Message2 message);
    }

    /**
     * Inserts a goods item on expand and removes it again on collapse.
     */
    private ExpandCallback listener = new ExpandCallback() {
        @Override
        public void expand(Message2 message) {
            int position = message.position;
            // Code 1081 makes getItemViewType render this row with the goods layout. Example: with
            // the toggle at index 4, the goods row goes in at 4 and the toggle moves to 5.
            Message2 goods = new Message2(1081, null);
            insertItem(goods, position);
        }

        @Override
        public void collapse(Message2 message) {
            // MoreViewHolder sets position to the row just above the toggle's current index.
            // After expand, that row holds the inserted goods row, which is the row removed here.
            int position = message.position;
            // Example: expand at index 4 pushed the toggle to 5, so 5 - 1 = 4 removes the goods
            // row.
            removeItem(position);
        }
    };

    // View types: 1080 shop, 1081 goods, 1082 "more" toggle
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1080:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_shop, parent, false);
                holder = new ShopViewHolder(view);
                break;
            case 1081:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_goods, parent, false);
                holder = new GoodsViewHolder(view2);
                break;
            case 1082:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_more, parent, false);
                holder = new MoreViewHolder(view1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same code as onCreateViewHolder, so each cast matches the holder created
        // for that type; the shop and goods bind methods have empty bodies.
        switch (getItemViewType(position)) {
            case 1080:
                ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
                shopViewHolder.bind(items.get(position), position);
                break;
            case 1081:
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                goodsViewHolder.bind(items.get(position), position);
                break;
            case 1082:
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                // The position passed here is fixed at bind time, so the click handler reads
                // getAdapterPosition instead, because inserts and removals shift rows after
                // binding.
                moreViewHolder.bind(items.get(position), position, listener);
                break;
        }
    }

    /**
     * Removing and notifying at the same index lets RecyclerView animate only that row; an index
     * outside the list makes List.remove throw.
     */
    protected void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * position may equal the list size to append; the notify call uses the same index so only the
     * new row is animated in.
     */
    public void insertItem(Message2 message, int position) {
        items.add(position, message);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the code doubles as the view type, an item must carry 1080, 1081 or 1082 for
        // onCreateViewHolder to build a holder.
        return items.get(position).code;
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_shop)
        ImageView mImageShop;
        @Bind(R.id.tv_up_send)
        TextView mTvUpSend;
        @Bind(R.id.line)
        View mLine;
        @Bind(R.id.tv_send_price)
        TextView mTvSendPrice;
        @Bind(R.id.tv_distance)
        TextView mTvDistance;

        ShopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Message2 message2, int position) {

        }
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_goods)
        ImageView mImageGoods;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.test)
        TextView mTest;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_old_price)
        TextView mTvOldPrice;

        GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Message2 message2, int position) {

        }

    }

    /**
     * mContainer is the click target and image is the arrow that animateRotation turns.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_show)
        TextView mTvShow;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.container)
        RelativeLayout mContainer;

        MoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The message's enabled flag holds the open or closed state. Each click reads the
         * holder's current adapter position.
         */
        public void bind(final Message2 message, final int position, final ExpandCallback listener) {

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Order matters here: position is set before the callback reads it, and
                        // the flag flips only after the callback, so the next click takes the
                        // other branch.
                        if (message.getEnabled()) {
                            message.position = getAdapterPosition() - 1;
                            listener.collapse(message);
                            message.setEnabled(false);
                            // Turns the arrow from -180 back to 0 degrees; the expand branch runs
                            // from 0 to -180, so the arrow's angle follows the flag.
                            animateRotation(-180f, 0);
                        } else {
                            message.position = getAdapterPosition();
                            listener.expand(message);
                            message.setEnabled(true);
                            animateRotation(0, -180f);
                        }
                    }
                }
            });
        }

        @TargetApi(11)
        private void animateRotation(float from, float to) {
            // Below API 11 the arrow keeps its angle, but the row is still inserted or removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
                // 500 ms, slowing down toward the end.
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame sets the rotation straight from the animated float, so a
                        // click during an animation starts a new animator from that branch's fixed
                        // start angle.
                        image.setRotation((Float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }
        }
    }
}
