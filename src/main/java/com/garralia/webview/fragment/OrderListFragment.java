/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list and handles deleting an
 * order and confirming its receipt. Each request goes out through OrderListEngine with a status
 * chosen from the tab index in the arguments and with the current page. Its reply returns as a
 * DataEvent keyed by getCacheKey() and either replaces or extends the adapter's items. Delete and
 * receipt clicks arrive as ClickEvents: they record the row position, confirm in a dialog and send
 * a request whose reply removes that row. The page field is shared by the refresh, load-more,
 * request and reply paths, so each must keep it in step.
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
import com.garralia.webview.net.ConfirmReceiptEngine;
import com.garralia.webview.net.DeleteOrderEngine;
import com.garralia.webview.net.OrderListEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class OrderListFragment extends BaseFragment{

    /**
     * Bundle key for the tab index, written by newInstance and read again on every request in
     * onInit.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";

    private LoadMoreRecyclerView orderList;
    private OrderListAdapter adapter;
    private ImageView tipIcon;
    private TextView tipText;

    /**
     * Set when a delete or receipt click is accepted and read only when the matching success reply
     * arrives, so the row removed is the one clicked before the request went out.
     */
    private int pendingDeletePosition;
    private int pendingReceiptPosition;
    private RefreshLayout refreshLayout;
    /**
     * One-based page of the latest request; at 1 the reply replaces the list, above 1 it is
     * appended.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }
    /**
     * Stores the tab index in the arguments, where onInit reads it on every fetch; the parameter
     * is the tab, not a result page.
     */
    public static OrderListFragment newInstance(int page){
        OrderListFragment fragmentFirst = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE_KEY,page);
        fragmentFirst.setArguments(bundle);
        return fragmentFirst;
    }

    @Override
    protected void initViews(View view) {
        orderList = (LoadMoreRecyclerView) view.findViewById(R.id.orderRecycleView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {

            }
        });
        orderList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so the reply handler sees a value above 1
                // and appends; if the request fails, the handler steps it back.
                page++;
                onInit();
            }
        });
        tipIcon = (ImageView)view.findViewById(R.id.ivTip);
        tipText = (TextView)view.findViewById(R.id.tvTip);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderList.setLayoutManager(mLayoutManager);

        orderList.setItemAnimator(null);
        orderList.setHasFixedSize(true);
        orderList.setAdapter(adapter = new OrderListAdapter());
        // The first page is requested as soon as the views exist; loadData calls onInit as well.
        onInit();
    }

    @Override
    protected void loadData() {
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

    /** Loads the list again from page 1. */
    private void reload() {
        // Resetting the recycler and the page before the request sends the reply through the
        // replace branch.
        orderList.reset();
        page = 1;
        onInit();
    }

    private void onInit(){
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which selects the unfiltered case; values
            // outside 0 to 4 reach execute with no parameters set by this method.
            int mPage = getArguments().getInt(ARG_PAGE_KEY);
            Log.e("debug",mPage+"状太");
            OrderListEngine engine = new OrderListEngine(getCacheKey());
            // the tab index selects the order status filter
            switch (mPage){
                case 0:
                    // The cases differ only in the status string; the page goes as its decimal
                    // text, e.g. page 2 becomes "2".
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),"",""+page);
                    break;
                case 1:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),"3",""+page);
                    break;
                case 2:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),"0",""+page);
                    break;
                case 3:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),"2",""+page);
                    break;
                case 4:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),"1",""+page);
                    break;
            }
            engine.execute();
        }
    }
   @Override
    public void onEventMainThread(DataEvent event) {
        // Only replies whose message equals this fragment's cache key, the same key its engines
        // are built with, are handled, so replies for other tabs are ignored. The pull indicator
        // stops for every matching reply, delete and receipt replies included.
        if ( event.message.equals(getCacheKey())) {
            refreshLayout.finishPull();
            switch (event.type) {
                case ORDER_SUCCESS: {
                    List items = (List) event.data;
                    // A null result fails the instanceof test and leaves the adapter untouched.
                    if (items instanceof List) {
                        if (page <= 1) {
                            adapter.replaceItems(items);
                        } else {
                            adapter.appendItems(items);
                        }
                    }
                    // The refresh layout is hidden when the adapter ends up empty, e.g. a first
                    // page with zero orders, and shown again once any item exists.
                    if(adapter.getItemCount() != 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // The flag is true when the data is null or fewer than 10 orders came back,
                    // e.g. 7 gives true and 10 gives false. The null check comes first, so size()
                    // is never called on a null list.
                    orderList.onComplete(event.data == null || items.size() < 10);
                    break;
                }
                case ORDER_FAILURE:
                    // Undoing the load-more increment makes the next load-more ask for the same
                    // page again, e.g. page 3 fails, drops to 2, and the next scroll requests 3;
                    // page 1 is left as it is.
                    if (page > 1) {
                        page--;
                    }
                    orderList.onComplete(false);
                    showToast("获取订单失败");
                    break;
                case DELETE_ORDER_SUCCESS:
                    // The reply carries a boolean; only true removes the stored row, and false
                    // shows the same toast as a failed request.
                    boolean isDelete = (boolean)event.data;
                    if(isDelete){
                        adapter.removeItem(pendingDeletePosition);
                    }else {
                        showToast("删除失败");
                    }

                    break;
                case DELETE_ORDER_FAILURE:
                    showToast("删除失败");
                    break;
                case CONFIRMRECEIPT_SUCCESS:
                    boolean isReceipt = (boolean)event.data;
                    if(isReceipt){
                        adapter.removeItem(pendingReceiptPosition);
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
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case DELETE_ORDER:
                // Every order tab made so far hears the click: only the tab on screen answers it.
                if (!getUserVisibleHint()) break;
                // The position is kept now because the delete reply comes back later as a
                // DataEvent that does not carry it.
                pendingDeletePosition = event.position;
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定删除订单吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteOrderEngine engine = new DeleteOrderEngine(getCacheKey());
                                // The order id comes from the click's data and is sent with the
                                // current user's id; the row goes only when the reply confirms.
                                engine.setDeleteOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), event.data.toString());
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
                pendingReceiptPosition = event.position;
                // The order id is held in a final local so the dialog's listener can still read it
                // after this method returns.
                final String orderId = (String) event.data;
                Log.e("debug",pendingReceiptPosition+"订单all");
                new AlertDialog.Builder(getActivity())
                        .setMessage("你是否收到该订单商品？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConfirmReceiptEngine engine = new ConfirmReceiptEngine(getCacheKey());
                                engine.setParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), ""+orderId);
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
           // These events refetch from page 1, so the response replaces the list.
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
                Log.i("执行了all--","true");
                reload();
                break;

        }
    }
}
