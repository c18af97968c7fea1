/*
 * Shows the shopping cart and recommended goods in one two-column grid, with a footer that
 * switches between a settle bar and an edit bar for deleting items or moving them to the follow
 * list. User taps and adapter callbacks start network engines tagged with getCacheKey(). Their
 * results come back as DataEvent on the main thread and are matched by that key, then update the
 * adapter, the total price, the settle button and the MainActivity badge. ClickEvent messages from
 * other screens clear the selection, delete goods, look up activity packages and re-price the
 * cart. pageIndex drives recommend paging, while goodsId and selectedActivities carry each goods'
 * chosen activity into pricing and settling.
 */
package com.garralia.webview.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.adapter.ShopCartAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.ShopCartActivityModel;
import com.garralia.webview.model.ShopCartPriceModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.AddAttentionEngine;
import com.garralia.webview.net.DeleteShopCartGoodsEngine;
import com.garralia.webview.net.GetGoodsRecommendsEngine;
import com.garralia.webview.net.GoodsPackageEngine;
import com.garralia.webview.net.ShopCartEngine;
import com.garralia.webview.net.ShopCartNumEngine;
import com.garralia.webview.net.ShopCartPriceEngine;
import com.garralia.webview.net.UpdateGoodsNumEngine;
import com.garralia.webview.receiver.ConnectivityChangeReceiver;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车
 */
 
public class ShopCartFragment extends BaseFragment implements View.OnClickListener, ShopCartAdapter.CartListener {

    /**
     * Holds both the cart rows and the recommended goods. Its load-more listener only fetches
     * further recommend pages; cart rows are reloaded as a whole.
     */
    private LoadMoreRecyclerView recyclerView;
    private ShopCartAdapter cartAdapter;

    private LinearLayout footerLayout;
    private RelativeLayout editLayout;
    private TextView deleteText, followText;
    private RelativeLayout settleLayout;

    private TextView remarksText, allPriceText, settleText;    //remarksText:需付款的提示文字（选择优惠前）
    private TextView selectAllText;

    /**
     * The next recommend page to request. loadMoreRecommends sends the current value and then
     * increments it, so after the first request it is 2.
     */
    private int pageIndex = 1;
    /**
     * Set when CART_GOODS_ACTIVITY arrives and read when SELECT_GOODS_ACTIVITY arrives. The chosen
     * activity is therefore stored under the goods opened most recently, so these two events must
     * come in that order.
     */
    private int goodsId;

    /**
     * Maps a goods id to the activity id chosen for it. A second choice for the same goods
     * overwrites the first. It is cleared only by CLEAR_SHOP_CART_SELECT_STATE, and is used by
     * queryCartPrice and by the settle button.
     */
    private HashMap<Integer, String> selectedActivities = new HashMap<>();
    private RefreshLayout refreshLayout;

    private List<ShopCartActivityModel> cartItems = new ArrayList<>();

    /**
     * onTotalCountChanged posts MSG_REFRESH_CART, and the handler answers it with queryCartPrice.
     */
    private static final int MSG_REFRESH_CART = 0X01, MSG_NOTIFY = 0x02;

