/*
 * Lists the shops the logged-in user follows, one page at a time. loadData requests the page in
 * pageIndex. A pull resets it to 1, and reaching the end of the list increments it first. Results
 * return as DataEvent matched by cache key, build up in stores and go to the adapter, or switch to
 * the empty layout when there are none. A failed page moves pageIndex back so the same page is
 * asked for again.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.StoreCollectAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.FollowShopListEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectFragment extends BaseFragment {
  
  
    private StoreCollectAdapter storeAdapter;
    private int pageIndex = 1;
    /**
     * Keeps every page loaded so far, because the adapter is handed the whole list on each
     * success.
     */
    private List stores = new ArrayList();
    private LoadMoreRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private RefreshLayout refreshLayout;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_collect;
    }
    
    @Override
    protected void initViews(View view) {
        recyclerView   = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView);
        refreshLayout  = (RefreshLayout) view.findViewById(R.id.layRefresh);
        emptyLayout =  (LinearLayout)view.findViewById(R.id.llStore);   //显示空布局
       
        // The adapter is created before the listeners are set, so a refresh or load-more always
        // has an adapter to fill.
        onInit();
        initListeners();

    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.recycleView;
    }

    @Override
    protected void loadData() {
        // Expects UserManager to hold a user, since getDhsUserId is called on it directly. The
        // page number is sent as a string.
        FollowShopListEngine attentionEngine = new FollowShopListEngine(getCacheKey());
        attentionEngine.setFollowShopListParams(UserManager.getInstance().getUser().getDhsUserId(),
                pageIndex + "", "");
        attentionEngine.execute();
    }

    private void onInit(){
        LinearLayoutManager mCharLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mCharLayoutManager);
        recyclerView.setHasFixedSize(true);
        storeAdapter = new StoreCollectAdapter();
        recyclerView.setAdapter(storeAdapter);
    }
    
    private void initListeners() {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                // Resets the list's load-more state before reloading page 1, which clears stores
                // when the result arrives.
                recyclerView.reset();
                pageIndex = 1;
                loadData();

            }
        
            @Override
            public void onLoadMore() {
            
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increments before loading. The failure branch undoes it.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public void onEventMainThread(DataEvent dataEvent) {

        if(!dataEvent.message.equals(getCacheKey())){
            return;
        }

        hideLoading();
        refreshLayout.finishPull();
        switch (dataEvent.type) {
            case COLLECTION_STORE_SUCCESS:
                List list = (ArrayList) dataEvent.data;
                // Page 1 replaces the kept stores and later pages are added to them. No stores at
                // all hides the list and shows the empty layout.
                if (pageIndex == 1) {
                    stores.clear();
                }
                if (list != null) {
                    stores.addAll(list);
                }
                if(stores.size()==0){
                  refreshLayout.setVisibility(View.GONE);
                  emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    storeAdapter.setGoods(stores);
                }
                // Passes true when the page is null or has fewer than 10 stores. Example: a page
                // of 7 stores gives onComplete(true).
                recyclerView.onComplete(list == null || list.size() < 10);
                break;
            case COLLECTION_STORE_FAILURE:
                // Example: page 3 fails, so pageIndex goes back to 2 and the next scroll asks for
                // page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                recyclerView.onComplete(false);
                showToast(dataEvent.data.toString());
                break;


        }

    }
}
