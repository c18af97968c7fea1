/*
 * A RecyclerView base that adds pull-to-refresh at the top and load-more at the bottom. Subclasses
 * supply the header and footer views and draw their states. setAdapter wraps the caller's adapter
 * in WrapAdapter, which puts the refresh view at position 0 when a refresh listener is set, and
 * the load-more view last when the footer is enabled and a load-more listener is set. DataObserver
 * forwards the inner adapter's events to the wrapper, shifted past that header. Dragging changes
 * the header's top margin, and releasing past the threshold starts a refresh; an idle scroll at
 * the end starts a load. The caller ends either one with onComplete or onCompleteNoMore, which
 * reset the shared refreshState and loadMoreState.
 */
package com.garralia.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseRecyclerView extends RecyclerView {

	/**
	 * WrapAdapter.getItemViewType returns these for the extra rows, so the wrapped adapter must
	 * not use these values as its own view types.
	 */
	public static final int TYPE_REFRESH = 1000001;
	public static final int TYPE_LOAD_MORE = 1000002;
	public static final int TYPE_EMPTY_VIEW = 1000003;
	/**
	 * Refresh and load-more states share numbers: STATE_RELEASE_TO_REFRESH equals STATE_COMPLETE,
	 * so releaseAction's STATE_COMPLETE case is the one taken after a pull past the threshold.
	 */
	protected static final int STATE_NORMAL = 0;
	protected static final int STATE_COMPLETE = 1;
	protected static final int STATE_RELEASE_TO_REFRESH = 1;
	protected static final int STATE_REFRESHING = 2;
	protected static final int STATE_DONE = 3;
	protected static final int STATE_LOADING = 0;
	protected static final int STATE_NO_MORE = 2;
	/**
	 * Finger travel is divided by this to get header travel; a 240 px drag moves the header 100
	 * px.
	 */
	private static final float RATIO = 2.4f;

	private View refreshView;
	private View loadMoreView;
	private View emptyView;
	/**
	 * Records whether dataObserver is registered on the current inner adapter, so setAdapter can
	 * unregister it before switching adapters.
	 */
	private boolean isRegisterDataObserver = false;
	private final AdapterDataObserver dataObserver = new DataObserver();
	private WrapAdapter wrapAdapter;
	private boolean enabledFooter = true;
	private int refreshState = STATE_NORMAL;
	private int loadMoreState = STATE_COMPLETE;
	/**
	 * Negative means no gesture start is recorded; ACTION_UP sets it back to -1.
	 */
	private float downY = -1;
	/**
	 * Cached header height, read lazily; 0 or less means not measured yet.
	 */
	private int refreshViewMinHeight = 0;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;

	public BaseRecyclerView(Context context) {
		super(context);
		init();
	}

	public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs inside each constructor and calls the abstract view getters, so a subclass's getters
	 * run before that subclass's own field initializers and must not depend on them.
	 */
	private void init() {
		isRegisterDataObserver = false;
		setOverScrollMode(OVER_SCROLL_NEVER);

		refreshView = getRefreshView();
		ViewGroup.LayoutParams lp_r = refreshView.getLayoutParams();
		if (lp_r == null) {
			lp_r = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			lp_r.width = LayoutParams.MATCH_PARENT;
			lp_r.height = LayoutParams.WRAP_CONTENT;
		}
		// Posted so it runs after layout, when the header's bottom is known; a negative top margin
		// of that size hides the header above the list.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				setRefreshViewHeight(-getRefreshViewMinHeight());
			}
		});
		refreshView.setLayoutParams(lp_r);

		loadMoreView = getLoadMoreView();
		ViewGroup.LayoutParams lp_l = loadMoreView.getLayoutParams();
		if (lp_l == null) {
			lp_l = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			lp_l.width = LayoutParams.MATCH_PARENT;
			lp_l.height = LayoutParams.WRAP_CONTENT;
		}
		loadMoreView.setLayoutParams(lp_l);
		// The footer stays hidden until onScrollStateChanged shows it.
		loadMoreView.setVisibility(GONE);
	}

	@NonNull
	protected abstract View getRefreshView();

	protected abstract void setRefreshState(@RefreshState int state, int percent);

	@NonNull
	protected abstract View getLoadMoreView();

	protected abstract void setLoadMoreState(@LoadMoreState int state);

	/**
	 * Disabling hides the footer; the onChanged call makes the wrapper recount its rows with or
	 * without the footer row.
	 */
	public void setEnabledByFooter(boolean enabledFooter) {
		this.enabledFooter = enabledFooter;

		if (!enabledFooter && loadMoreView != null) {
			loadMoreView.setVisibility(GONE);
		}
		dataObserver.onChanged();
	}

	/**
	 * Setting or clearing this listener adds or removes the header row, hence the full notify.
	 */
	public void setOnRefreshListener(@Nullable OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		dataObserver.onChanged();
	}

	public void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
		dataObserver.onChanged();
	}

	public void onComplete() {
		reset(false);
	}

	public void onCompleteNoMore() {
		reset(true);
	}

	/**
	 * Three cases. A running refresh is marked done and its percent animated from 100 to 0 over
	 * one second before the header hides. A running load only updates the footer state. Otherwise
	 * the header is drawn done at 0 and hidden after 500 ms.
	 */
	private void reset(boolean isNoMore) {
		if (refreshState == STATE_REFRESHING) {
			refreshState = STATE_DONE;
			loadMoreState = isNoMore ? STATE_NO_MORE : STATE_COMPLETE;
			setLoadMoreState(loadMoreState);
			setRefreshState(refreshState, 100);
			ValueAnimator animator = ValueAnimator.ofInt(100, 0);
			animator.setDuration(1000).start();
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int p = (int) animation.getAnimatedValue();
					setRefreshState(STATE_DONE, p);
					// The header is hidden once the animated percent drops to 1 or below;
					// releaseAction sees STATE_DONE and targets the hidden margin.
					if (p <= 1) {
						releaseAction();
					}
				}
			});
			animator.start();
		} else if (loadMoreState == STATE_LOADING) {
			refreshState = STATE_NORMAL;
			loadMoreState = isNoMore ? STATE_NO_MORE : STATE_COMPLETE;
			setLoadMoreState(loadMoreState);
		} else {
			refreshState = STATE_DONE;
			loadMoreState = STATE_COMPLETE;
			setRefreshState(refreshState, 0);
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					releaseAction();
				}
			}, 500);

			// By the time the delayed releaseAction runs, refreshState is already NORMAL, so it
			// takes the hide case.
			refreshState = STATE_NORMAL;
			loadMoreState = isNoMore ? STATE_NO_MORE : STATE_COMPLETE;
			setLoadMoreState(loadMoreState);
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		// A load starts only when the footer is enabled and has a listener, and no refresh is
		// running, and the footer is in STATE_COMPLETE. So both STATE_LOADING and STATE_NO_MORE
		// block further loads.
		if (state == RecyclerView.SCROLL_STATE_IDLE) {
			if (enabledFooter && onLoadMoreListener != null) {
				if (refreshState == STATE_REFRESHING || loadMoreState != STATE_COMPLETE) return;
				LayoutManager layoutManager = getLayoutManager();
				int lastVisiblePosition;
				if (layoutManager instanceof GridLayoutManager) {
					lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
				} else if (layoutManager instanceof StaggeredGridLayoutManager) {
					// A staggered grid reports one last position per span, and the largest is
					// used; for spans reporting 7 and 9 the result is 9.
					int[] positions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
					((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(positions);
					lastVisiblePosition = positions[0];
					for (int value : positions) {
						if (lastVisiblePosition < value) {
							lastVisiblePosition = value;
						}
					}
				} else {
					// Any other layout manager is cast to LinearLayoutManager.
					lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				}
				if (loadMoreView != null) {
					if (loadMoreView.getVisibility() != VISIBLE) {
						loadMoreView.setVisibility(VISIBLE);
					}
				}
				// Loads when the last adapter position (the footer row) is visible and there are
				// more items than attached children, that is, the list overflows the screen; with
				// 20 items, 8 children and last visible 19, it loads.
				if (layoutManager.getChildCount() > 0 && lastVisiblePosition >= (layoutManager.getItemCount() - 1)
						&& layoutManager.getItemCount() > layoutManager.getChildCount()) {
					loadMoreState = STATE_LOADING;
					setLoadMoreState(loadMoreState);
					// The 500 ms delay lets the footer show its loading state before the listener
					// runs.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							onLoadMoreListener.onLoadMore();
						}
					}, 500);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If no ACTION_DOWN reached this view for the gesture, the first event seen gives the
		// start position.
		if (downY < 0) {
			downY = event.getRawY();
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging 120 px down from downY gives a header pull of 50 px; an upward drag
				// gives a negative value.
				float moveH = 1F * (event.getRawY() - downY) / RATIO;
				// The header follows the finger only when it is attached to the list, a refresh
				// listener is set and no load is running.
				if (refreshView != null && refreshView.getParent() != null && onRefreshListener != null && loadMoreState != STATE_LOADING) {
					updateRefreshViewHeight((int) moveH);
				}
				break;
			case MotionEvent.ACTION_UP:
				downY = -1;
				if (refreshView != null && refreshView.getParent() != null && onRefreshListener != null && loadMoreState != STATE_LOADING) {
					// releaseAction runs before the state changes. After a pull past the threshold
					// it animates the margin to 0, fully showing the header; otherwise it hides
					// the header again.
					releaseAction();
					if (refreshState == STATE_RELEASE_TO_REFRESH) {
						refreshState = STATE_REFRESHING;
						setRefreshState(refreshState, 100);
						postDelayed(new Runnable() {
							@Override
							public void run() {
								onRefreshListener.onRefresh();
							}
						}, 500);
					}
				}
				break;
		}
		// Always passes the event on, so normal scrolling continues during a pull.
		return super.onTouchEvent(event);
	}

	private int getRefreshViewMinHeight() {
		// A read before layout returns 0, so the next call retries it.
		if (refreshView != null && refreshViewMinHeight <= 0) {
			refreshViewMinHeight = refreshView.getBottom();
		}
		return refreshViewMinHeight;
	}

	/**
	 * dis_Y is the pull distance. The margin becomes pull minus height: a pull of 0 keeps the
	 * header hidden, and a pull equal to its height brings its top to 0.
	 */
	private void updateRefreshViewHeight(int dis_Y) {
		if (refreshView != null && refreshState != STATE_REFRESHING) {
			setRefreshViewHeight(dis_Y - getRefreshViewMinHeight());

			// Past the threshold only when the header's top has moved below 0, meaning it was
			// pulled further than its own height.
			refreshState = refreshView.getTop() > 0 ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
			// With height 80 and pull 40 this gives 50. The percent is not clamped: an upward drag
			// gives a negative value and a long pull gives more than 100.
			int p = 100 * dis_Y / getRefreshViewMinHeight();
			setRefreshState(refreshState, p);
		}
	}

	/**
	 * Sets the header's top margin, not its height; it has no effect unless the params are
	 * MarginLayoutParams.
	 */
	private void setRefreshViewHeight(int top) {
		ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			((MarginLayoutParams) lp).setMargins(0, top, 0, 0);
			refreshView.setLayoutParams(lp);
		}
	}

	private void releaseAction() {
		if (refreshView != null) {
			int t;
			// Target margin: hidden for NORMAL and DONE, 0 for COMPLETE, which is also
			// release-to-refresh. A refresh in progress keeps the header where it is.
			switch (refreshState) {
				case STATE_NORMAL:
				case STATE_DONE:
					t = -getRefreshViewMinHeight();
					break;
				case STATE_COMPLETE:
					t = 0;
					break;
				default:
					return;
			}
			int l;
			ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
			if (lp instanceof MarginLayoutParams) {
				l = ((MarginLayoutParams) lp).topMargin;
			} else {
				// Without margin params the current value is taken as the target, so nothing
				// animates.
				l = t;
			}
			if (l != t) {
				// Animates the margin over 300 ms from its current value to the target.
				ValueAnimator animator = ValueAnimator.ofInt(l, t);
				animator.setDuration(300).start();
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setRefreshViewHeight((Integer) animation.getAnimatedValue());
					}
				});
				animator.start();
			}
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Stops listening to the previous inner adapter before replacing it.
		if (isRegisterDataObserver && wrapAdapter != null && wrapAdapter.adapter != null) {
			wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
			isRegisterDataObserver = false;
		}
		// A null adapter still gets a wrapper, which then holds only the header and footer rows.
		wrapAdapter = new WrapAdapter(adapter);
		super.setAdapter(wrapAdapter);
		// The RecyclerView observes the wrapper; the inner adapter's changes reach it through
		// dataObserver, which offsets them past the header.
		if (!isRegisterDataObserver && adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
			isRegisterDataObserver = true;
		}
		// Forces a full rebind so the new row count, including any extra rows, takes effect.
		dataObserver.onChanged();
	}

	@IntDef({STATE_NORMAL, STATE_COMPLETE, STATE_REFRESHING, STATE_DONE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface RefreshState {
	}

	@IntDef({STATE_LOADING, STATE_COMPLETE, STATE_NO_MORE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface LoadMoreState {
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Wraps the user's adapter and adds the refresh header and load-more footer items.
	 */
	private class WrapAdapter extends Adapter {
		Adapter adapter;

		WrapAdapter(Adapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * The footer is checked first, as the last position. With both listeners set and 5 inner
		 * items the count is 7: position 0 is the header, 6 is the footer and 3 maps to inner 2.
		 */
		@Override
		public int getItemViewType(int position) {
			if (enabledFooter && onLoadMoreListener != null && position == (getItemCount() - 1)) {
				return TYPE_LOAD_MORE;
			}
			if (onRefreshListener != null) {
				if (position == 0) {
					return TYPE_REFRESH;
				}
				position = position - 1;
			}
			// Positions the inner adapter cannot cover get type 0.
			return adapter != null && position < adapter.getItemCount() ? adapter.getItemViewType(position) : 0;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			switch (viewType) {
				case TYPE_REFRESH:
					// The header and footer rows each wrap the single view instance created in
					// init.
					return new ExtraViewHolder(refreshView);
				case TYPE_LOAD_MORE:
					return new ExtraViewHolder(loadMoreView);
				default:
					// Returns null when there is no inner adapter.
					return adapter != null ? adapter.onCreateViewHolder(parent, viewType) : null;
			}
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The header row needs no binding. The footer's shifted position is at least the inner
			// count, so the check below skips it too.
			if (onRefreshListener != null) {
				if (position == 0) {
					return;
				}
				position = position - 1;
			}
			if (adapter != null && position < adapter.getItemCount()) {
				adapter.onBindViewHolder(holder, position);
			}
		}

		@Override
		public int getItemCount() {
			// The inner count plus one for the header if a refresh listener is set, plus one for
			// the footer if it is enabled and has a listener.
			int count = 0;
			if (adapter != null) {
				count = adapter.getItemCount();
			}
			if (onRefreshListener != null) {
				count = count + 1;
			}
			if (enabledFooter && onLoadMoreListener != null) {
				count = count + 1;
			}
			return count;
		}

		@Override
		public void setHasStableIds(boolean hasStableIds) {
			if (adapter != null) {
				adapter.setHasStableIds(hasStableIds);
			}
		}

		@Override
		public long getItemId(int position) {
			// The extra rows report NO_ID; other positions get the same one-step shift as binding.
			if (onRefreshListener != null) {
				if (position == 0) {
					return NO_ID;
				}
				position = position - 1;
			}
			if (adapter != null && position < adapter.getItemCount()) {
				return adapter.getItemId(position);
			}
			return  NO_ID;
		}

		@Override
		public void onViewRecycled(ViewHolder holder) {
			if (adapter != null) {
				adapter.onViewRecycled(holder);
			}
		}

		@Override
		public boolean onFailedToRecycleView(ViewHolder holder) {
			return adapter != null ? adapter.onFailedToRecycleView(holder) : super.onFailedToRecycleView(holder);
		}

		@Override
		public void onViewAttachedToWindow(ViewHolder holder) {
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			// In a staggered grid the header and footer span every column.
			if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				int position = holder.getLayoutPosition();
				if ((onRefreshListener != null && position == 0) || (enabledFooter && onLoadMoreListener != null && position == (getItemCount() - 1))) {
					((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
				}
			}
			if (adapter != null) {
				adapter.onViewAttachedToWindow(holder);
			}
		}

		@Override
		public void onViewDetachedFromWindow(ViewHolder holder) {
			if (adapter != null) {
				adapter.onViewDetachedFromWindow(holder);
			}
		}

		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			if (adapter != null) {
				adapter.onAttachedToRecyclerView(recyclerView);
			}
		}

		@Override
		public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
			if (adapter != null) {
				adapter.onDetachedFromRecyclerView(recyclerView);
			}
		}

		private class ExtraViewHolder extends ViewHolder {
			ExtraViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

	/**
	 * Registered on the inner adapter by setAdapter. Whenever a refresh listener is set, it adds
	 * one to each position before passing the event to the wrapper, because of the header row;
	 * without it positions pass through unchanged.
	 */
	private class DataObserver extends AdapterDataObserver {
		@Override
		public void onChanged() {
			if (wrapAdapter != null) {
				// Also called directly by the setters to make the wrapper recount its rows.
				wrapAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			if (wrapAdapter != null) {
				if (onRefreshListener != null) {
					positionStart++;
				}
				wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
			}
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			if (wrapAdapter != null) {
				if (onRefreshListener != null) {
					positionStart++;
				}
				wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
			}
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			if (wrapAdapter != null) {
				if (onRefreshListener != null) {
					positionStart++;
				}
				wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
			}
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			if (wrapAdapter != null) {
				if (onRefreshListener != null) {
					positionStart++;
				}
				wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
			}
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			if (wrapAdapter != null) {
				if (onRefreshListener != null) {
					// Both ends shift together, so a move from inner 2 to inner 4 becomes a move
					// from 3 to 5.
					fromPosition++;
					toPosition++;
				}
				wrapAdapter.notifyItemMoved(fromPosition, toPosition);
			}
		}
	}
}