    /**
     * The callback returns false, so after a MSG_REFRESH_CART price query the Handler's own
     * handleMessage still runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_REFRESH_CART:
                    queryCartPrice();
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cart_new;
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layContent;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        // A pull resets recommend paging and the footer, then reloads the cart. The cart result
        // then requests recommend page 1 again.
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                recyclerView.reset();
                recyclerView.isHideFootView(true);
                loadShopCart();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Reaching the end of the list requests the next recommend page through
        // loadMoreRecommends.
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreRecommends();
            }
        });

        //重新加载
        view.findViewById(R.id.tvReload).setOnClickListener(this);

        footerLayout = (LinearLayout) view.findViewById(R.id.layFooter);

        //编辑模式布局
        editLayout = (RelativeLayout) view.findViewById(R.id.layEdit);
        deleteText = (TextView) view.findViewById(R.id.tvDelete);
        deleteText.setOnClickListener(this);

        followText = (TextView) view.findViewById(R.id.tvFollow);
        followText.setOnClickListener(this);

        //结算模式布局
        settleLayout = (RelativeLayout) view.findViewById(R.id.laySettle);
        remarksText = (TextView) view.findViewById(R.id.tvRemarks);
        allPriceText = (TextView) view.findViewById(R.id.tvAllPrice);
        settleText = (TextView) view.findViewById(R.id.tvSettle);
        settleText.setOnClickListener(this);

        //全选
        selectAllText = (TextView) view.findViewById(R.id.tvSelectAll);
        selectAllText.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // In the 2-span grid, recommended goods take one span, so two fit on a row. Every other
        // item type keeps the default of 2 and fills the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 2;
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    //推荐商品占一列
                    case ItemModel.ITEM_GOODS_RECOMMEND:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this.getResources().getDimensionPixelSize(R.dimen.space_8)));

        recyclerView.setItemAnimator(null);
        // Passing this as the CartListener routes the adapter's callbacks to onHasItemsChanged,
        // onEditModeChanged, onAllSelectedChanged, onTotalCountChanged and onGoodsCountChanged
        // below.
        recyclerView.setAdapter(cartAdapter = new ShopCartAdapter(this));

        setTitle("购物车");
    }

    @Override
    protected void loadData() {
        // Starts paging from page 1 before the cart request, because the cart result always
        // triggers the first recommend request.
        pageIndex = 1;
        loadShopCart();
    }

    private void loadShopCart() {
        // The result arrives as a DataEvent whose message equals this cache key, which is how
        // onEventMainThread tells it apart from other screens' events.
        ShopCartEngine shopCartEngine = new ShopCartEngine(getCacheKey());
        shopCartEngine.execute();
    }

    private void loadMoreRecommends() {
        // Keeps the request at page 1 or higher, even if pageIndex was left below 1.
        if (pageIndex < 1) {
            pageIndex = 1;
        }

        GetGoodsRecommendsEngine recommendsEngine = new GetGoodsRecommendsEngine(getCacheKey(), GetGoodsRecommendsEngine.TYPE_SHOP_CART);
        recommendsEngine.addPageParams(pageIndex++);
        recommendsEngine.execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onRightClick(View view) {
        // Flips the title bar button's selected state and uses the new state as the edit flag, so
        // each tap toggles between editing and settling.
        boolean selected = !view.isSelected();
        view.setSelected(selected);

        setEditMode(selected);
    }

    private void setEditMode(boolean editing) {
        // The right button reads "完成" while editing and "编辑" otherwise. The list footer is hidden
        // while editing.
        setTitleBar("", "购物车", editing ? "完成" : "编辑");

        if (cartAdapter != null) {
            cartAdapter.setEditing(editing);
            recyclerView.isHideFootView(editing);
        }
    }

    @Override
    public void onEventMainThread(DataEvent dataEvent) {
        // Ignores events started by engines with another cache key, so other screens' results
        // never touch this cart.
        if (!dataEvent.message.equals(getCacheKey())) {
            return;
        }

        // Any matching result ends both the loading dialog and the pull gesture, whichever one is
        // active.
        hideLoading();
        refreshLayout.finishPull();

        switch (dataEvent.type) {
            //获取购物车数据
            case GET_SHOP_CART_INFO_SUCCESS:
                // After new cart data, an empty cart only resets the title, and a non-empty cart
                // leaves edit mode. Both cases then load recommendations and refresh the badge
                // count.
                cartAdapter.setCartItems((List) dataEvent.data);

                if (cartAdapter.isEmpty()) {
                    setTitle("购物车");
                } else {
                    setEditMode(false);
                }

                loadMoreRecommends();
                onInit();
                break;

            case GET_SHOP_CART_INFO_FAILURE:
                // Recommendations are still requested when the cart fails, so the grid is not left
                // blank.
                loadMoreRecommends();
                showToast(dataEvent.data.toString());
                break;

            //猜你喜欢
            case GET_GOODS_RECOMMENDS_SUCCESS:
                if (dataEvent.data instanceof List) {
                    // pageIndex was already incremented when the request was sent. Example: after
                    // a refresh, page 1 is requested and pageIndex becomes 2, so its result
                    // replaces the list. Page 2 leaves pageIndex at 3, so its result is appended.
                    if (pageIndex <= 2) {
                        cartAdapter.setRecommendGoods((List) dataEvent.data);
                    } else {
                        cartAdapter.addRecommendGoods((List) dataEvent.data);
                    }
                }

                // Passes true only when the result data is null.
                recyclerView.onComplete(dataEvent.data == null);
                break;

            case GET_GOODS_RECOMMENDS_FAILURE:
                // Undoes the increment from loadMoreRecommends so the next load asks for the same
                // page. Example: page 3 fails, pageIndex goes from 4 back to 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                recyclerView.onComplete(false);
                refreshLayout.finishPull();
                showToast(dataEvent.data.toString());
                break;

            //返回选中数据总价
            case SELECT_SHOP_CART_BY_PRICE_SUCCESS:
                if (dataEvent.data instanceof ShopCartPriceModel) {
                    ShopCartPriceModel priceModel = (ShopCartPriceModel) dataEvent.data;
                    // Shows the count_price label followed by the discounted amount. The activity
                    // goods list is then broadcast as SHOP_CART_GET_PRICE_SUCCESS for other
                    // listeners.
                    allPriceText.setText(String.format(getString(R.string.count_price) + "%s", priceModel.getNowAmount()));
                    ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.SHOP_CART_GET_PRICE_SUCCESS, null, priceModel.getActivityGoodss());
                    EventBus.getDefault().post(clickEvent);
                }
                break;

            //删除购物车商品成功
            case DEL_GOODS_OF_SHOP_CART_SUCCESS:
                // After a delete, the old selection refers to removed rows, so it is cleared. The
                // badge and the whole cart are then reloaded from page 1.
                if (cartAdapter != null) {
                    cartAdapter.clearSelection();
                }

                //刷新整个列表
                pageIndex = 1;
                onInit();
                loadShopCart();
                break;

            case DEL_GOODS_OF_SHOP_CART_FAILURE:
                showToast(dataEvent.data.toString());
                break;

            //同步购物车数量
            case SHOPNUM_SUCCESS:
                // The count arrives as a String and is parsed below, so a non-numeric value would
                // throw NumberFormatException.
                String shopNum = (String) dataEvent.data;
                // parseInt expects a numeric count from the server. Zero hides the MainActivity
                // badge; other values show it with the count.
                if (Integer.parseInt(shopNum) == 0) {
                    MainActivity.messageTip.setVisibility(View.GONE);
                } else {
                    MainActivity.messageTip.setVisibility(View.VISIBLE);
                    MainActivity.messageTip.setText(shopNum);
                }
                break;
            case ADD_ATTENTION_SUCCESS:
                showToast("关注成功");
                break;
            case ADD_ATTENTION_FAILURE:
                showToast(dataEvent.data.toString());
                break;
            case UPDATE_GOODS_NUM_OF_SHOP_CART_SUCCESS:
                // Refreshes the badge, then applies the server's stock for the key when the data
                // is an Object[] of {key, stock}.
                onInit();
                if (cartAdapter != null && dataEvent.data instanceof Object[]) {
                    Object[] params = (Object[]) dataEvent.data;
                    if (params.length > 1 && params[0] instanceof String && params[1] instanceof Integer) {
                        cartAdapter.setGoodsStock((String) params[0], (int) params[1]);
                    }
                }
                break;

            case UPDATE_GOODS_NUM_OF_SHOP_CART_FAILURE:
                // Rolls the row back. Three values {key, count, stock} restore both count and
                // stock, while two values {key, count} restore the count only. Other shapes are
                // ignored.
                if (cartAdapter != null && dataEvent.data instanceof Object[]) {
                    Object[] params = (Object[]) dataEvent.data;
                    if (params.length > 2 && params[0] instanceof String && params[1] instanceof Integer && params[2] instanceof Integer) {
                        cartAdapter.updateGoodsCountAndStock((String) params[0], (int) params[1], (int) params[2]);
                    } else if (params.length > 1 && params[0] instanceof String && params[1] instanceof Integer) {
                        cartAdapter.setGoodsCount((String) params[0], (int) params[1]);
                    }
                }
                break;
            //跳转到活动详情页
            case ACTIVITY_SUCCESS:
                // Opens the activity page only when the result carries a model. A null result does
                // nothing.
                ActivityModel activityModel = (ActivityModel) dataEvent.data;
                if (activityModel != null) {
                    ActivityNavigator.getInstance().openTotal(getActivity(), activityModel, "2");
                }
                break;
        }
    }

    /**
     * 获取点击选择活动的点击事件
     */
    @Override
    public void onEventMainThread(ClickEvent clickEvent) {
        switch (clickEvent.type) {
            //清除选择的状态
            case CLEAR_SHOP_CART_SELECT_STATE:
                // Drops both the row selection and the chosen activities, then reloads the cart
                // from page 1.
                if (cartAdapter != null) {
                    cartAdapter.clearSelection();
                    selectedActivities.clear();
                }
                loadData();
                break;
            case DELETE_CART:
                // Deletes the given keys without the confirm dialog or loading text used by the
                // delete button. A non-list or empty list does nothing.
                if (clickEvent.data instanceof List) {
                    List<String> cartGoodsParams = (List<String>) clickEvent.data;
                    if (cartGoodsParams != null && cartGoodsParams.size() > 0) {
                        DeleteShopCartGoodsEngine deleteEngine = new DeleteShopCartGoodsEngine(getCacheKey());
                        deleteEngine.setCartGoodsParams(cartGoodsParams);
                        deleteEngine.execute();
                    }
                }
                break;
            case CART_GOODS_ACTIVITY:
                if (clickEvent.data instanceof String) {
                    String goodsActivityId = (String) clickEvent.data;
                    // The id must be numeric, or parseInt throws. It is kept as goodsId so a later
                    // SELECT_GOODS_ACTIVITY knows which goods the activity belongs to.
                    goodsId = Integer.parseInt(goodsActivityId);

                    GoodsPackageEngine goodsPackageEngine = new GoodsPackageEngine(getCacheKey());
                    goodsPackageEngine.requestGoodsPackage(goodsActivityId);
                    goodsPackageEngine.execute();
                }
                break;
            case SELECT_GOODS_ACTIVITY:
                //选中购物车中的活动 判断是否有活动购买 返回此指定商品的选择 再去查询价格
                if (clickEvent.data instanceof ActivityModel.ActivityListModel) {
                    ActivityModel.ActivityListModel activityListModel = (ActivityModel.ActivityListModel) clickEvent.data;
                    //注意活动名称不要修改  id传值
                    if (activityListModel.getActivityId() != null) {
                        // A null activity id leaves any earlier choice in place, but the cart is
                        // re-priced either way.
                        selectedActivities.put(goodsId, activityListModel.getActivityId());
                    }
                    if (cartAdapter != null) {
                        ShopCartPriceEngine shopCartPriceEngine = new ShopCartPriceEngine(getCacheKey());
                        shopCartPriceEngine.requestShopCartPrice(cartAdapter.getOrderJson(selectedActivities));
                        shopCartPriceEngine.execute();
                    }
                }
                break;
            case ADD_SHOP_CART_SUCCESS:
                if (cartAdapter != null) {
                    // Handled like a delete success: the selection is cleared and the badge and
                    // cart are reloaded from page 1.
                    cartAdapter.clearSelection();
                }
                pageIndex = 1;
                onInit();
                loadShopCart();
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDelete:
                if (cartAdapter != null) {
                    // Delete uses the adapter's selected keys. Follow, below, uses the selected
                    // goods ids instead. Nothing happens without a selection, and the engine
                    // starts only after confirmation in the dialog.
                    final List<String> selectedGoods = cartAdapter.getSelectedKeys();
                    if (selectedGoods != null && selectedGoods.size() > 0) {
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_pay, null);
                        dialog.setView(view1);
                        Button confrimPay = (Button) view1.findViewById(R.id.confrimPay);
                        Button cancelPay = (Button) view1.findViewById(R.id.cancelPay);
                        TextView tv = (TextView) view1.findViewById(R.id.tvTips);
                        tv.setText("你确定将" + selectedGoods.size() + "件商品删除吗？");
                        cancelPay.setText("取消");
                        confrimPay.setText("确定");

                        cancelPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        confrimPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading("正在删除...");
                                DeleteShopCartGoodsEngine deleteEngine = new DeleteShopCartGoodsEngine(getCacheKey());
                                deleteEngine.setCartGoodsParams(selectedGoods);
                                deleteEngine.execute();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case R.id.tvFollow:
                if (cartAdapter != null) {
                    // Moving goods to the follow list needs a logged-in user. Otherwise the login
                    // screen opens and no dialog is shown.
                    if (UserManager.getInstance().isLoggedIn()) {
                        final List<String> selectedGoods = cartAdapter.getSelectedGoodsIds();
                        if (selectedGoods != null && selectedGoods.size() > 0) {
                            final AlertDialog dialog1 = new AlertDialog.Builder(getActivity()).create();
                            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_pay, null);
                            dialog1.setView(view1);
                            Button confrimPay = (Button) view1.findViewById(R.id.confrimPay);
                            Button cancelPay = (Button) view1.findViewById(R.id.cancelPay);
                            TextView tv = (TextView) view1.findViewById(R.id.tvTips);
                            tv.setText("你确定将" + selectedGoods.size() + "件商品移入关注吗？");
                            cancelPay.setText("取消");
                            confrimPay.setText("确定");
                            cancelPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                            confrimPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading("正在关注");
                                    AddAttentionEngine attentionEngine = new AddAttentionEngine(getCacheKey(), AddAttentionEngine.TYPE_PLAIN);
                                    // The captured list is copied into an array of the same size
                                    // for the engine.
                                    attentionEngine.addGoodsIds(selectedGoods.toArray(new String[selectedGoods.size()]));
                                    attentionEngine.execute();
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                        }
                    } else {
                        ActivityNavigator.getInstance().openLogin(getContext());
                    }
                }
                break;

            case R.id.tvSettle:  //生成订单
                // Reads the connectivity flag kept in ConnectivityChangeReceiver. The order screen
                // gets the checked goods built with selectedActivities, so chosen activities go
                // along with the order.
                if (ConnectivityChangeReceiver.isConnected) {
                    if (cartAdapter != null) {
                        List<String> selectedGoods = cartAdapter.getSelectedKeys();
                        if (selectedGoods != null && selectedGoods.size() > 0) {
                            Log.d("活动id--", selectedActivities.toString());
                            ActivityNavigator.getInstance().openConfrimOrder(getContext(),
                                    cartAdapter.getCheckedGoodsList(selectedActivities), "", 2);
                        } else {
                            showToast("您还没有选择商品哦!");
                        }
                    }
                } else {
                    showToast("请检查您的网络状态");
                }
                break;
            case R.id.tvReload:
                loadData();
                break;
            case R.id.tvSelectAll:
                // Toggles the select-all view and applies the new state to every row. The adapter
                // reports the resulting state back through onAllSelectedChanged.
                boolean selected = !view.isSelected();
                view.setSelected(selected);

                if (cartAdapter != null) {
                    cartAdapter.selectAll(selected);
                }
                break;
        }
    }

