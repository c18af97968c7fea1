/*
 * Shows a list of shop orders in a RecyclerView, picking one of six view holder classes for each
 * row from the type stored in its ItemModel. Callers fill the list through replaceItems or
 * appendItems. For each row the RecyclerView asks getItemViewType, passes that type to
 * createHolderByType, and calls bindHolder, which hands the row's data object to the holder's
 * bindData. Each holder turns the order's status and review strings into visible views, labels and
 * click listeners. A click either opens another screen through the ActivityNavigator singleton, or
 * posts a ClickEvent on the default EventBus carrying the order id and the row position, so that a
 * subscriber elsewhere can confirm receipt or delete the order.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.model.GoodsDetailsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;
import com.garralia.webview.model.ShopCartModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps one list of ItemModel rows. Each row's type field chooses the holder class and
 * layout, and its data field is what that holder binds: an OrderModel for the five single-product
 * types, or a List<OrderModel> for ORDER_FULL_GOODS.
 */
public class OrderListAdapter extends RecyclerView.Adapter {
    /**
     * The view type constants must match the type values put into ItemModel by whoever builds the
     * rows. A type outside 1024 to 1029 makes createHolderByType return null. ORDER_FULL selects
     * the holder that works out its whole look from the order status at bind time.
     */
    private static final int ORDER_FULL = 1024;
    /**
     * ORDER_FINISH selects FinishedOrderHolder, whose layout is fixed for completed orders when
     * the holder is built.
     */
    private static final int ORDER_FINISH = 1025;
    private static final int ORDER_WATI_PAY = 1026;//待付款
    private static final int ORDER_WATI_RECEIVE = 1027;//待收货
    /**
     * ORDER_COMMENTD selects CommentedOrderHolder, which labels its main button for writing a
     * review.
     */
    private static final int ORDER_COMMENTD = 1028;
    private static final int ORDER_FULL_GOODS = 1029;//多商品
    List<GoodsDetailsModel.Prod.GoodsColorListIs> goodsColorList;
    /**
     * Starts as an empty list, so getItemCount returns 0 until rows are added. replaceItems clears
     * and refills this same list instance rather than swapping in the caller's list.
     */
    private List<ItemModel> items = new ArrayList<>();


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolderByType builds only OrderViewHolder subclasses. The
        // call then reaches the subclass's bindData through bindHolder.
        bindHolder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderByType(parent, viewType);
    }

    /**
     * Copies the given rows into the adapter's own list. Later changes to the caller's list
     * therefore do not show until it is passed in again. A null or empty argument leaves the
     * adapter empty, but notifyDataSetChanged still runs, so the visible list is cleared as well.
     */
    public void replaceItems(List<ItemModel> list) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // The check skips addAll for a null list, which would otherwise throw a
        // NullPointerException.
        if (null != list && list.size() > 0) {
            items.addAll(list);
        }
        // A full refresh is needed because any number of old rows may have been replaced. A range
        // notification cannot describe that change.
        notifyDataSetChanged();
    }


    /**
     * Adds rows at the end and reports only the new range, so existing rows are not rebound. For
     * example, with 10 rows present and 5 appended, positionStart is 10 and the call becomes
     * notifyItemRangeInserted(10, 5). A null or empty list changes nothing and sends no
     * notification.
     */
    public void appendItems(List<ItemModel> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (null != list && list.size() > 0) {
            // The start index must be read before addAll, because afterwards size() already
            // includes the new rows.
            int positionStart = items.size();
            items.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * Deletes the row at position and redraws the whole list, whether one row or several were
     * present. The position must lie between 0 and size()-1, or ArrayList.remove throws
     * IndexOutOfBoundsException. On an empty list neither branch runs and nothing changes.
     */
    public void removeItem(int position) {

        if (items != null && items.size() > 1) {
            items.remove(position);
            notifyDataSetChanged();
        } else if (items.size() == 1){
            items.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Builds the holder for a view type. Five types share the item_order layout and differ only in
     * how their holder fills it. The multi-goods type inflates order_more_goods, which holds a
     * nested product list. attachToRoot is false because the RecyclerView adds the row view to the
     * parent itself.
     */
    public OrderViewHolder createHolderByType(ViewGroup parent, int viewType) {
        OrderViewHolder holder = null;
        switch (viewType) {
            case ORDER_FULL:
                holder = new FullOrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            case ORDER_FINISH:
                holder = new FinishedOrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            case ORDER_WATI_PAY:
                holder = new PendingPayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            case ORDER_WATI_RECEIVE:
                holder = new PendingReceiptHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            case ORDER_COMMENTD:
                holder = new CommentedOrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            case ORDER_FULL_GOODS:
                holder = new MultiGoodsOrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_more_goods, parent, false));
                break;


        }
        // A viewType that matches no case reaches here with holder still null.
        return holder;
    }

    /**
     * The holder casts the data to the type it expects. A row must therefore pair an OrderModel
     * with the single-product types and a List<OrderModel> with ORDER_FULL_GOODS; any other
     * pairing throws ClassCastException during binding.
     */
    public void bindHolder(OrderViewHolder holder, int position) {
        holder.bindData(items.get(position).data);
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the stored type unchanged. The RecyclerView passes this value back as viewType
        // to onCreateViewHolder and uses it to choose which recycled holders may be reused for
        // this row.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if items is null.
        return items != null ? items.size() : 0;

    }

    /**
     * Common base for the six order holders, so that bindHolder can call bindData without knowing
     * which subclass it has.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public OrderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing. The subclasses' super.bindData calls therefore have no effect, and all
         * binding work happens in the overrides.
         */
        void bindData(Object data) {

        }

    }

    /**
     * Single-product row whose look depends entirely on the order status, chosen again on every
     * bind. Holders are recycled, so a branch that leaves a view untouched keeps whatever
     * visibility, text or listener the previously bound order gave it.
     */
    class FullOrderHolder extends OrderViewHolder {

        private ImageView goodsImage;
        private ImageView deleteIcon;
        private TextView goodsContentText;
        private TextView shopNameText;
        private TextView bottomLeftText;
        private TextView paymentText;
        private TextView statusText;
        private TextView confirmButton;
        private RelativeLayout finishLayout;
        private RelativeLayout orderTitleLayout;
        private TextView extraText;
        private LinearLayout orderDetailLayout;
        /**
         * Replaced on every bind. The click listeners read this field when clicked rather than
         * when created, so they always act on the order most recently bound to this holder.
         */
        private OrderModel order;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        public FullOrderHolder(View root) {
            super(root);

            goodsImage = (ImageView) root.findViewById(R.id.ivGoodImg);
            deleteIcon = (ImageView) root.findViewById(R.id.icOrderDelete);
            goodsContentText = (TextView) root.findViewById(R.id.tvGoodsContent);
            shopNameText = (TextView) root.findViewById(R.id.tvShopName);
            bottomLeftText = (TextView) root.findViewById(R.id.tvBottomTitleLeft);
            confirmButton = (TextView) root.findViewById(R.id.confirmTakeGoods);
            paymentText = (TextView) root.findViewById(R.id.tvDisbursements);
            finishLayout = (RelativeLayout) root.findViewById(R.id.rlFinish);
            orderTitleLayout = (RelativeLayout) root.findViewById(R.id.rlOrderTitle);
            statusText = (TextView) root.findViewById(R.id.tvTitle);
            orderDetailLayout = (LinearLayout) root.findViewById(R.id.orderDetail);

        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order = (OrderModel) data;
            // Glide loads the product image into goodsImage. The recommendnormal drawable is shown
            // while loading and stays if loading fails. Unlike the other single-product holders,
            // no disk cache strategy is set here, so Glide's default applies.
            Glide.with(itemView.getContext())
                    .load(order.getGoodsImg())
                    .crossFade()
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(goodsImage);

            goodsContentText.setText(order.getGoodsContent());
            // The label reads "实付款：" (amount actually paid) followed by the order's formatted
            // payment amount.
            paymentText.setText("实付款：" + order.getActualPaymentsFormat());
            shopNameText.setText(order.getGoodsShopName());
            // Set again on each bind, so that the detail screen opens with the order bound at that
            // moment.
            orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) itemView.getContext(), order,"");
                }
            });
            // Status checks run in sequence and the first match wins. getOrderStatus() must not
            // return null, because equals is called on it. Status "0" is awaiting payment: the
            // status label reads "等待付款" and the main button reads "立即支付" (pay now).
            if (order.getOrderStatus().equals("0")) {
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                bottomLeftText.setVisibility(View.GONE);
                statusText.setText("等待付款");
                confirmButton.setText("立即支付");
                // Builds a payment request from the bound order's trade number, formatted amount,
                // id and id cipher, then opens the payment screen with request code 2.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfrimOrderModel model = new ConfrimOrderModel();
                        Log.i("model111", order.getTradeNo() + "," + order.getActualPaymentsFormat() + "," + order.getOrderId() + ",");
                        model.setTradeNo(order.getTradeNo());
                        model.setMoney(order.getActualPaymentsFormat());
                        // Appending "" converts the order id to the String that setId takes.
                        model.setId(order.getOrderId() + "");
                        model.setIdCiper(order.getIdCipher());
                        ActivityNavigator.getInstance().openPaymentWithOrder((Activity) itemView.getContext(), model, 2);
                    }
                });

            } else if (order.getOrderStatus().equals("1")) {

                // Status "1" is not yet shipped ("未发货"). Both the finish row and the order title
                // row are hidden, so no action buttons are shown for this order.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("未发货");
                paymentText.setText("实付款：" + order.getActualPaymentsFormat());

            } else if (order.getOrderStatus().equals("2")) {

                // Status "2" is awaiting receipt. The left label becomes a "查看物流" (view logistics)
                // link to order tracking, and the main button becomes "确认收货" (confirm receipt).
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("待收货");
                bottomLeftText.setVisibility(View.VISIBLE);
                bottomLeftText.setText("查看物流");
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("确认收货");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts TAKE_GOODS with the order id as a String and the adapter position
                        // read at click time. That position reflects any inserts or removals since
                        // binding, so the subscriber can update the correct row.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.TAKE_GOODS, null, order.getOrderId() + "", getAdapterPosition()));
                    }
                });
                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tracking screen for this order's id.
                        ActivityNavigator.getInstance().openOrderTrack((Activity) itemView.getContext(), order.getOrderId());

                    }
                });
                // Sets the same payment text as above, again for this status.
                paymentText.setText("实付款：" + order.getActualPaymentsFormat());
            }else if (order.getOrderStatus().equals("6")) {

                // Status "6" is awaiting self-pickup ("待自提"). Its button posts the same TAKE_GOODS
                // event as the awaiting-receipt case.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("待自提");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.TAKE_GOODS, null, order.getOrderId() + "", getAdapterPosition()));
                    }
                });
            }else if (order.getOrderStatus().equals("3") && order.getIsComment().equals("0")) {
                // Status "3" with isComment "0" is a completed order not yet reviewed. The finish
                // row with the delete icon is shown, the status label is hidden, and the row
                // offers "评价" (review) and "再次购买" (buy again).
                finishLayout.setVisibility(View.VISIBLE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                bottomLeftText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                bottomLeftText.setText("评价");
                confirmButton.setText("再次购买");

                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // String.valueOf turns the id cipher into the String argument, whatever
                        // type getIdCipher returns.
                        ActivityNavigator.getInstance().openAssessCenter((Activity) itemView.getContext(), String.valueOf(order.getIdCipher()));
                    }
                });

                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DELETE_ORDER carries the order id as an Integer and uses
                        // getLayoutPosition, whereas TAKE_GOODS carries a String id and the
                        // adapter position. A subscriber must read the payload according to the
                        // event type.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(order.getOrderId()), getLayoutPosition()));
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buy again builds a one-item cart from this order and opens the order
                        // confirmation screen with mode 1 and the original order id.
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                        cartGood.setGoodsName(order.getGoodsContent());
                        cartGood.setGoodsImg(order.getGoodsImg());
                        cartGood.setGoodsId(order.getGoodsId());
                        // The purchase count comes from parsing the goodsBuyNum string: "2" gives
                        // 2. A value that is not a decimal integer throws NumberFormatException
                        // when the button is clicked.
                        cartGood.setCount(Integer.parseInt(order.getGoodsBuyNum()));
                        cartGood.setPrice(order.getGoodsMoney());
                        cartGood.setGoodsSpec(order.getSpecVal());
                        cartGood.setId("");
                        cartGoods.add(cartGood);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, order.getOrderId() + "", 1);
                    }
                });
            } else if (order.getOrderStatus().equals("3") && order.getIsComment().equals("1")) {
                // Status "3" with isComment "1" is a completed order that has been reviewed. The
                // delete icon and a buy-again button are shown, and the left label is hidden.
                statusText.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(order.getOrderId()), getLayoutPosition()));

                    }
                });
                if ("1".equals(order.getIsComment())) {

                    orderTitleLayout.setVisibility(View.VISIBLE);
                    bottomLeftText.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("再次购买");
                    // Sets the same one-item cart rebuild as the unreviewed completed case,
                    // including the product spec and an empty cart id.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                            ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                            cartGood.setGoodsName(order.getGoodsContent());
                            cartGood.setGoodsImg(order.getGoodsImg());
                            cartGood.setGoodsId(order.getGoodsId());
                            cartGood.setCount(Integer.parseInt(order.getGoodsBuyNum()));
                            cartGood.setPrice(order.getGoodsMoney());
                            cartGood.setGoodsSpec(order.getSpecVal());
                            cartGood.setId("");
                            cartGoods.add(cartGood);
                            ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, order.getOrderId() + "", 1);
                        }
                    });

                } else if ("0".equals(order.getIsComment())) {
                    orderTitleLayout.setVisibility(View.VISIBLE);
                    bottomLeftText.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    bottomLeftText.setText("评价");
                    confirmButton.setText("再次购买");
                    bottomLeftText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.getInstance().openAssessCenter((Activity) itemView.getContext(), String.valueOf(order.getIdCipher()));
                        }
                    });
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                            ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                            cartGood.setGoodsName(order.getGoodsContent());
                            cartGood.setGoodsImg(order.getGoodsImg());
                            cartGood.setGoodsId(order.getGoodsId());
                            cartGood.setCount(Integer.parseInt(order.getGoodsBuyNum()));
                            cartGood.setPrice(order.getGoodsMoney());
                            cartGood.setGoodsSpec(order.getSpecVal());
                            cartGood.setId("");
                            cartGoods.add(cartGood);
                            ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, order.getOrderId() + "", 1);
                        }
                    });

                }
            } else if ("4".equals(order.getOrderStatus())) {
                // Status "4" is cancelled ("已取消"). The finish row and title row are hidden, so
                // only the status and payment text are visible.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("已取消");
                paymentText.setText("实付款：" + order.getActualPaymentsFormat());
            }  else if ("8".equals(order.getOrderStatus())) {
                // Status "8" is fully returned ("全部退货"). Only the buy-again button is shown, and
                // it rebuilds a one-item cart from this order.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("全部退货");
                bottomLeftText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("再次购买");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                        cartGood.setGoodsName(order.getGoodsContent());
                        cartGood.setGoodsImg(order.getGoodsImg());
                        cartGood.setGoodsId(order.getGoodsId());
                        cartGood.setCount(Integer.parseInt(order.getGoodsBuyNum()));
                        cartGood.setPrice(order.getGoodsMoney());
                        cartGood.setGoodsSpec(order.getSpecVal());
                        cartGood.setId("");
                        cartGoods.add(cartGood);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, order.getOrderId() + "", 1);
                    }
                });
            }else {
                // Any status not listed above hides the title row and the status label. The finish
                // row keeps whatever visibility it had from the previous order bound to this
                // holder.
                orderTitleLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for completed orders. Its fixed look is set once in the constructor: status label
     * hidden, finish row shown, and a detail click handler. bindData never changes these, so they
     * hold for every order bound to this holder.
     */
    class FinishedOrderHolder extends OrderViewHolder {

        private ImageView goodsImage;
        private ImageView deleteIcon;
        private TextView goodsContentText;
        private TextView bottomLeftText;
        private TextView paymentText;
        private TextView confirmButton;
        private TextView shopNameText;
        private TextView statusText;
        private RelativeLayout finishLayout;
        private OrderModel order;
        private LinearLayout orderDetailLayout;

        public FinishedOrderHolder(View root) {
            super(root);

            goodsImage = (ImageView) root.findViewById(R.id.ivGoodImg);
            deleteIcon = (ImageView) root.findViewById(R.id.icOrderDelete);
            goodsContentText = (TextView) root.findViewById(R.id.tvGoodsContent);
            bottomLeftText = (TextView) root.findViewById(R.id.tvBottomTitleLeft);
            confirmButton = (TextView) root.findViewById(R.id.confirmTakeGoods);
            paymentText = (TextView) root.findViewById(R.id.tvDisbursements);
            // The shop name goes into the finish row's label, tvFinishShopName, rather than
            // tvShopName in the title row.
            shopNameText = (TextView) root.findViewById(R.id.tvFinishShopName);
            finishLayout = (RelativeLayout) root.findViewById(R.id.rlFinish);
            statusText = (TextView) root.findViewById(R.id.tvTitle);
            orderDetailLayout = (LinearLayout) root.findViewById(R.id.orderDetail);
            statusText.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
            // Registered once when the holder is built. It reads the order field when clicked, so
            // the same listener serves each order bound later.
            orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) root.getContext(), order, "");
                }
            });

        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order = (OrderModel) data;

            Glide.with(itemView.getContext())
                    .load(order.getGoodsImg())
                    .crossFade()
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(goodsImage);
            goodsContentText.setText(order.getGoodsContent());
            shopNameText.setText(order.getGoodsShopName());
            paymentText.setText("实付款：" + order.getActualPaymentsFormat());
            // The review state picks the buttons. "1" shows buy again only. "0" adds a review
            // link. Any other value leaves both buttons as the previous binding set them.
            if ("1".equals(order.getIsComment())) {
                bottomLeftText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("再次购买");

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        // Unlike FullOrderHolder, the cart item built here sets neither a product
                        // spec nor a cart id.
                        ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                        cartGood.setGoodsName(order.getGoodsContent());
                        cartGood.setGoodsImg(order.getGoodsImg());
                        cartGood.setGoodsId(order.getGoodsId());
                        cartGood.setCount(Integer.parseInt(order.getGoodsBuyNum()));
                        cartGood.setPrice(order.getGoodsMoney());
                        cartGood.setGoodsSpec(order.getSpecVal());
                        cartGoods.add(cartGood);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, order.getOrderId() + "", 1);
                    }
                });

            } else if ("0".equals(order.getIsComment())) {
                bottomLeftText.setVisibility(View.VISIBLE);
                bottomLeftText.setText("评价");
                confirmButton.setText("再次购买");
                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().openAssessCenter((Activity) itemView.getContext(), String.valueOf(order.getIdCipher()));
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                        cartGood.setGoodsName(order.getGoodsContent());
                        cartGood.setGoodsImg(order.getGoodsImg());
                        cartGood.setGoodsId(order.getGoodsId());
                        cartGood.setCount(Integer.parseInt(order.getGoodsBuyNum()));
                        cartGood.setPrice(order.getGoodsMoney());
                        cartGood.setGoodsSpec(order.getSpecVal());
                        cartGoods.add(cartGood);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, order.getOrderId() + "", 1);
                    }
                });
            }


            // The delete handler is attached whatever the review state, and posts DELETE_ORDER
            // with the Integer order id and the layout position.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(order.getOrderId()), getLayoutPosition()));
                }
            });
        }
    }

    /**
     * Row for unpaid orders. The pay button, the labels and the hidden finish row are set once in
     * the constructor. bindData only fills the product image, texts and detail click, so each bind
     * reuses the same pay listener, which reads the order field when clicked.
     */
    class PendingPayHolder extends OrderViewHolder {

        private ImageView goodsImage;

        private TextView goodsContentText;

        private TextView statusText;
        private TextView bottomLeftText;
        private TextView paymentText;
        private TextView confirmButton;
        private RelativeLayout finishLayout;
        private OrderModel order;
        private LinearLayout orderDetailLayout;

        private TextView shopNameText;

        public PendingPayHolder(View root) {
            super(root);

            goodsImage = (ImageView) root.findViewById(R.id.ivGoodImg);

            goodsContentText = (TextView) root.findViewById(R.id.tvGoodsContent);
            statusText = (TextView) root.findViewById(R.id.tvTitle);

            bottomLeftText = (TextView) root.findViewById(R.id.tvBottomTitleLeft);
            confirmButton = (TextView) root.findViewById(R.id.confirmTakeGoods);
            paymentText = (TextView) root.findViewById(R.id.tvDisbursements);
            shopNameText = (TextView) root.findViewById(R.id.tvShopName);
            finishLayout = (RelativeLayout) root.findViewById(R.id.rlFinish);
            orderDetailLayout = (LinearLayout) root.findViewById(R.id.orderDetail);
            finishLayout.setVisibility(View.GONE);
            bottomLeftText.setVisibility(View.GONE);
            statusText.setText("等待付款");
            confirmButton.setText("立即支付");
            // Builds the same payment request as the awaiting-payment case of FullOrderHolder and
            // opens the payment screen with request code 2.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfrimOrderModel model = new ConfrimOrderModel();
                    model.setTradeNo(order.getTradeNo());
                    model.setMoney(order.getActualPaymentsFormat());
                    model.setId(order.getOrderId() + "");
                    model.setIdCiper(order.getIdCipher());
                    ActivityNavigator.getInstance().openPaymentWithOrder((Activity) root.getContext(), model, 2);
                }
            });

        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order = (OrderModel) data;

            // DiskCacheStrategy.SOURCE keeps the downloaded source image in Glide's disk cache, so
            // a recycled row can reload it without another download.
            Glide.with(itemView.getContext())
                    .load(order.getGoodsImg())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(goodsImage);


            goodsContentText.setText(order.getGoodsContent());
            shopNameText.setText(order.getGoodsShopName());
            paymentText.setText("实付款：" + order.getActualPaymentsFormat());

            // Registered on each bind. Because the listener reads the order field when clicked, it
            // would also work if set only once.
            orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) itemView.getContext(), order,"");
                }
            });


        }
    }

    /**
     * Row for paid orders that are shipped or waiting to be shipped. The status string only picks
     * the label and whether the title row with its buttons is shown. Its confirm button posts
     * TAKE_GOODS_REC instead of TAKE_GOODS, so a subscriber can tell this list apart from the full
     * list.
     */
    class PendingReceiptHolder extends OrderViewHolder {

        private ImageView goodsImage;
        private TextView goodsContentText;
        private TextView bottomLeftText;
        private TextView paymentText;
        private TextView confirmButton;
        private RelativeLayout finishLayout;
        private TextView shopNameText;
        private RelativeLayout orderTitleLayout;
        private TextView statusText;
        private OrderModel order;
        private LinearLayout orderDetailLayout;

        public PendingReceiptHolder(View root) {
            super(root);

            goodsImage = (ImageView) root.findViewById(R.id.ivGoodImg);
            goodsContentText = (TextView) root.findViewById(R.id.tvGoodsContent);
            confirmButton = (TextView) root.findViewById(R.id.confirmTakeGoods);
            statusText = (TextView) root.findViewById(R.id.tvTitle);
            shopNameText = (TextView) root.findViewById(R.id.tvShopName);
            paymentText = (TextView) root.findViewById(R.id.tvDisbursements);

            finishLayout = (RelativeLayout) root.findViewById(R.id.rlFinish);
            orderTitleLayout = (RelativeLayout) root.findViewById(R.id.rlOrderTitle);
            orderDetailLayout = (LinearLayout) root.findViewById(R.id.orderDetail);
            finishLayout.setVisibility(View.GONE);
            // bottomLeftText is found after the finish row is hidden. The order of these steps
            // does not matter, because neither depends on the other.
            bottomLeftText = (TextView) root.findViewById(R.id.tvBottomTitleLeft);
            orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) root.getContext(), order, "");
                }
            });
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order = (OrderModel) data;

            Glide.with(itemView.getContext())
                    .load(order.getGoodsImg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(goodsImage);

            goodsContentText.setText(order.getGoodsContent());
            shopNameText.setText(order.getGoodsShopName());
            paymentText.setText("实付款：" + order.getActualPaymentsFormat());
            // Status "1" reads "等待发货" (awaiting shipment) and hides the title row, and with it the
            // tracking link and confirm button. Every other status is shown as "等待收货" (awaiting
            // receipt), with the title row visible.
            if (order.getOrderStatus().equals("1")) {
                statusText.setText("等待发货");
                orderTitleLayout.setVisibility(View.GONE);
            } else {
                statusText.setText("等待收货");
                orderTitleLayout.setVisibility(View.VISIBLE);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the order id as a String and the adapter position read at click
                    // time, like the TAKE_GOODS events of the other holders.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.TAKE_GOODS_REC, null, order.getOrderId() + "", getAdapterPosition()));
                }
            });
            bottomLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderTrack((Activity) itemView.getContext(), order.getOrderId());
                }
            });
        }
    }

    /**
     * Row for completed orders that offers writing a review. The constructor relabels the main
     * button "评价" and hides the left label. The review and detail listeners are set once and read
     * the order field when clicked.
     */
    class CommentedOrderHolder extends OrderViewHolder {

        private ImageView goodsImage;
        private ImageView deleteIcon;
        private TextView goodsContentText;
        private RelativeLayout finishLayout;
        private TextView statusText;
        private TextView bottomLeftText;
        private TextView confirmButton;
        private TextView shopNameText;
        private OrderModel order;
        private LinearLayout orderDetailLayout;

        private TextView paymentText;

        public CommentedOrderHolder(View root) {
            super(root);

            goodsImage = (ImageView) root.findViewById(R.id.ivGoodImg);
            deleteIcon = (ImageView) root.findViewById(R.id.icOrderDelete);
            goodsContentText = (TextView) root.findViewById(R.id.tvGoodsContent);
            finishLayout = (RelativeLayout) root.findViewById(R.id.rlFinish);
            statusText = (TextView) root.findViewById(R.id.tvTitle);
            bottomLeftText = (TextView) root.findViewById(R.id.tvBottomTitleLeft);
            confirmButton = (TextView) root.findViewById(R.id.confirmTakeGoods);
            paymentText = (TextView) root.findViewById(R.id.tvDisbursements);
            // As in FinishedOrderHolder, the shop name goes into the finish row's label.
            shopNameText = (TextView) root.findViewById(R.id.tvFinishShopName);
            orderDetailLayout = (LinearLayout) root.findViewById(R.id.orderDetail);


            statusText.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
            bottomLeftText.setVisibility(View.GONE);
            confirmButton.setText("评价");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "" turns the id cipher into the String the review screen takes.
                    ActivityNavigator.getInstance().openAssessCenter((Activity) root.getContext(), order.getIdCipher() + "");
                }
            });
            orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) root.getContext(), order,"");
                }
            });
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order = (OrderModel) data;

            Glide.with(itemView.getContext())
                    .load(order.getGoodsImg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .placeholder(R.drawable.recommendnormal)
                    .error(R.drawable.recommendnormal)
                    .crossFade()
                    .into(goodsImage);


            goodsContentText.setText(order.getGoodsContent());
            shopNameText.setText(order.getGoodsShopName());
            paymentText.setText("实付款：" + order.getActualPaymentsFormat());
            // Registered on each bind. It posts DELETE_ORDER with the Integer order id and the
            // layout position.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(order.getOrderId()), getLayoutPosition()));
                }
            });
        }
    }

    /**
     * Row for one order that holds several products. The bound data is a List<OrderModel> with one
     * entry per product. The first entry supplies the shop name, status, review flag, ids and
     * trade number for the whole row. Each entry is drawn as a product in a horizontal nested
     * list.
     */
    class MultiGoodsOrderHolder extends OrderViewHolder {
        private RecyclerView goodsRecycler;
        private ImageView deleteIcon;
        private TextView goodsCountText;
        private TextView bottomLeftText;
        private TextView paymentText;
        private TextView confirmButton;
        private RelativeLayout finishLayout;
        private RelativeLayout orderTitleLayout;
        private LinearLayout goodsLayout;
        private TextView statusText;
        private TextView shopNameText;
        private LinearLayout detailLayout;
        /**
         * Replaced on every bind. All listeners read it when clicked, so a list must be bound
         * before any click, and it must not be empty, because the listeners call get(0).
         */
        private List<OrderModel> orders;
        private OrderGoodsAdapter goodsAdapter;

        public MultiGoodsOrderHolder(View root) {
            super(root);

            goodsRecycler = (RecyclerView) root.findViewById(R.id.recycleView_message);
            deleteIcon = (ImageView) root.findViewById(R.id.icOrderDelete);
            confirmButton = (TextView) root.findViewById(R.id.confirmTakeGoods);
            goodsCountText = (TextView) root.findViewById(R.id.tvGoodsNums);
            bottomLeftText = (TextView) root.findViewById(R.id.tvBottomTitleLeft);
            paymentText = (TextView) root.findViewById(R.id.tvDisbursements);
            finishLayout = (RelativeLayout) root.findViewById(R.id.rlFinish);
            orderTitleLayout = (RelativeLayout) root.findViewById(R.id.rlTitle);
            statusText = (TextView) root.findViewById(R.id.tvTitle);
            shopNameText = (TextView) root.findViewById(R.id.tvShopName);
            goodsLayout = (LinearLayout) root.findViewById(R.id.llLinearLayout);
            // A horizontal, non-reversed layout lets the products scroll sideways inside the row.
            goodsRecycler.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // setHasFixedSize tells the nested RecyclerView that its own size does not depend on
            // its contents. Changes made through setOrders then skip re-measuring the nested list.
            goodsRecycler.setHasFixedSize(true);
            // One nested adapter is created per holder and refilled through setOrders on each
            // bind, so binding a new order does not create a new adapter.
            goodsAdapter = new OrderGoodsAdapter();
            goodsRecycler.setAdapter(goodsAdapter);
            detailLayout = (LinearLayout) root.findViewById(R.id.detail);

            // A click anywhere on the row opens the detail screen for the first entry.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) root.getContext(), orders.get(0),"");
                }
            });


        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            // This is an unchecked cast, so a list of the wrong element type only fails later,
            // when an element is read. The list must hold at least one entry, because get(0) runs
            // immediately below.
            orders = (List<OrderModel>) data;
            shopNameText.setText(orders.get(0).getGoodsShopName());
            goodsAdapter.setOrders(orders);
            // The count is the number of entries, not the sum of their buy quantities. With three
            // entries the label reads "共3件商品" (3 items in total), even if one entry was bought
            // twice.
            goodsCountText.setText("共" + orders.size() + "件商品");
            // Adds up each entry's goodsMoney as a float and ignores buy quantities. parseFloat
            // throws NumberFormatException on a non-numeric string.
            float f = 0;
            for (int k = 0; k < orders.size(); k++) {
                f += Float.parseFloat(orders.get(k).getGoodsMoney());
            }
            BigDecimal big = new BigDecimal(f);
            // Rounds the float total to two decimals, half up, through BigDecimal. For example,
            // "10.10" plus "5.25" gives "实付款:15.35". Float's string form drops trailing zeros, so
            // a total of 15.50 is shown as "15.5".
            f = big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // This summed total uses an ASCII colon. Statuses "0", "1", "2", "4" and both "3"
            // cases overwrite it with the first entry's formatted payment. For "6", "8", "7" and
            // unlisted statuses the sum stays on screen.
            paymentText.setText("实付款:" + f);

            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) itemView.getContext(), orders.get(0),"");
                }
            });
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openOrderDetail((Activity) itemView.getContext(), orders.get(0),"");

                }
            });
            // The default main-button action opens the review screen with the first entry's order
            // id, not its id cipher. Statuses "0", "2", "6", "3", "8" and "7" replace this
            // listener. For "1", "4" and unlisted statuses it stays.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openAssessCenter((Activity) itemView.getContext(), orders.get(0).getOrderId() + "");
                }
            });
            // This DELETE_ORDER listener stays in place for every status except the two "3"
            // branches, which set their own.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(orders.get(0).getOrderId()), getLayoutPosition()));

                }
            });

            // The status checks follow the same order as in FullOrderHolder, plus status "7", and
            // read only the first entry. getOrderStatus() on that entry must not return null.
            if (orders.get(0).getOrderStatus().equals("0")) {
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                bottomLeftText.setVisibility(View.GONE);
                statusText.setText("等待付款");
                confirmButton.setText("立即支付");
                goodsCountText.setText("共" + orders.size() + "件商品");
                paymentText.setText("实付款：" + orders.get(0).getActualPaymentsFormat());
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("modelMORE", orders.get(0).getTradeNo() + "," + orders.get(0).getActualPaymentsFormat() + "," + orders.get(0).getOrderId() + ",");
                        // Builds the payment request from the first entry, as in the
                        // single-product case. It also passes the string "false" as the merge-pay
                        // flag and reuses the trade number as the merge serial.
                        ConfrimOrderModel model = new ConfrimOrderModel();
                        model.setTradeNo(orders.get(0).getTradeNo());
                        model.setMoney(orders.get(0).getActualPaymentsFormat());
                        model.setId(orders.get(0).getOrderId() + "");
                        model.setIdCiper(orders.get(0).getIdCipher());
                        Log.i("TradeNoMore", orders.get(0).getTradeNo());
                        model.setIsMergePay("false");
                        model.setMergePaySn(orders.get(0).getTradeNo());
                        ActivityNavigator.getInstance().openPaymentWithOrder((Activity) itemView.getContext(), model, 2);
                    }
                });

            } else if (orders.get(0).getOrderStatus().equals("1")) {

                // Awaiting shipment hides the title and finish rows, so the default review
                // listener on the main button is not reachable from this row.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("等待发货");
                paymentText.setText("实付款：" + orders.get(0).getActualPaymentsFormat());
                goodsCountText.setText("共" + orders.size() + "件商品");

            } else if (orders.get(0).getOrderStatus().equals("2")) {
                // Awaiting receipt shows the tracking link and the confirm button. The labels of
                // these two views keep whatever text the layout or an earlier bind gave them.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("等待收货");
                bottomLeftText.setVisibility(View.VISIBLE);

                confirmButton.setVisibility(View.VISIBLE);

                paymentText.setText("实付款：" + orders.get(0).getActualPaymentsFormat());
                goodsCountText.setText("共" + orders.size() + "件商品");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("pjw", "确认收货");
                        // Posts the same TAKE_GOODS event as the single-product holder, using the
                        // first entry's id and the adapter position at click time.
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.TAKE_GOODS, null, orders.get(0).getOrderId() + "", getAdapterPosition()));
                    }
                });
                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().openOrderTrack((Activity) itemView.getContext(), orders.get(0).getOrderId());

                    }
                });

            }else if (orders.get(0).getOrderStatus().equals("6")) {

                // Awaiting self-pickup shows "等待自提", and its button posts TAKE_GOODS like the
                // awaiting-receipt case.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("等待自提");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.TAKE_GOODS, null, orders.get(0).getOrderId() + "", getAdapterPosition()));
                    }
                });
            } else if (orders.get(0).getOrderStatus().equals("3") && orders.get(0).getIsComment().equals("0")) {
                // Completed and not reviewed. The review link opens the review screen with the
                // first entry's id cipher, and buy again rebuilds the cart from every entry.
                statusText.setVisibility(View.GONE);
                bottomLeftText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.VISIBLE);
                confirmButton.setText("再次购买");
                bottomLeftText.setText("评价");
                paymentText.setText("实付款：" + orders.get(0).getActualPaymentsFormat());
                goodsCountText.setText("共" + orders.size() + "件商品");

                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityNavigator.getInstance().openAssessCenter((Activity) itemView.getContext(), orders.get(0).getIdCipher() + "");
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds one cart item per entry, in list order, without a product spec.
                        // Each count is parsed from that entry's goodsBuyNum, and the confirmation
                        // screen receives the first entry's order id with mode 1.
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        for (int k = 0; k < orders.size(); k++) {

                            ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                            cartGood.setGoodsName(orders.get(k).getGoodsContent());
                            cartGood.setGoodsImg(orders.get(k).getGoodsImg());
                            cartGood.setGoodsId(orders.get(k).getGoodsId());
                            cartGood.setCount(Integer.parseInt(orders.get(k).getGoodsBuyNum()));
                            cartGood.setPrice(orders.get(k).getGoodsMoney());
                            cartGood.setId("");
                            cartGoods.add(cartGood);

                        }
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, orders.get(0).getOrderId() + "", 1);
                    }
                });
                // Replaces the delete listener set before the status checks with one that posts
                // the same event.
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(orders.get(0).getOrderId()), getLayoutPosition()));
                    }
                });

            } else if (orders.get(0).getOrderStatus().equals("3") && orders.get(0).getIsComment().equals("1")) {
                // Completed and reviewed. The status label is hidden, the finish row with the
                // delete icon is shown, and the buy-again button rebuilds the cart from every
                // entry.
                statusText.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ORDER, null, Integer.valueOf(orders.get(0).getOrderId()), getLayoutPosition()));

                    }
                });
                if ("1".equals(orders.get(0).getIsComment())) {

                    bottomLeftText.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("再次购买");
                    paymentText.setText("实付款：" + orders.get(0).getActualPaymentsFormat());
                    goodsCountText.setText("共" + orders.size() + "件商品");
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                            for (int k = 0; k < orders.size(); k++) {

                                ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                                cartGood.setGoodsName(orders.get(k).getGoodsContent());
                                cartGood.setGoodsImg(orders.get(k).getGoodsImg());
                                cartGood.setGoodsId(orders.get(k).getGoodsId());
                                cartGood.setCount(Integer.parseInt(orders.get(k).getGoodsBuyNum()));
                                cartGood.setPrice(orders.get(k).getGoodsMoney());
                                cartGood.setId("");
                                cartGoods.add(cartGood);

                            }
                            ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), cartGoods, orders.get(0).getOrderId() + "", 1);
                        }
                    });

                } else if ("0".equals(orders.get(0).getIsComment())) {
                    bottomLeftText.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);

                    bottomLeftText.setText("评价");
                    confirmButton.setText("再次购买");
                    bottomLeftText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ActivityNavigator.getInstance().openPostComment((Activity) itemView.getContext(), orders.get(0).getGoodsImg(), String.valueOf(orders.get(0).getIdCipher()));
                        }
                    });
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                            for (int k = 0; k < orders.size(); k++) {

                                ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                                cartGood.setGoodsName(orders.get(k).getGoodsContent());
                                cartGood.setGoodsImg(orders.get(k).getGoodsImg());
                                cartGood.setGoodsId(orders.get(k).getGoodsId());
                                cartGood.setCount(Integer.parseInt(orders.get(k).getGoodsBuyNum()));
                                cartGood.setPrice(orders.get(k).getGoodsMoney());
                                cartGood.setId("");
                                cartGoods.add(cartGood);

                            }
                            ActivityNavigator.getInstance().openConfrimOrder(itemView.getContext(), cartGoods, orders.get(0).getOrderId() + "", 1);
                        }
                    });

                }
            } else if ("4".equals(orders.get(0).getOrderStatus())) {
                // Cancelled, with the title and finish rows hidden, as in the single-product
                // holder.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("已取消");
                paymentText.setText("实付款：" + orders.get(0).getActualPaymentsFormat());
            }else if ("8".equals(orders.get(0).getOrderStatus())) {
                // Fully returned. The left label is hidden and buy again rebuilds the cart from
                // every entry. The payment text keeps the summed total computed above.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("全部退货");
                bottomLeftText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("再次购买");
                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().openPostComment((Activity) itemView.getContext(),orders.get(0).getGoodsImg(), String.valueOf(orders.get(0).getIdCipher()));
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        for (int k = 0; k < orders.size(); k++) {

                            ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                            cartGood.setGoodsName(orders.get(k).getGoodsContent());
                            cartGood.setGoodsImg(orders.get(k).getGoodsImg());
                            cartGood.setGoodsId(orders.get(k).getGoodsId());
                            cartGood.setCount(Integer.parseInt(orders.get(k).getGoodsBuyNum()));
                            cartGood.setPrice(orders.get(k).getGoodsMoney());
                            cartGood.setId("");
                            cartGoods.add(cartGood);

                        }
                        ActivityNavigator.getInstance().openConfrimOrder(itemView.getContext(), cartGoods, orders.get(0).getOrderId() + "", 1);
                    }
                });
            }else if ("7".equals(orders.get(0).getOrderStatus())) {
                // Status "7", shown as "部分退货" (partly returned), appears only in this multi-goods
                // holder. It is laid out like the fully returned case, with buy again rebuilding
                // the cart from every entry.
                finishLayout.setVisibility(View.GONE);
                orderTitleLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("部分退货");
                bottomLeftText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText("再次购买");
                bottomLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().openPostComment((Activity) itemView.getContext(),orders.get(0).getGoodsImg(), String.valueOf(orders.get(0).getIdCipher()));
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the same cart from all entries as the other buy-again buttons of
                        // this holder, with an empty cart id and no product spec for each item.
                        List<ShopCartModel.CartGoodsList> cartGoods = new ArrayList<>();

                        for (int k = 0; k < orders.size(); k++) {

                            ShopCartModel.CartGoodsList cartGood = new ShopCartModel.CartGoodsList();
                            cartGood.setGoodsName(orders.get(k).getGoodsContent());
                            cartGood.setGoodsImg(orders.get(k).getGoodsImg());
                            cartGood.setGoodsId(orders.get(k).getGoodsId());
                            cartGood.setCount(Integer.parseInt(orders.get(k).getGoodsBuyNum()));
                            cartGood.setPrice(orders.get(k).getGoodsMoney());
                            cartGood.setId("");
                            cartGoods.add(cartGood);

                        }
                        ActivityNavigator.getInstance().openConfrimOrder(itemView.getContext(), cartGoods, orders.get(0).getOrderId() + "", 1);
                    }
                });
            }
        }
    }


}
