/*
 * Shows one status tab of the user's orders in a pull-to-refresh list. It loads pages through
 * OrderListEngine and lets the user delete an order or confirm its receipt through dialogs. Each
 * engine is built with getCacheKey(), and onEventMainThread acts only on DataEvents whose message
 * equals that key, so onInit, the engines and the handler form one request-and-reply loop. The
 * page counter is shared: pulls set or advance it before onInit, and the reply reads it to choose
 * between replacing and appending, stepping it back on failure. Row positions saved in fields tie
 * each dialog to the row removed when its result arrives.
 */
package com.garralia.webview.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class OrderListFragment2 extends BaseFragment {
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
    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    private ImageView tipImage;
    private TextView tipText;
    /**
     * The receipt position is saved when its confirm dialog opens and the delete position when the
     * delete is confirmed; both are read back when the result event arrives. A second click before
     * that result arrives overwrites them.
     */
    private int deleteOrderPosition;
    private int takeGoodsPosition;

    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Puts the tab index into the arguments. onInit sends no request when getArguments() is null,
     * so a fragment made without this factory never loads.
     */
    public static OrderListFragment2 newInstance(int argPage) {
        OrderListFragment2 fragment = new OrderListFragment2();

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, argPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView=(RecyclerView) contentView.findViewById(R.id.orderRecycleView);
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.layRefresh);
        // Pull-down restarts from page 1. Pull-up advances the page before requesting it, and
        // ORDER_FAILURE undoes that advance: from page 2, a pull-up asks for page 3, and a failure
        // drops it back to 2 so the next pull asks for 3 again.
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                reload();
            }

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
        // With no item animator, rows removed after a delete or a receipt vanish at once instead
        // of animating out.
        recyclerView.setItemAnimator(null);
        adapter=new OrderListAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The current page is requested as soon as the views exist. loadData also calls onInit, so
        // each call sends its own request for the same page.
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
        page=1;
        onInit();
    }

    /**
     * Sends one list request for the current tab and page. The reply comes back later as a
     * DataEvent, and onEventMainThread decides what to do with it.
     */
    private void onInit(){
        if(getArguments()!=null) {
            int tab = getArguments().getInt(ARG_PAGE_KEY);
            Log.e("dev", tab + "状太");
            OrderListEngine engine = new OrderListEngine(getCacheKey());
            // the tab index selects the order status filter sent with the request
            switch (tab) {
                case 0:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId() + "", "", page + "");
                    break;
                case 1:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId() + "", "3", page + "");
                    break;
                case 2:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId() + "", "0", page + "");
                    break;
                case 3:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId() + "", "2", page + "");
                    break;
                case 4:
                    engine.setOrderParams(UserManager.getInstance().getUser().getDhsUserId() + "", "1", page + "");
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
            switch (event.type) {
                case ORDER_SUCCESS:

                    // The page is read when the reply arrives, not when it was requested. Null
                    // data skips both replace and append and ends the pull through
                    // finishPullNoMore instead of finishPull.
                    List list= (List) event.data;
                    if (event.data instanceof List){
                        if(page<=1){
                            adapter.replaceItems(list);
                        }else {
                            adapter.appendItems(list);

                        }
                        refreshLayout.finishPull();
                    }else{
                        refreshLayout.finishPullNoMore();
                    }

                    break;
                // A failure shows a toast, steps back a pulled-up page and finishes the pull indicator.
                case ORDER_FAILURE:
                    showToast("获取订单失败");
                    if(page>1){
                        page--;
                    }
                    refreshLayout.finishPull();
                    break;
                case DELETE_ORDER_SUCCESS:
                    // event.data is unboxed to a boolean. A false result shows the failure toast
                    // and leaves the list unchanged.
                    if ((boolean)event.data){
                        // Removes the row at the position saved when the delete was confirmed, not a row
                        // looked up by order id.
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
                final int position=clickEvent.position;
                // The position is captured now but is copied into deleteOrderPosition only when
                // the user confirms, so cancelling keeps the previous value.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定删除订单吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteOrderPosition=position;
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
                // Unlike delete, this position is saved as soon as the dialog opens, so a
                // cancelled dialog still overwrites it.
                takeGoodsPosition=clickEvent.position;
                // The click's data must be a String, or this cast throws before the dialog
                // appears. The value is captured for the confirm listener.
                final String orderId= (String) clickEvent.data;
                Log.e("dev",takeGoodsPosition+"订单1");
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
            // These events only reload the list, starting again from page 1.
            case TAKEDETAIS_GOODS:
                reload();
                break;
            case DETETE_OREDERS:
                reload();
                break;
            case UPDATA_COMMENT:
                reload();
                break;
        }
    }
}