    //如果购物车非空,底部显示出来
    @Override
    public void onHasItemsChanged(boolean hasItems) {
        footerLayout.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    //编辑中
    @Override
    public void onEditModeChanged(boolean editMode) {
        // The settle bar and the edit bar are never shown together.
        settleLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);  //需要显示 移入关注，编辑框
    }

    @Override
    public void onAllSelectedChanged(boolean selected) {
        selectAllText.setSelected(selected);
    }

    @Override
    public void onTotalCountChanged(int count) {
        settleText.setEnabled(true);
        // Example: 0 or a negative count shows "去结算(0)", 7 shows "去结算(7)", and 150 shows
        // "去结算(99+)".
        String countText = count <= 0 ? "0" : (count > 99 ? "99+" : String.valueOf(count));
        settleText.setText(String.format("去结算(%s)", countText));
        // Removing the pending message before posting a new one with a 5 ms delay turns a quick
        // burst of count changes into a single price request.
        handler.removeMessages(MSG_REFRESH_CART);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CART, 5);
    }

    @Override
    public void onGoodsCountChanged(String key, int count, int stock) {
        // Sends every quantity change to the server. The result is handled in the
        // UPDATE_GOODS_NUM_OF_SHOP_CART cases, where a failure rolls the row back.
        UpdateGoodsNumEngine updateGoodsEngine = new UpdateGoodsNumEngine(getCacheKey());
        updateGoodsEngine.setParams(key, count, stock);
        updateGoodsEngine.execute();
    }

    /**
     * Requests the cart count for the MainActivity badge. A logged-in user is identified by user
     * id with an empty device id, and a guest by device id with an empty user id.
     */
    public void onInit() {
        ShopCartNumEngine engine = new ShopCartNumEngine(getCacheKey());
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            engine.setParams(user.getDhsUserId() + "", "");
        } else {
            engine.setParams("", UserManager.getInstance().getDeviceId());
        }
        engine.execute();
    }


    /**
     * 请求结算接口
     */
    private void queryCartPrice() {
        if (cartAdapter != null) {
            ShopCartPriceEngine priceEngine = new ShopCartPriceEngine(getCacheKey());
            // When activities have been chosen, the order JSON that includes them is priced.
            // Otherwise only the plain selection is priced.
            if (selectedActivities.size() != 0) {
                String orderJson = cartAdapter.getOrderJson(selectedActivities);
                priceEngine.requestShopCartPrice(orderJson);
            } else {
                priceEngine.requestShopCartPrice(cartAdapter.getSelectedJson());
            }

            priceEngine.execute();   //计算总价
        }
    }


}
