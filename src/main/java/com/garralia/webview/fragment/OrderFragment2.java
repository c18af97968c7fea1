/*
 * Shows one tab of the user's orders as a paged list with pull-to-refresh and load-more, where the
 * tab index given to newInstance picks the order status that the request asks for. onInit builds
 * the request from that index and the page field. Replies come back as DataEvents tagged with this
 * fragment's cache key; page 1 replaces the list and later pages append to it. Delete and
 * confirm-receipt clicks record the row index, open a confirm dialog and send a request, and a
 * true reply removes that row. Several other click types reload the tab from page 1.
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

/**
 * 订单列表页
 */
public class OrderFragment2 extends BaseFragment {
    /**
     * Arguments key for the tab index; onInit reads it back with the same literal string.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    private OrderListAdapter adapter;
    /**
     * Row index recorded as soon as a DELETE_ORDER click arrives, before the dialog is confirmed,
     * and used when DELETE_ORDER_SUCCESS returns true.
     */
    private int deletePosition;
    /**
     * Row index recorded on a TAKE_GOODS click and removed from the list when
     * CONFIRMRECEIPT_SUCCESS returns true.
     */
    private int takeGoodsPosition;
    /**
     * Page sent with the next request. Pull-to-refresh and reload clicks reset it to 1, load-more
     * raises it, and a failure above page 1 lowers it.
     */
    private int page=1;
    private ImageView tipImage;
    private TextView tipText;


    /**
     * 显示加载更多的RecyclerView
     */
    private LoadMoreRecyclerView orderRecyclerView;
    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * The int is stored under ARG_PAGE and read back in onInit as the tab index, from 0 to 4, that
     * selects the status filter.
     */
    public static OrderFragment2 newInstance(int orderId) {

        OrderFragment2 fragment = new OrderFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        orderRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.orderRecycleView);
        refreshLayout= (RefreshLayout) view.findViewById(R.id.layRefresh);
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                    // Reset is called on the list before page 1 is requested again.
                    OrderFragment2.this.orderRecyclerView.reset();
                    page=1;
                    onInit();
            }

            @Override
            public void onLoadMore() {

            }
        });
        orderRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                  page++;
                  onInit();
            }
        });
        tipImage = (ImageView) view.findViewById(R.id.ivTip);
        tipText = (TextView) view.findViewById(R.id.tvTip);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, a row removed after a delete or a receipt disappears without
        // animation.
        orderRecyclerView.setItemAnimator(null);
        orderRecyclerView.setHasFixedSize(true);
        adapter = new OrderListAdapter();
        orderRecyclerView.setAdapter(adapter);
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

    private void onInit() {
        Bundle bundle = getArguments();
        // Without arguments, no request is sent.
        if (bundle != null) {
            int type = bundle.getInt("ARG_PAGE");
             Log.e("dev", type + "状太");
            OrderListEngine engine = new OrderListEngine(getCacheKey());
            // Maps the tab index to a status string: 0 sends an empty status, 1 sends "3", 2 sends
            // "0", 3 sends "2" and 4 sends "1". Any other index sets no order params before
            // execute().
            switch (type) {
                case 0:
                    // Requires a logged-in user, since getUser() is dereferenced with no null
                    // check.
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "",page+"");
                    break;
                case 1:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "3",page+"");
                    break;
                case 2:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "0",page+"");
                    break;
                case 3:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "2",page+"");
                    break;
                case 4:
                    engine.setOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), "1",page+"");
                    break;
            }
            engine.execute();
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if (event.message.equals(getCacheKey())) {
            // Ends the pull animation for every reply with this key, including delete and receipt
            // replies.
            refreshLayout.finishPull();
            switch (event.type) {
                case ORDER_SUCCESS:
                  {
                      List list = (List) event.data;
                     // The instanceof test is false when data is null, so a null reply leaves the
                     // rows as they are.
                     if (list instanceof List){
                         if (page<=1){
                             adapter.replaceItems(list);
                         }else {
                             adapter.appendItems(list);
                         }
                     }
                      // Hides the whole refresh layout when the tab has no orders, for example
                      // after page 1 is replaced by an empty list.
                      if (adapter.getItemCount() != 0) {
                          refreshLayout.setVisibility(View.VISIBLE);

                      } else {
                          refreshLayout.setVisibility(View.GONE);
                      }
                      // True ends load-more: a null reply or fewer than 10 rows marks the last
                      // page, so 10 rows keep load-more on and 4 rows end it. The null test
                      // short-circuits before size() is read.
                      orderRecyclerView.onComplete(event.data == null||list.size()<10);
                  }

                    break;
                case ORDER_FAILURE:
                    // Only pages above 1 are stepped back, so page never drops below 1: if page 3
                    // fails, page drops to 2, and the next load-more asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    orderRecyclerView.onComplete(false);
                    showToast("获取订单失败");
                    break;
                // event.data must be a non-null Boolean for the unboxing below, and only true
                // removes the recorded row.
                case DELETE_ORDER_SUCCESS:
                    //删除
                    if ((boolean) event.data) {
                        adapter.removeItem(deletePosition);
                    } else {
                        showToast("删除失败");
                    }
                    break;
                case DELETE_ORDER_FAILURE:
                    showToast("删除失败");

                    break;
                case CONFIRMRECEIPT_SUCCESS:
                    if ((boolean) event.data) {
                        // The order leaves this tab's list locally, without a reload.
                        adapter.removeItem(takeGoodsPosition);
                    } else {
                        showToast("收货失败");
                    }
                    break;
                case CONFIRMRECEIPT_FAILURE:
                    showToast("收货失败");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        // Click events are not filtered by cache key, so every instance of this fragment
        // registered on the bus receives them.
        switch (event.type) {
            case DELETE_ORDER:
                // Every order tab made so far hears the click: only the tab on screen answers it.
                if (!getUserVisibleHint()) break;
                // The index is recorded before the dialog opens, so a cancelled dialog still
                // overwrites the earlier index.
                deletePosition = event.position;
                new AlertDialog.Builder(getActivity()).setMessage("确定删除订单吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteOrderEngine engine = new DeleteOrderEngine(getCacheKey());
                        // event.data holds the order id, and its toString() is sent along with the
                        // user id.
                        engine.setDeleteOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), event.data.toString());
                        engine.execute();
                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case TAKE_GOODS:
                // Every order tab made so far hears the click: only the tab on screen answers it.
                if (!getUserVisibleHint()) break;
                takeGoodsPosition = event.position;
                // The order id must be a String here, or the cast throws.
                final String id = (String) event.data;
                Log.e("dev", takeGoodsPosition + "订单rom");

                new AlertDialog.Builder(getActivity()).setMessage("你是否收到该订单商品？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // There is no explicit dismiss here, because an AlertDialog closes itself
                        // after a button click.
                        ConfirmReceiptEngine confirmReceiptEngine = new ConfirmReceiptEngine(getCacheKey());
                        confirmReceiptEngine.setParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), id + "");
                        confirmReceiptEngine.execute();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                break;
            case TAKEDETAIS_GOODS:
            case DETETE_OREDERS:
            case UPDATA_COMMENT:
                // Reloads from page 1, resetting the load-more view so paging starts over.
                orderRecyclerView.reset();
                page=1;
                onInit();
                break;
            default:
                break;
        }

    }
}
