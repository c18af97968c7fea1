/*
 * Shows one order's detail screen. The order in the intent supplies the user and order ids,
 * loadData requests the details, and the DataEvent handler fills the list, starts a payment
 * countdown and calls updateBottomButtons, which wires the bottom buttons according to the fetched
 * status. Each button action sends a request tagged with getTag(), and its reply returns through
 * the same DataEvent handler, which closes the screen or posts a ClickEvent on success. The
 * countdown ticks on a Timer thread and hands each tick to a main-thread Handler as message 1;
 * once it passes zero on an unpaid order, it sends the cancel request itself.
 */
package com.garralia.webview.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.OrderDetailAdapter;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.net.DeleteOrderEngine;
import com.garralia.webview.net.OrderDetailEngine;
import com.garralia.webview.net.ConfirmReceiptEngine;
import com.garralia.webview.net.CancelOrderEngine;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state lives in fields shared by the network callbacks, the countdown and the button
 * listeners, so updateBottomButtons and the countdown handler both assume a detail response has
 * already set order.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * timeView shows the countdown while an order is unpaid and is reused as the delete-order
     * button for finished, status 7 and status 8 orders.
     */
    private TextView leftButton, confirmButton, tipView, timeView;
    private LinearLayout leftLayout, bottomLayout;
    private OrderDetailAdapter adapter;
    /**
     * Order received through the intent extra "orderModel"; its ids, cipher, trade number and
     * goods fields feed every request and the pay and buy-again models, while the fetched order
     * below decides which buttons show.
     */
    private OrderModel orderModel;
    private String orderType = "";
    /**
     * List from the last detail response; its first element holds the fetched order, and the
     * payment listener reads its size to decide on merged payment.
     */
    List<ItemModel> orderItems;
    OrderModel order;
    /**
     * Seconds left before an unpaid order expires; written by the detail handler, decremented on
     * the Timer thread and read by the main-thread Handler.
     */
    private long remainingSeconds = 0;

    ConfrimOrderModel confirmOrderModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detial;
    }

    @Override
    protected void initViews() {

        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.order_detail));
        // The intent must carry the serialized "orderModel" extra, because loadData reads its
        // order id right after this.
        orderModel = (OrderModel) getIntent().getExtras().getSerializable("orderModel");
        orderType = getIntent().getStringExtra("type");


        bindViews();
    }

    @Override
    protected void onBackClick(View v) {
      // Type "1" or an empty type only closes the screen; any other value reopens the order list
      // for that type before closing.
      if (orderType.equals("1")||orderType.equals("")){//订单列表
          finish();
      }else {//订单详情
          ActivityNavigator.getInstance().openOrder(this, orderType);
          finish();
      }
    }

    @Override
    protected void loadData() {
        showLoading(getResources().getString(R.string.load_moring));
        //请求网络获取详情数据
        OrderDetailEngine orderDetailEngine = new OrderDetailEngine(getTag());
        orderDetailEngine.putOrderParams(UserManager.getInstance().getUser().getDhsUserId(),orderModel.getOrderId());
        orderDetailEngine.execute();
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layContent;
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks and drops queued message 1, so the handler never touches views or
        // sends a cancel request after the screen is gone.
        countdownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bindViews() {
        RecyclerView listView = (RecyclerView) findViewById(R.id.recycleView);
        confirmButton = (TextView) findViewById(R.id.confirmTakeGoods);
        leftButton = (TextView) findViewById(R.id.tvBottomTitleLeft);
        tipView = (TextView) findViewById(R.id.tvTip);
        timeView = (TextView) findViewById(R.id.tvTime);
        leftLayout = (LinearLayout) findViewById(R.id.llLeft);
        bottomLayout = (LinearLayout) findViewById(R.id.layBottomView);

        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setHasFixedSize(true);
        // The adapter starts empty and is filled by setItems when the detail response arrives.
        listView.setAdapter(adapter = new OrderDetailAdapter());

    }

    /**
     * Never scheduled itself; a fresh wrapper task calls run() on each tick. Each run lowers the
     * count on the Timer thread and posts message 1, leaving the view change to the main-thread
     * handler.
     */
    TimerTask countdownTask = new TimerTask() {
        public void run() {
            remainingSeconds--;
            //数字--，发送更新消息
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    //倒计时TimimgTask
    Timer countdownTimer = new Timer();

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs on the UI thread.
     */
    final Handler handler = new Handler(){
        public void handleMessage(Message message){
            switch (message.what){
                case 1:
                    //更新UI
                    timeView.setText(formatRemainingTime(remainingSeconds*1000)+"");
                    // Expiry is detected one tick after zero: with 2 s left, the ticks bring the
                    // count to 1, then 0, and the third tick reaches -1 and ends the countdown.
                    if(remainingSeconds<0){
                        countdownTimer.cancel();
                        timeView.setVisibility(View.GONE);
                        // Only an order still in status "0" is cancelled here; the reply arrives
                        // as CANCEL_ORDER_SUCCESS, which closes the screen on success.
                        if(order.getOrderStatus().equals("0")){//待付款
                            //取消订单
                            CancelOrderEngine engine = new CancelOrderEngine(getTag());
                            engine.setCancelOrderParams(UserManager.getInstance().getUser().getDhsUserId(),orderModel.getOrderId());
                            engine.execute();
                        }
                    }

            }
        }
    };

    @Override
    public void onEventMainThread(ClickEvent event) {
        super.onEventMainThread(event);
        switch (event.type) {
            case UPDATA_COMMENT_LIST:
                // UPDATA_COMMENT_LIST posts a new UPDATA_COMMENT ClickEvent and
                // then closes the screen.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.UPDATA_COMMENT, null, null));
                finish();
                break;
            case FINISHSHOUHOU:
                // Reloading delivers ORDER_DETAIL_SUCCESS again, which rebinds the buttons
                // and restarts the countdown.
                loadData();
                break;
        }
    }

    /**
     * 将毫秒数换算成天、小时、分、秒，返回小时和分钟
     */
    public String formatRemainingTime(long milliSeconds){
        // Each step subtracts the larger units already taken and divides the rest by the next
        // unit. Example: 90,061,000 ms gives day 1, hour 1, min 1, second 1 and 0 ms, so the
        // returned text is 01小时01分钟 and the day count does not appear in it.
        long day = milliSeconds / (24 * 60 * 60 * 1000);
        long hour = (milliSeconds - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((milliSeconds - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = ((milliSeconds - day * 24 * 60 * 60 * 1000) - hour * 60 * 60
                * 1000 - min * 60 * 1000) / 1000;
        long third = (((milliSeconds - day * 24 * 60 * 60 * 1000) - hour * 60 * 60
                * 1000 - min * 60 * 1000) - second * 1000);
        //返回剩余时间
        String dayy = day < 10 ? "0" + day + "" : "" + day + "";
        // Parts below 10 get one leading zero, so 5 becomes 05 and 12 stays 12.
        String hourr = hour < 10 ? "0" + hour + "" : "" + hour + "";
        String minn = min < 10 ? "0" + min + "" : "" + min + "";
        String seconds = second < 10 ? "0" + second + "" : "" + second + "";
        String thirdd = third < 10 ? "0" + third + "" : "" + third + "";
        String thirddd = third < 100 ? "0" + thirdd + "" : "" + thirdd + "";
        //     合并
        return hourr+"小时"+minn+"分钟";
      }

	@Override
	public void onEventMainThread(DataEvent  event) {

		// 校验 是否和当前页面相匹配 防止出现数据混乱
		if (!event.message.equals(getTag()))
			return;
		// Any reply carrying this screen's tag clears the loading indicator before its case is
		// handled, failures included.
		hideLoading();
		//交易相关
		switch (event.type) {
		case ORDER_DETAIL_SUCCESS:
			//订单详情成功
			confirmOrderModel = new ConfrimOrderModel();
            // event.data is expected to be a list of ItemModel whose first element wraps the
            // OrderModel; an empty list would throw at get(0) below.
            adapter.setItems((ArrayList<ItemModel>) event.data);
			//设置时间
            orderItems = (ArrayList<ItemModel>) event.data;
            order = (OrderModel) orderItems.get(0).data;

			// The expiry time is treated as milliseconds and parsed from its trimmed string form,
			// so a non-numeric value throws NumberFormatException.
			Long leftTime = Long.valueOf(String.valueOf(order.getExpiredTime()).trim());
			if(leftTime>0){
                remainingSeconds = leftTime/1000;
				// A value from 1 to 999 ms rounds down to 0 seconds, so no timer starts; 90,500 ms
				// gives 90 seconds, and the first tick shows 89.
				if(remainingSeconds != 0) {
					// First tick after 1 s, then every 1 s. A TimerTask or a cancelled Timer can't
					// be scheduled again, so each load uses a new Timer and a new wrapping task.
					countdownTimer.cancel();
					// Drops ticks still queued from the previous timer, so none from the old
					// schedule reaches the handler after the reset.
					handler.removeMessages(1);
					countdownTimer = new Timer();
					countdownTimer.schedule(new TimerTask() {
						public void run() {
							countdownTask.run();
						}
					}, 1000,
							1000);//开启timmerTask计时，1S后开启
				}
                // Buttons are set in both branches, so an order with no time left still gets its
                // status actions.
                updateBottomButtons();
			}else {
                updateBottomButtons();
			}
			break;
		case ORDER_DETAIL_FAILURE:
			showToast("获取信息失败");
			break;
		case DELETE_ORDER_SUCCESS:
			//删除订单
            boolean isSuccess =  (boolean) event.data;
            if(isSuccess){
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DETETE_OREDERS, null, null));
                finish();
            } else{
                showToast("删除失败");
            }

			break;
		case DELETE_ORDER_FAILURE:
			//删除订单失败
            showToast(event.data.toString());
			break;
		case CONFIRMRECEIPT_SUCCESS:
            //确认收货成功
			showToast(event.data.toString());
            boolean isConfirmSuccess =  (boolean) event.data;
            if(isConfirmSuccess){
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.TAKEDETAIS_GOODS, null, null));
                finish();
            }else {
                showToast("收货失败");
            }
            // Runs after either outcome, so a details request is sent even when finish() has just
            // been called.
            loadData();
			break;
		case CONFIRMRECEIPT_FAILURE:
            //确认收货失败
            showToast("收货失败");
            break;
		case CANCEL_ORDER_SUCCESS:
			//取消订单
            boolean isCancelSuccess = (boolean) event.data;
            if(isCancelSuccess){
                showToast("取消订单成功");
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DETETE_OREDERS, null, null));
                finish();
            }else {
                showToast("取消订单失败");
            }
			break;
		case CANCEL_ORDER_FAILURE:
			//取消订单失败
            showToast("取消订单失败");
			break;
		}

	}

    /**
     * Chooses the bottom bar from the fetched order's status string: "0" pay or cancel, "1" track
     * only, "2" and "6" track or confirm receipt, "3" and "4" review, delete and buy again, "7"
     * and "8" delete and buy again. Any other status leaves the bar as it was, and each branch
     * sets new listeners on the buttons it uses.
     */
    public void updateBottomButtons(){
        if(order.getOrderStatus().equals("0")){//待付款
            bottomLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            leftButton.setText("取消订单");
            confirmButton.setText("立即支付");
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(OrderDetailActivity.this).setMessage("取消订单后，本单享有的优惠可能会一并取消。是否继续？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The reply is handled as CANCEL_ORDER_SUCCESS or
                            // CANCEL_ORDER_FAILURE.
                            CancelOrderEngine engine = new CancelOrderEngine(getTag());
                            engine.setCancelOrderParams(UserManager.getInstance().getUser().getDhsUserId(),orderModel.getOrderId());
                            engine.execute();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //提交
                    ConfrimOrderModel payModel = new ConfrimOrderModel();
                    // Payment uses the intent's order model, not the fetched one; the id becomes a
                    // string by concatenation.
                    payModel.setId("" + orderModel.getOrderId());

                    payModel.setIdCiper(orderModel.getIdCipher());
                    payModel.setTradeNo(orderModel.getTradeNo());
                    payModel.setMoney(orderModel.getActualPaymentsFormat());

                    // More than one detail item sets the merged-payment fields, with the trade
                    // number as the merged payment number.
                    if(orderItems.size()>1){//合并支付
                        payModel.setIsMergePay("false");
                        payModel.setMergePaySn(orderModel.getTradeNo());
                    }
                    ActivityNavigator.getInstance().openPaymentWithOrder(OrderDetailActivity.this, payModel, 2);
                }
            });
        }else if(order.getOrderStatus().equals("1"))//代发货
        {
            bottomLayout.setVisibility(View.VISIBLE);
            // The left layout and the left button are both hidden, so tracking is the only action;
            // confirmButton keeps whatever visibility an earlier call or the layout gave it.
            leftLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            confirmButton.setText("查看物流");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.getInstance().openOrderTrack(OrderDetailActivity.this, orderModel.getOrderId());
                }
            });
        }else if(order.getOrderStatus().equals("2")||order.getOrderStatus().equals("6")){//待收货
            bottomLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            leftButton.setText("查看物流");
            confirmButton.setText("确认收货");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //确认收货
                    new AlertDialog.Builder(OrderDetailActivity.this).setMessage("你是否收到该订单商品？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the user and order ids as strings; the reply comes back as
                            // CONFIRMRECEIPT_SUCCESS or CONFIRMRECEIPT_FAILURE.
                            ConfirmReceiptEngine confirmReceiptEngine = new ConfirmReceiptEngine(getTag());
                            confirmReceiptEngine.setParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), orderModel.getOrderId() + "");
                            confirmReceiptEngine.execute();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.getInstance().openOrderTrack(OrderDetailActivity.this,orderModel.getOrderId());
                }
            });
        }else if(order.getOrderStatus().equals("4")||order.getOrderStatus().equals("3")){//交易完成
            //交易完成
            bottomLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
            // timeView serves as the delete button here, so it is shown again even if the
            // countdown hid it.
            timeView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            // Review is offered only for status "3" orders whose isComment is not "1"; a status
            // "4" order gets the 评价 text, but the button stays hidden.
            if("1".equals(order.getIsComment())){//已评价
                leftButton.setVisibility(View.GONE);
            }else{//未评价
                if(order.getOrderStatus().equals("3")){
                    leftButton.setVisibility(View.VISIBLE);
                }
                leftButton.setText("评价");
            }
            confirmButton.setVisibility(View.VISIBLE);
            timeView.setText("删除订单");
            confirmButton.setText("再次购买");
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评价
                    ActivityNavigator.getInstance().openAssessCenter(OrderDetailActivity.this,orderModel.getIdCipher()+"");
                }
            });
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除订单
                    new AlertDialog.Builder(OrderDetailActivity.this).setMessage("确定删除订单吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The reply is handled as DELETE_ORDER_SUCCESS or
                            // DELETE_ORDER_FAILURE; the dialog closes right after the request
                            // starts.
                            DeleteOrderEngine engine = new DeleteOrderEngine(getTag());
                            engine.setDeleteOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), orderModel.getOrderId() + "");
                            engine.execute();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再次购买 --- 加入购物车
                    List<ShopCartModel.CartGoodsList> cartGoodsLists = new ArrayList<ShopCartModel.CartGoodsList>();
                    // Buy again builds a one-line cart from the intent's order model;
                    // getGoodsBuyNum must hold an integer string, or parseInt throws
                    // NumberFormatException.
                    ShopCartModel.CartGoodsList model = new ShopCartModel.CartGoodsList();
                    model.setGoodsName(orderModel.getGoodsContent());
                    model.setGoodsImg(orderModel.getGoodsImg());
                    model.setGoodsId(orderModel.getGoodsId());
                    model.setCount(Integer.parseInt(orderModel.getGoodsBuyNum()));
                    model.setPrice(orderModel.getGoodsMoney());
                    model.setGoodsSpec(orderModel.getSpecVal());
                    cartGoodsLists.add(model);
                    ActivityNavigator.getInstance().openConfrimOrder(OrderDetailActivity.this, cartGoodsLists, orderModel.getOrderId() + "", 1);//再次购买加入购物车

                }
            });
        }else if(order.getOrderStatus().equals("8")){
            // This status and status "7" below set up the same delete and buy-again actions as the
            // finished branch, without the review button.
            bottomLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            timeView.setText("删除订单");
            confirmButton.setText("再次购买");
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除订单
                    new AlertDialog.Builder(OrderDetailActivity.this).setMessage("确定删除订单吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteOrderEngine engine = new DeleteOrderEngine(getTag());
                            engine.setDeleteOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), orderModel.getOrderId() + "");
                            engine.execute();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再次购买
                    List<ShopCartModel.CartGoodsList> cartGoodsLists = new ArrayList<ShopCartModel.CartGoodsList>();
                    ShopCartModel.CartGoodsList model = new ShopCartModel.CartGoodsList();
                    model.setGoodsName(orderModel.getGoodsContent());
                    model.setGoodsImg(orderModel.getGoodsImg());
                    model.setGoodsId(orderModel.getGoodsId());
                    model.setCount(Integer.parseInt(orderModel.getGoodsBuyNum()));
                    model.setPrice(orderModel.getGoodsMoney());
                    model.setGoodsSpec(orderModel.getSpecVal());
                    cartGoodsLists.add(model);
                    ActivityNavigator.getInstance().openConfrimOrder(OrderDetailActivity.this, cartGoodsLists, orderModel.getOrderId() + "", 1);//再次购买加入购物车

                }
            });
        }else if(order.getOrderStatus().equals("7")){
            bottomLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            timeView.setText("删除订单");
            confirmButton.setText("再次购买");
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除订单
                    new AlertDialog.Builder(OrderDetailActivity.this).setMessage("确定删除订单吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteOrderEngine engine = new DeleteOrderEngine(getTag());
                            engine.setDeleteOrderParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), orderModel.getOrderId() + "");
                            engine.execute();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
            // Same as the other buy-again listeners: one cart entry built from the intent's order
            // model.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<ShopCartModel.CartGoodsList> cartGoodsLists = new ArrayList<ShopCartModel.CartGoodsList>();
                    ShopCartModel.CartGoodsList model = new ShopCartModel.CartGoodsList();
                    model.setGoodsName(orderModel.getGoodsContent());
                    model.setGoodsImg(orderModel.getGoodsImg());
                    model.setGoodsId(orderModel.getGoodsId());
                    model.setCount(Integer.parseInt(orderModel.getGoodsBuyNum()));
                    model.setPrice(orderModel.getGoodsMoney());
                    model.setGoodsSpec(orderModel.getSpecVal());
                    cartGoodsLists.add(model);
                    ActivityNavigator.getInstance().openConfrimOrder(OrderDetailActivity.this, cartGoodsLists, orderModel.getOrderId() + "", 1);//再次购买加入购物车
                }
            });
        }


    }

}
