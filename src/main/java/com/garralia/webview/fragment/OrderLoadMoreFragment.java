/*
 * Shows one status tab of the user's orders. RefreshLayout provides pull-down refresh, and further
 * pages load when the LoadMoreRecyclerView fires its own load-more callback. List, delete and
 * receipt engines are built with getCacheKey(), and onEventMainThread acts only on DataEvents
 * carrying that key, ending the pull for each one before it branches on type. The shared page
 * counter is advanced by the load-more listener, reset by reload, read by the reply to choose
 * between replace and append, and stepped back on failure. Delete and receipt clicks are answered
 * only while this tab is the visible one, and four click types force a reload from page 1.
 */
package com.garralia.webview.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.OrderListAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.DeleteOrderEngine;
import com.garralia.webview.net.OrderListEngine;
import com.garralia.webview.net.ConfirmReceiptEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class OrderLoadMoreFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the tab index; onInit reads it back to pick the
     * status filter.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";

    /**
     * Next page to request, counting from 1. A reply that arrives while this is 1 or less replaces
     * the rows, and a later page appends to them.
     */
    private int page=1;
    private LoadMoreRecyclerView recyclerView;
    private OrderListAdapter adapter;
    private ImageView tipImage;
    private TextView tipText;
    private int deleteOrderPosition;
    private int takeGoodsPosition;

    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Puts the tab index into the arguments. onInit sends no request when getArguments() is null,
     * so the fragment must be made through this factory.
     */
    public static OrderLoadMoreFragment newInstance(int argPage) {
        OrderLoadMoreFragment fragment = new OrderLoadMoreFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, argPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView=(LoadMoreRecyclerView) contentView.findViewById(R.id.orderRecycleView);
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.layRefresh);
        // A pull-up on the refresh layout does nothing. Paging comes only from the recycler's own
        // load-more listener registered below.
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Advances the page before requesting it. ORDER_FAILURE steps it back, so going from 2 to
        // 3 and failing leaves 2, and the next load asks for 3 again.
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                onInit();
            }
        });
        tipImage = (ImageView) contentView.findViewById(R.id.ivTip);
        tipText = (TextView) contentView.findViewById(R.id.tvTip);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);//是否翻转
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        adapter=new OrderListAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The current page is requested as soon as the views exist. loadData also calls onInit and
        // sends a separate request for the same page.
        onInit();

    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    @Override
    protected void loadData() {
        onInit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Loads the list again from page 1. */
    private void reload() {
        recyclerView.reset();
        page=1;
        onInit();
    }

    /**
     * Sends one list request for the current tab and page. The reply comes back later as a
     * DataEvent handled in onEventMainThread.
     */
    private void onInit(){
        if(getArguments()!=null){
            int tab=getArguments().getInt(ARG_PAGE_KEY);
            Log.e("dev",tab+"状太");
            OrderListEngine engine=new OrderListEngine(getCacheKey());
            // the tab index selects the order status filter sent with the request
            switch (tab){
                case 0:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId()+"","",page+"");
                    break;
                case 1:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId()+"","3",page+"");
                    break;
                case 2:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId()+"","0",page+"");
                    break;
                case 3:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId()+"","2",page+"");
                    break;
                case 4:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId()+"","1",page+"");
                    break;
            }
            engine.execute();
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Events that carry a different message key are ignored. The key compared here is the one
        // every engine in this fragment is built with.
        if (event.message.equals(getCacheKey())) {
            // finishPull runs for every matching event before its type is checked, including
            // delete and receipt replies.
            refreshLayout.finishPull();
            switch (event.type) {
                case ORDER_SUCCESS:

                    // The page is read when the reply arrives: page 1 replaces the rows and later
                    // pages append. For example, page 2 returning 7 orders appends them and passes
                    // true to onComplete. Null data changes nothing in the adapter and passes true
                    // without calling list.size().
                    List list= (List) event.data;
                    if (event.data instanceof List){
                        if(page<=1){
                            adapter.replaceItems(list);
                        }else {
                            adapter.appendItems(list);

                        }
                    }
                    // The refresh layout is hidden while the adapter holds no rows and shown again
                    // once it holds any, checked after each list reply.
                    if (adapter.getItemCount()!=0){
                        refreshLayout.setVisibility(View.VISIBLE);
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // fewer than a full page of 10 means there is nothing more to load
                    recyclerView.onComplete(event.data==null||list.size()<10);
                    break;
                case ORDER_FAILURE:
                    // Stepping back undoes the advance made by load-more, so the same page is
                    // requested next time. The recycler is also told the load finished, with
                    // false.
                    if (page>1) page--;
                    recyclerView.onComplete(false);
                    showToast("获取订单失败");
                    break;
                case DELETE_ORDER_SUCCESS:
                    // event.data is unboxed to a boolean. A false result shows the failure toast
                    // and leaves the list unchanged.
                    if ((boolean)event.data){
                        adapter.removeItem(deleteOrderPosition);
                    }else {
                        showToast("删除失败");
                    }
                    break;
                case DELETE_ORDER_FAILURE:
                    showToast("删除失败");
                    break;
                case CONFIRMRECEIPT_SUCCESS:
                    if ((boolean)event.data){
                        adapter.removeItem(takeGoodsPosition);
                    }else {
                        showToast("收货失败");
                    }
                    break;
                case CONFIRMRECEIPT_FAILURE:
                    showToast("收货失败");
                    break;
            }

        }
    }

    @Override
    public void onEventMainThread(ClickEvent clickEvent) {
        switch (clickEvent.type){
            case DELETE_ORDER:
                // Every order tab made so far hears the click: only the tab on screen answers it.
                if (!getUserVisibleHint()) break;
                // The position is saved when the dialog opens, so even a cancelled dialog
                // overwrites it. On success, the row at this index is removed when the reply
                // arrives.
                deleteOrderPosition=clickEvent.position;
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定删除订单吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteOrderEngine engine=new DeleteOrderEngine(getCacheKey());
                                // The click's data, converted with toString, is sent together with
                                // the user's id as the delete parameters.
                                engine.setDeleteOrderParams(UserManager.getInstance().getUser().getDhsUserId()+"",clickEvent.data.toString());
                                engine.execute();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
           case TAKE_GOODS:
                // Every order tab made so far hears the click: only the tab on screen answers it.
                if (!getUserVisibleHint()) break;
                // The position is saved before the user answers, and CONFIRMRECEIPT_SUCCESS later
                // removes the row at this index.
                takeGoodsPosition=clickEvent.position;
                // The click's data must be a String, or this cast throws before the dialog
                // appears. The value is captured for the confirm listener.
                final String orderId= (String) clickEvent.data;
                Log.e("dev",takeGoodsPosition+"订单pay");
                new AlertDialog.Builder(getActivity())
                        .setMessage("你是否收到该订单商品？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming sends the user's id and the order id. The list
                                // changes only when a matching CONFIRMRECEIPT event later reaches
                                // onEventMainThread.
                                ConfirmReceiptEngine engine=new ConfirmReceiptEngine(getCacheKey());
                                engine.setParams(UserManager.getInstance().getUser().getDhsUserId()+"",""+orderId);
                                engine.execute();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            // These events reload the list from page one. FINISHPAY also triggers a reload
            // here.
            case TAKEDETAIS_GOODS:
                reload();
                break;
            case DETETE_OREDERS:
                reload();
                break;
            case UPDATA_COMMENT:
                reload();
                break;
            case FINISHPAY:
                reload();
                break;
        }
    }
}
