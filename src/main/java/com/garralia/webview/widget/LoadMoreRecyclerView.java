package com.garralia.webview.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garralia.webview.R;

/**
 * RecyclerView that asks for the next page when it is scrolled to its last row. Once a load-more
 * listener is set, a footer row (layout_load_more) follows the items; getAdapter() returns the
 * wrapper that adds it, so its positions and view types are those of the whole list.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * View type of the footer row; the item adapters use positive types.
     */
    private static final int TYPE_FOOTER = -1001;

    private OnLoadMoreListener onLoadMoreListener;
    private WrapAdapter wrapAdapter;
    private ImageView footerIcon;
    private boolean hideFootView;
    private boolean loading;
    private boolean noMore;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The load has ended; noMore true stops further loads until reset().
     */
    public void onComplete(boolean noMore) {
        loading = false;
        this.noMore = noMore;
        updateFooter();
    }

    /**
     * Back to the first state (before a refresh): not loading, more to load.
     */
    public void reset() {
        loading = false;
        noMore = false;
        updateFooter();
    }

    /**
     * Hides or shows the footer row; loading on reaching the last row goes on either way.
     */
    public void isHideFootView(boolean hide) {
        if (hideFootView == hide) {
            return;
        }
        boolean hadFooter = hasFooter();
        hideFootView = hide;
        if (wrapAdapter != null && hadFooter != hasFooter()) {
            int position = wrapAdapter.getItemCount();
            if (hide) {
                wrapAdapter.notifyItemRemoved(position);
            } else {
                wrapAdapter.notifyItemInserted(position - 1);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * Loads when the list is scrolled (not on a layout pass, which reports 0, 0) with the last row in
     * view, the list has items, and no load runs and more is left.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onLoadMoreListener == null || loading || noMore || wrapAdapter == null || (dx == 0 && dy == 0)
                || wrapAdapter.adapter.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 1) {
            loading = true;
            updateFooter();
            onLoadMoreListener.onLoadMore();
        }
    }

    private boolean hasFooter() {
        return onLoadMoreListener != null && !hideFootView;
    }

    private void updateFooter() {
        if (footerIcon != null) {
            footerIcon.setImageResource(noMore ? R.drawable.no_more : R.drawable.load_nore);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The item adapter's rows followed by the footer row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Item changes keep their positions, since the footer comes after every item.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_load_more, parent, false)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                // The footer bound last is the one whose icon follows the state.
                footerIcon = holder.itemView.findViewById(R.id.tvLoadMore);
                updateFooter();
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }
}
