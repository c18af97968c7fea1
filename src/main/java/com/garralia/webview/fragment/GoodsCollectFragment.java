/*
 * Shows the user's collected goods in a two-column grid, then recommended goods once the
 * collection runs out. Collect and recommend requests each use their own engine, and their results
 * come back as DataEvents. A result is routed by its message: the fragment's cache key for
 * collects, or that key plus "Recommends" for recommendations. The page counters and noMoreData
 * are shared by the pull, load-more and event handlers. ClickEvents switch edit mode, search,
 * reload, or delete entries. In edit mode followView is visible, recommendation loading is
 * suppressed, and tapping followView asks for confirmation before cancelling the selected ids.
 */
package com.garralia.webview.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.GoodsListAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.net.CancelFollowEngine;
import com.garralia.webview.net.FollowListEngine;
import com.garralia.webview.net.GetGoodsRecommendsEngine;
import com.garralia.webview.net.GoodsFollowListEngine;
import com.garralia.webview.util.MessageDialog;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.widget.CustomToast;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsCollectFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the grid's span count and as the page threshold below which a collect result
     * replaces the list instead of extending it.
     */
    private static final int PAGE_SIZE = 2;

    private RefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private GoodsListAdapter adapter;
    private TextView followView;

    /**
     * Once true, load-more fetches recommendations instead of further collect pages.
     */
    private boolean noMoreData = false;
    /**
     * Next collect page to request; it is post-incremented when a request is sent, so it runs one
     * ahead of the page in flight.
     */
    private int page = 1;
    private int recommendPage = 1;
    private boolean editing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_collect;
    }

    @Override
    protected void initViews(View view) {

        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        followView = (TextView) view.findViewById(R.id.tvFollow);
        followView.setOnClickListener(this);

        setupRecyclerView();
        onInit();

        showLoading(getResources().getString(R.string.load_moring));
        // Counters are reset before the first request so it asks for collect page 1 and recommend
        // page 1.
        noMoreData = false;
        page = 1;
        recommendPage = 1;
        requestCollects();
    }

    @Override
    protected void loadData() {

        requestCollects();
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    private void onInit() {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts both lists from their first pages; the recycler is
                // reset before the new request.
                recyclerView.reset();
                noMoreData = false;
                page = 1;
                recommendPage = 1;
                requestCollects();

            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Collects are exhausted, so continue with recommendations; in edit mode, end the
                // load-more instead.
                if (noMoreData) {

                    if (followView.getVisibility() == View.VISIBLE) {
                        recyclerView.onComplete(false);
                        return;
                    }

                    requestRecommends();

                } else {
                    requestCollects();
                }
            }
        });
    }

    private void setupRecyclerView() {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), PAGE_SIZE);
        // Recommendation cells take one of the two spans, so two sit side by side; every other
        // view type fills the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                final int viewType = recyclerView.getAdapter().getItemViewType(position);
                switch (viewType) {

                    case ItemModel.ITEM_GOODS_RECOMMEND:
                        return 1;

                    default:
                        return PAGE_SIZE;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_8)));
        recyclerView.setItemAnimator(null);

        adapter = new GoodsListAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void requestCollects() {

        // Keyed by getCacheKey() so the result is handled by the first branch of
        // onEventMainThread(DataEvent).
        GoodsFollowListEngine engine = new GoodsFollowListEngine(getCacheKey());
        // Example: page 1 is requested and page becomes 2 before the result arrives.
        engine.loadGoodsCollects(page++);

        engine.execute();
    }

    private void requestRecommends() {

        // No recommendations are fetched while in edit mode.
        if (followView.getVisibility() == View.VISIBLE) {
            return;
        }

        // The "Recommends" suffix keeps these results apart from the collect results.
        GetGoodsRecommendsEngine engine = new GetGoodsRecommendsEngine(getCacheKey() + "Recommends", GetGoodsRecommendsEngine.TYPE_RECOMMEND_PAGED);
        engine.addPageParams(recommendPage++);

        engine.execute();
    }

    @Override
    @SuppressWarnings("all")
    public void onEventMainThread(DataEvent event) {

        // Cancel-follow results also arrive here, because CancelFollowEngine is built with the
        // same key.
        if (event.message.equals(getCacheKey())) {

            hideLoading();
            refreshLayout.finishPull();

            switch (event.type) {
                case GET_GOODS_COLLECTS_SUCCESS:
                    List goodsList = (List) event.data;

                    // page is already one past the page in flight: after page 1 it is 2, so 2 <= 2
                    // replaces the list; after page 2 it is 3, so the list is appended.
                    if (page <= PAGE_SIZE) {

                        adapter.setGoods(goodsList);

                        // An empty first page leaves edit mode and posts COLLECTION_ISNULL.
                        // Otherwise COLLECTION_NONULL is posted, but only when not editing.
                        if (goodsList == null || goodsList.size() == 0) {
                            adapter.setEditMode(false);
                            followView.setVisibility(View.GONE);
                            EventBus.getDefault().post(new ClickEvent(
                                    ClickEvent.Type.COLLECTION_ISNULL, null, null
                            ));
                        } else {
                            if (!editing)
                                EventBus.getDefault().post(new ClickEvent(
                                        ClickEvent.Type.COLLECTION_NONULL, null, editing));
                        }


                    } else {
                        adapter.appendGoods(goodsList);
                    }

                    // Fewer than 10 items, for example 6, is taken as the last collect page: the
                    // footer is hidden and recommendations start.
                    if (goodsList == null || goodsList.size() < 10) {
                        noMoreData = true;
                        recyclerView.isHideFootView(true);
                        requestRecommends(); //请求推荐接口
                    }

                    // Passes true when the collect page is missing or short. A null list
                    // short-circuits before size() is called.
                    recyclerView.onComplete(event.data == null || goodsList.size() < 10);

                    break;
                case GET_GOODS_COLLECTS_FAILURE:
                    // Undoes the post-increment so the next attempt asks for the same page.
                    page--;
                    recyclerView.onComplete(false);
                    showToast(event.data.toString());
                    break;

                case ATTENTION_SUCCESS:
                    CustomToast toast = new CustomToast(getContext(), "取消成功");
                    toast.show();

                    // After a successful cancel, both lists restart from page 1 and the selection
                    // is cleared.
                    noMoreData = false;
                    page = 1;
                    recommendPage = 1;
                    requestCollects();
                    requestRecommends();
                    adapter.clearSelection();
                    recyclerView.isHideFootView(true);

                    break;

                case ATTENTION_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        } else if (event.message.equals(getCacheKey() + "Recommends")) {

            refreshLayout.finishPull();

            switch (event.type) {
                case GET_GOODS_RECOMMENDS_SUCCESS:
                    if (event.data instanceof List) {
                        adapter.appendRecommended((List) event.data);
                    }
                    // Passes true only when the recommendation data is null.
                    recyclerView.onComplete(event.data != null ? false : true);
                    break;
                case GET_GOODS_RECOMMENDS_FAILURE:
                    recyclerView.onComplete(false);
                    // Rolls back the post-increment so the failed recommendation page is retried.
                    recommendPage--;
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    @Override
    @SuppressWarnings("all")
    public void onEventMainThread(ClickEvent event) {
        refreshLayout.finishPull();
        switch (event.type) {
            case COLLECTION_EDIT:
                // COLLECTION_EDIT turns edit mode off and hides followView. COLLECTION_FINISH
                // turns it on and shows followView.
                adapter.setEditMode(false);
                editing = false;
                followView.setVisibility(View.GONE);
                recyclerView.onComplete(false);
                recyclerView.isHideFootView(true);
                loadData();
                break;
            case COLLECTION_FINISH:
                adapter.setEditMode(true);
                editing = true;
                followView.setVisibility(View.VISIBLE);
                recyclerView.isHideFootView(true);
                loadData();

                requestRecommends();
                break;
            case SEARCH_ATTENTION_GOODS:
                // Uses the same cache key, so its result goes through the collect branch.
                // event.data is passed as the third argument.
                FollowListEngine engine = new FollowListEngine(getCacheKey());
                engine.setFollowListParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                        String.valueOf(UserManager.getInstance().getUser().getMemeberId()), (String) event.data, "", "", "");
                engine.execute();
                break;
            case FINISHCOLLECT:

                Log.i("更新收藏", "更新收藏2");
                noMoreData = false;
                // Reloads collects from page 1 without resetting the recycler or the selection.
                page = 1;
                recommendPage = 1;
                requestCollects();
                break;
            case DELETE_COLLECT:
                String id = (String) event.data;
                // The single id is Base64-encoded and goes through the same cancel request as the
                // dialog path.
                String ids = new String(Base64.encode(id.getBytes(), Base64.DEFAULT));
                CancelFollowEngine cancelEngine = new CancelFollowEngine(getCacheKey());
                cancelEngine.setCancelFollowParams("" + UserManager.getInstance().getUser().getDhsUserId(),
                        "" + UserManager.getInstance().getUser().getMemeberId(), ids.trim(), "1");
                cancelEngine.execute();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFollow:
                final String ids = adapter.getSelectedIds();
                final int count = adapter.getSelectedCount();
                // A null result from getSelectedIds() means there is nothing to cancel, so no
                // dialog is shown.
                if (ids != null) {

                    final MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
                    builder.setMessage("确定要取消关注这" + count + "中商品吗?");
                    builder.setTitle("");
                    // The positive button only dismisses; the cancel request is sent from the
                    // negative button.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // trim() removes the trailing line terminator that Base64.DEFAULT
                            // appends to the encoding.
                            String encodedIds = new String(Base64.encode(ids.getBytes(), Base64.DEFAULT));

                            CancelFollowEngine engine = new CancelFollowEngine(getCacheKey());
                            engine.setCancelFollowParams("" + UserManager.getInstance().getUser().getDhsUserId(),
                                    "" + UserManager.getInstance().getUser().getMemeberId(), encodedIds.trim(), "1");

                            engine.execute();

                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
        }
    }
}
