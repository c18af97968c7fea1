/*
 * Builds a pull-to-refresh grid of home goods on a three-column GridLayoutManager. Its span lookup
 * lets two item types sit one per column, while every other type fills a whole row. The pull
 * listener and the recycler's load-more listener are wired in onInit once the views exist, and the
 * page counter is set to 1 both at setup and whenever a refresh starts.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.HomeGoodsAdapter2;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.util.GridSpacingDecoration2;
import com.garralia.webview.widget.HomeHeadView;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

public class HomeTabPageFragment extends BaseFragment {

    /**
     * Columns per row; full-width items use this same value as their span, so changing it keeps
     * them across the whole row.
     */
    private static final int SPAN_COUNT = 3;
    private RefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private HomeGoodsAdapter2 adapter;
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hometabpage;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        refreshLayout.setRefreshView(new HomeHeadView());
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                // The lookup asks the recycler's adapter at layout time, so it relies on the
                // adapter set further down. With three columns, three one-span items share a row
                // and any other type takes all three.
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    // view types 1002 and 1053 take a single column
                    case ItemModel.ITEM_HOME_HOT:
                    case ItemModel.ITEM_GOODS_RECOMMEND:
                        spanSize = 1;
                        break;
                    default:
                        spanSize = SPAN_COUNT;
                        break;
                }
                return spanSize;
            }
        });
        // With no item animator the recycler plays no add, remove or change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpacingDecoration2(getResources().getDimensionPixelSize(R.dimen.space_8)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new HomeGoodsAdapter2());
        onInit();
        page =1;
    }

    @Override
    protected void loadData() {

    }

    private void onInit() {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                // Clearing the recycler's load-more state and putting page back to 1 together make
                // the next load start again from the first page.
                recyclerView.reset();
                page =1;
            }

            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }


}
