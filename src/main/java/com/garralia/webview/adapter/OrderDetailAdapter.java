/*
 * Turns a flat list of ItemModel entries into order-detail rows for a RecyclerView, where each
 * entry carries a view type and a data object. getItemViewType returns the entry's type,
 * createHolder maps that type to a layout and one of the inner holder classes, and bindHolder
 * hands the entry's data to that holder's bindData. Every holder except the goods title holder
 * casts the data to OrderModel, so entries of those types must carry an OrderModel. The items list
 * is the only state the adapter methods share, and setItems and removeItem change it and then
 * trigger a full redraw. Click handlers in the two goods holders open other screens through
 * ActivityNavigator: product detail, posting a comment, ordering again and returns.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.util.ToastUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：OrderDetailAdapter
 * 介绍：订单详情部分适配器
 */
public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for every position. setItems clears and refills this same instance rather than
     * keeping the caller's list, so later changes to the caller's list do not reach the adapter.
     */
    private List<ItemModel>items=new ArrayList<>();

    /**
     * Delegates to createHolder. A view type that none of createHolder's cases match comes back as
     * a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * The cast holds for every holder createHolder builds, because each of them extends
     * BaseViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    /**
     * Replaces the whole content. A null or empty argument leaves the adapter with zero rows, and
     * notifyDataSetChanged redraws every visible row in both cases.
     */
    public void setItems(ArrayList<ItemModel>items){
        this.items.clear();
        if(items!=null&&items.size()>0){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the entry at pos whenever the list has at least one element. On an empty list
     * neither branch runs and nothing changes. A pos outside 0..size-1 makes ArrayList.remove
     * throw IndexOutOfBoundsException. Both branches notify a full data change rather than a
     * single removal, so every visible row is rebound.
     */
    public void removeItem(int pos){
        if (this.items != null && this.items.size() > 1) {
            this.items.remove(pos);
            notifyDataSetChanged();
        } else if (this.items.size() == 1) {
            this.items.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Maps a view type to a layout and its holder. Each layout is inflated with attachToRoot
     * false, because RecyclerView attaches item views itself. A type that no case matches leaves
     * holder null.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case ItemModel.ORDER_DETAIL_HEAD: {
                holder = new OrderHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_head, parent, false));
                break;
            }
            case ItemModel.ORDER_DETAIL_GOODS_HEAD: {
                holder = new GoodsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_goods_head, parent, false));
                break;
            }
            // This case matches the literal 1016 rather than an ItemModel constant. It reuses the
            // shop-cart goods title layout with CartTitleViewHolder.
            case 1016: {
                holder = new CartTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopcart_goods_title, parent, false));
                break;
            }
            case ItemModel.ORDER_DETAIL_GOODS: {
                holder = new OrderGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_goods, parent, false));
                break;
            }
            case ItemModel.ORDER_DETAIL_BOTTOM: {
                holder = new OrderBottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_bottom, parent, false));
                break;
            }
        }
        return holder;
    }


    /**
     * Passes only the entry's data object, not the ItemModel itself. Each holder decides how to
     * read it, and most of them cast it to OrderModel.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bindData(items.get(position).data);
    }


    /**
     * 类名：BaseViewHolder
     * 介绍：订单详情条目基类
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder{

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing. CartTitleViewHolder ignores the data and only sets a fixed
         * title, while the other subclasses cast it.
         */
        void bindData(Object data){

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same type value picks the holder in createHolder, so it must match one of that
        // switch's cases.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }

    /**
     * 类名：OrderHeadViewHolder
     * 介绍：订单顶部信息
     */
    class OrderHeadViewHolder extends BaseViewHolder {
        private TextView orderNumView;
        private TextView addTimeView;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private TextView statusView;
        private TextView addressDetailView;

        private OrderModel order;
        /**
         * Looks up the seven text views once per holder. bindData only writes into them.
         */
        public OrderHeadViewHolder(View itemView) {
            super(itemView);
            orderNumView=(TextView)itemView.findViewById(R.id.tvOrderNum);
            addTimeView=(TextView)itemView.findViewById(R.id.addTimeStr);
            nameView=(TextView)itemView.findViewById(R.id.dhsUserName);
            phoneView=(TextView)itemView.findViewById(R.id.mobilePhone);
            addressView=(TextView)itemView.findViewById(R.id.address);
            statusView=(TextView)itemView.findViewById(R.id.tvOrderStatus);
            addressDetailView = (TextView)itemView.findViewById(R.id.addressDetail);

        }

        @Override
        void bindData(Object data) {
            // getOrderStatus must be non-null here, since it is dereferenced with equals in the
            // chain below. getIsComment must also be non-null once a branch that tests it is
            // reached.
            order=(OrderModel)data;
            orderNumView.setText("订单编号：" + order.getSn());
            addTimeView.setText("下单时间："+order.getAddTimeStr());
            nameView.setText(order.getOrderDetailName());
            phoneView.setText(order.getPhone());
            addressView.setText(order.getAddress());
            addressDetailView.setText(order.getOrderDetailaddress());
            // The first matching branch sets the status label. For example, status "0" shows 等待付款,
            // "2" or "6" shows 等待收货, "3" with isComment "1" shows 完成, "4" or "5" shows 已取消, and
            // "8" shows 全部退款.
            if(order.getOrderStatus().equals("0")){
                statusView.setText("等待付款");
            }else if(order.getOrderStatus().equals("1")){
                statusView.setText("等待发货");
            } else if(order.getOrderStatus().equals("2")||order.getOrderStatus().equals("6")){
                statusView.setText("等待收货");
            } else if((order.getOrderStatus().equals("2"))||(order.getOrderStatus().equals("6")&&order.getIsComment().equals("0"))){
                statusView.setText("等待评价");
            }else if(order.getOrderStatus().equals("3")&&order.getIsComment().equals("0")){
                statusView.setText("待评价");
            }else if(order.getOrderStatus().equals("3")&&order.getIsComment().equals("1")){
                statusView.setText("完成");
            }else if(order.getOrderStatus().equals("4")||order.getOrderStatus().equals("5")){
                statusView.setText("已取消");
            }else if(order.getOrderStatus().equals("8")){
                statusView.setText("全部退款");
            }else{

            // Any status not matched above, such as "7", hides the status label instead of showing
            // text.
            statusView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 类名：GoodsItemViewHolder
     * 介绍：订单商品信息头部
     */
    class GoodsItemViewHolder extends BaseViewHolder{
        private ImageView goodsImageView;
        private TextView goodsContentView;
        private TextView goodsSpecView;
        private TextView goodsPriceView;
        private OrderModel order;
        /**
         * Finds the image, content, quantity and price views once. The click listener is attached
         * here rather than in bindData.
         */
        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            goodsImageView=(ImageView)itemView.findViewById(R.id.ivGoodsImg);
            goodsContentView=(TextView)itemView.findViewById(R.id.goodsContent);
            goodsSpecView=(TextView)itemView.findViewById(R.id.goodsSpec);
            goodsPriceView=(TextView)itemView.findViewById(R.id.goodsPrise);

            // The listener reads the order field at click time. After this holder is rebound, it
            // opens the goods of the most recently bound order.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the view's context to Activity, so the list must be hosted in an
                    // Activity context. The goods id is converted to a String for the navigator.
                    ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),String.valueOf(order.getGoodsId()),2);
                }
            });
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order=(OrderModel)data;
            Log.i("model--订单",order.toString());
            // Loads the goods image with Glide. DiskCacheStrategy.SOURCE caches the original
            // download, and recommendnormal is shown both while loading and when the load fails.
            com.bumptech.glide.Glide.with(itemView.getContext()).
                    load(order.getGoodsImg()).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    placeholder(R.drawable.recommendnormal).
                    error(R.drawable.recommendnormal).crossFade().into(goodsImageView);
            goodsContentView.setText(order.getGoodsContent());
            // Prefixes the raw goods count with the quantity label. For example, a count of "3"
            // shows 数量x3.
            goodsSpecView.setText("数量x"+order.getGoodsCount());

            // Shows the discount price when it is non-null and non-empty. Otherwise it falls back
            // to the goods money, for example a discount price of "" with goods money "20.00"
            // shows ¥ 20.00.
            if (order.getDiscountPrice()!= null&&!order.getDiscountPrice().equals("")){
                String string = "¥ "+order.getDiscountPrice();
                // Price text is "¥ " plus the amount, split by size at the first space and the
                // first '.'. For "¥ 12.50", freNum is 1 and subNum is 4, so "¥" gets text_size_12,
                // " 12" gets text_size_16 and ".50" gets text_size_12 again. The amount is
                // expected to contain a '.'; without one, the whole amount gets text_size_16 and
                // the last span is empty.
                int freNum = string.indexOf(" ");
                int subNum = string.indexOf(".");
                if (subNum < 0) subNum = string.length();
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),0,freNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)),freNum,subNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),subNum,string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                goodsPriceView.setText(spannableString);
                // Fake bold is applied to the TextView's paint, so it stays in effect for that
                // view across later binds.
                goodsPriceView.getPaint().setFakeBoldText(true);
            }else {
                // Same three-part size split as the discount branch above, applied to the goods
                // money string.
                String string = "¥ "+order.getGoodsMoney();
                int freNum = string.indexOf(" ");
                int subNum = string.indexOf(".");
                if (subNum < 0) subNum = string.length();
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),0,freNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)),freNum,subNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),subNum,string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                goodsPriceView.setText(spannableString);
                goodsPriceView.getPaint().setFakeBoldText(true);
            }

        }
    }

    /**
     * 类名：CartTitleViewHolder
     * 介绍：商品信息标题
     */
    class CartTitleViewHolder extends BaseViewHolder{
        private TextView titleView;
        private TextView discountTagView;
        private CheckBox checkBox;

        /**
         * The checkbox and discount tag are hidden once at creation, since this title row never
         * uses them.
         */
        public CartTitleViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(R.id.tvTitle);
            discountTagView=(TextView)itemView.findViewById(R.id.shopcartyhq);
            checkBox=(CheckBox)itemView.findViewById(R.id.cbTitle);
            checkBox.setVisibility(View.GONE);
            discountTagView.setVisibility(View.GONE);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            // The bound data is ignored, and the title is always the fixed text 商品信息.
            titleView.setText("商品信息");
        }
    }

    /**
     * 类名：OrderGoodsViewHolder
     * 介绍：商品详细信息
     */
    class OrderGoodsViewHolder extends BaseViewHolder{
        private ImageView goodsImageView;
        private TextView goodsContentView;
        private TextView goodsSpecView;
        private TextView goodsPriceView;
        private TextView buyAgainView;
        private TextView afterSaleView;
        private TextView commentView;
        /**
         * Keeps the layout's original background of the after-sale button so each bind can restore
         * it. The branches in bindData may replace that background with a flat grey color.
         */
        private Drawable.ConstantState afterSaleBackground;
        private OrderModel order;
        public OrderGoodsViewHolder(View itemView) {
            super(itemView);
            goodsImageView=(ImageView)itemView.findViewById(R.id.ivGoodsImg);
            goodsContentView=(TextView)itemView.findViewById(R.id.goodsContent);
            goodsSpecView=(TextView)itemView.findViewById(R.id.goodsSpec);
            goodsPriceView=(TextView)itemView.findViewById(R.id.goodsPrise);
            buyAgainView=(TextView)itemView.findViewById(R.id.confirmTakeGoods);
            afterSaleView=(TextView)itemView.findViewById(R.id.tvBottomTitleLeft);
            // The snapshot is taken in the constructor, before any bind has changed the
            // background. If the layout defines no background, it stays null.
            afterSaleBackground=afterSaleView.getBackground()!=null?afterSaleView.getBackground().getConstantState():null;
            commentView=(TextView)itemView.findViewById(R.id.tvBottomTitleAdd);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order=(OrderModel)data;
            // Logs the order id under the orderdetail tag on every bind.
            Log.e("orderdetail",""+order.getOrderId());
            com.bumptech.glide.Glide.with(itemView.getContext()).
                    load(order.getGoodsImg()).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    placeholder(R.drawable.recommendnormal).
                    error(R.drawable.recommendnormal).crossFade().into(goodsImageView);
            goodsContentView.setText(order.getGoodsContent());
            goodsSpecView.setText("数量x"+order.getGoodsCount());

            // Same price choice and size split as GoodsItemViewHolder. The discount price wins
            // when it is non-empty, and otherwise the goods money is shown.
            if (order.getDiscountPrice()!= null&&!order.getDiscountPrice().equals("")){
                String string = "¥ "+order.getDiscountPrice();
                int freNum = string.indexOf(" ");
                int subNum = string.indexOf(".");
                if (subNum < 0) subNum = string.length();
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),0,freNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)),freNum,subNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),subNum,string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                goodsPriceView.setText(spannableString);
                goodsPriceView.getPaint().setFakeBoldText(true);
            }else {
                String string = "¥ "+order.getGoodsMoney();
                int freNum = string.indexOf(" ");
                int subNum = string.indexOf(".");
                if (subNum < 0) subNum = string.length();
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),0,freNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16)),freNum,subNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)),subNum,string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                goodsPriceView.setText(spannableString);
                goodsPriceView.getPaint().setFakeBoldText(true);
            }


            // Reattached on every bind. It reads the order field when clicked and opens that
            // goods' product detail.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityNavigator.getInstance().openProductDetail((Activity) itemView.getContext(),String.valueOf(order.getGoodsId()),2);

                }
            });
            // Restores a new copy of the original background before the status branches run.
            // Without this, a recycled holder that was bound as expired or already-applied would
            // keep the grey 0xffcccccc color on an order that allows after-sale.
            afterSaleView.setBackgroundDrawable(afterSaleBackground!=null?afterSaleBackground.newDrawable(afterSaleView.getResources()):null);
            // Status "3" with isComment "0" shows both the comment and the after-sale buttons.
            // Status "3" with isComment "1" hides only the comment button, "8" hides both, and "7"
            // shows both. Status "4" is handled by the separate check after this chain.
            if (order.getOrderStatus().equals("3") && order.getIsComment().equals("0")) {
                commentView.setVisibility(View.VISIBLE);
                afterSaleView.setVisibility(View.VISIBLE);
                commentView.setText("评价");
                commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment screen with the goods image and the line id from
                        // getId, not the order id.
                        ActivityNavigator.getInstance().openPostComment((Activity) itemView.getContext(),order.getGoodsImg(),order.getId());
                    }
                });
                // Reordering builds a one-element cart list from this line's name, image, goods
                // id, count, unit money and spec. It then opens the order confirmation with the
                // order id.
                buyAgainView.setText("再次购买");
                buyAgainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> list=new ArrayList<>();
                        ShopCartModel.CartGoodsList cart=new ShopCartModel.CartGoodsList();
                        cart.setGoodsName(order.getGoodsContent());
                        cart.setGoodsImg(order.getGoodsImg());
                        cart.setGoodsId(order.getGoodsId());
                        // Integer.parseInt throws NumberFormatException if the goods count string
                        // is not a plain integer, for example "" or "2.0".
                        cart.setCount(Integer.parseInt(order.getGoodsCount()));
                        cart.setPrice(order.getGoodsMoney());
                        cart.setGoodsSpec(order.getSpecVal());
                        list.add(cart);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(),list,String.valueOf(order.getOrderId()),1);
                    }
                });


                // Returns status "0" or "2" offers 申请售后 when either the exchange flag or the
                // refund flag is "0". For example, exchange "1" with refund "0" still allows it,
                // while both "1" shows a grey 已过期. "0".equals also handles a null flag without
                // throwing.
                if (order.getReturnsStatus().equals("0") || order.getReturnsStatus().equals("2")) {
                    if ("0".equals(order.getIsCanExchange()) || "0".equals(order.getIsCanRefund())) {
                        afterSaleView.setText("申请售后");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the plain click context rather than an Activity. The line
                                // id is parsed to an int, so it must be numeric.
                                ActivityNavigator.getInstance().openReturnGoods(v.getContext(),order.getOrderId(),Integer.parseInt(order.getId()));
                            }
                        });
                    } else {
                        afterSaleView.setBackgroundColor(0xffcccccc);
                        afterSaleView.setText("已过期");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(v.getContext(), "已过期", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else if (order.getReturnsStatus().equals("5") || order.getReturnsStatus().equals("6")) {
                    // Returns status "5" or "6" compares units already refunded with units bought.
                    // For example, a refund count of 1 of 3 still offers 申请售后, while 3 of 3 shows
                    // a grey 售后已申请. Both strings must parse as integers.
                    if (Integer.parseInt(order.getRefundCount()) < Integer.parseInt(order.getGoodsCount())) {
                        afterSaleView.setText("申请售后");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.getInstance().openReturnGoods(v.getContext(),order.getOrderId(),Integer.parseInt(order.getId()));

                            }
                        });
                    } else {
                        afterSaleView.setBackgroundColor(0xffcccccc);
                        afterSaleView.setText("售后已申请");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(v.getContext(), "已申请售后", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    afterSaleView.setBackgroundColor(0xffcccccc);
                    afterSaleView.setText("售后已申请");
                    afterSaleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(v.getContext(), "已申请售后", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } else if (order.getOrderStatus().equals("3") && order.getIsComment().equals("1")) {
                // The reviewed order gets the same after-sale rules as the unreviewed case above,
                // but the comment button is hidden.
                commentView.setVisibility(View.GONE);
                afterSaleView.setVisibility(View.VISIBLE);
                if (order.getReturnsStatus().equals("0") || order.getReturnsStatus().equals("2")) {
                    if ("0".equals(order.getIsCanExchange()) || "0".equals(order.getIsCanRefund())) {
                        afterSaleView.setText("申请售后");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.getInstance().openReturnGoods(v.getContext(),order.getOrderId(),Integer.parseInt(order.getId()));
                            }
                        });
                    } else {
                        afterSaleView.setBackgroundColor(0xffcccccc);
                        afterSaleView.setText("已过期");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(v.getContext(), "已过期", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else if (order.getReturnsStatus().equals("5") || order.getReturnsStatus().equals("6")) {
                    if (Integer.parseInt(order.getRefundCount()) < Integer.parseInt(order.getGoodsCount())) {
                        afterSaleView.setText("申请售后");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.getInstance().openReturnGoods(v.getContext(),order.getOrderId(),Integer.parseInt(order.getId()));

                            }
                        });
                    } else {
                        afterSaleView.setBackgroundColor(0xffcccccc);
                        afterSaleView.setText("售后已申请");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(v.getContext(), "已申请售后", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    afterSaleView.setBackgroundColor(0xffcccccc);
                    afterSaleView.setText("售后已申请");
                    afterSaleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(v.getContext(), "已申请售后", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                buyAgainView.setText("再次购买");
                buyAgainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> list = new ArrayList<>();
                        ShopCartModel.CartGoodsList cart = new ShopCartModel.CartGoodsList();
                        cart.setGoodsName(order.getGoodsContent());
                        cart.setGoodsImg(order.getGoodsImg());
                        cart.setGoodsId(order.getGoodsId());
                        cart.setCount(Integer.parseInt(order.getGoodsCount()));
                        cart.setPrice(order.getGoodsMoney());
                        cart.setGoodsSpec(order.getSpecVal());
                        list.add(cart);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(), list, String.valueOf(order.getOrderId()),1);

                    }
                });

            }else if(order.getOrderStatus().equals("8")){
                afterSaleView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                buyAgainView.setText("再次购买");
                buyAgainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> list=new ArrayList<>();
                        ShopCartModel.CartGoodsList cart=new ShopCartModel.CartGoodsList();
                        cart.setGoodsName(order.getGoodsContent());
                        cart.setGoodsImg(order.getGoodsImg());
                        cart.setGoodsId(order.getGoodsId());
                        cart.setCount(Integer.parseInt(order.getGoodsCount()));
                        cart.setPrice(order.getGoodsMoney());
                        cart.setGoodsSpec(order.getSpecVal());
                        list.add(cart);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(),list,String.valueOf(order.getOrderId()),1);
                    }
                });
            }else if(order.getOrderStatus().equals("7")){
                afterSaleView.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                buyAgainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> list=new ArrayList<>();
                        ShopCartModel.CartGoodsList cart=new ShopCartModel.CartGoodsList();
                        cart.setGoodsName(order.getGoodsContent());
                        cart.setGoodsImg(order.getGoodsImg());
                        cart.setGoodsId(order.getGoodsId());
                        cart.setCount(Integer.parseInt(order.getGoodsCount()));
                        cart.setPrice(order.getGoodsMoney());
                        cart.setGoodsSpec(order.getSpecVal());
                        list.add(cart);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(),list,String.valueOf(order.getOrderId()),1);
                    }
                });
                commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().openPostComment((Activity) itemView.getContext(),order.getGoodsImg(),order.getId());
                    }
                });
                buyAgainView.setText("再次购买");

                if (order.getReturnsStatus().equals("0") || order.getReturnsStatus().equals("2")) {
                    if ("0".equals(order.getIsCanExchange()) || "0".equals(order.getIsCanRefund())) {
                        afterSaleView.setText("申请售后");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.getInstance().openReturnGoods(v.getContext(),order.getOrderId(),Integer.parseInt(order.getId()));
                            }
                        });
                    } else {
                        afterSaleView.setBackgroundColor(0xffcccccc);
                        afterSaleView.setText("已过期");
                        afterSaleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(v.getContext(), "已过期", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else if (order.getReturnsStatus().equals("5") || order.getReturnsStatus().equals("6")) {
                    // Unlike the status "3" branches, returns status "5" or "6" here shows 已退换货
                    // without comparing refund and goods counts. It keeps the restored background,
                    // and its click message goes through ToastUtil instead of Toast.
                    afterSaleView.setText("已退换货");
                    afterSaleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast("已退换货");
                        }
                    });
                } else {
                    afterSaleView.setBackgroundColor(0xffcccccc);
                    afterSaleView.setText("售后已申请");
                    afterSaleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(v.getContext(), "已申请售后", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            // This is a separate if, not part of the chain above. Status "4" matches none of that
            // chain's branches, so this block alone decides the buttons for it: both side buttons
            // are hidden and only reorder stays.
            if(order.getOrderStatus().equals("4")){
                afterSaleView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                buyAgainView.setText("再次购买");
                buyAgainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShopCartModel.CartGoodsList> list=new ArrayList<>();
                        ShopCartModel.CartGoodsList cart=new ShopCartModel.CartGoodsList();
                        cart.setGoodsName(order.getGoodsContent());
                        cart.setGoodsImg(order.getGoodsImg());
                        cart.setGoodsId(order.getGoodsId());
                        cart.setCount(Integer.parseInt(order.getGoodsCount()));
                        cart.setPrice(order.getGoodsMoney());
                        cart.setGoodsSpec(order.getSpecVal());
                        list.add(cart);
                        ActivityNavigator.getInstance().openConfrimOrder((Activity) itemView.getContext(),list,String.valueOf(order.getOrderId()),1);
                    }
                });

            }


        }
    }

    /**
     * 类名：OrderBottomViewHolder
     * 介绍：订单购买信息
     */
    class OrderBottomViewHolder extends BaseViewHolder{
        private TextView payTimeView;
        private TextView payTypeView;
        private TextView receivingTypeView;
        private TextView payableView;
        private TextView discountView;
        private TextView transportView;
        private TextView actualView;
        private TextView completeTimeView;
        private TextView scoreView;
        private TextView activityView;
        private TextView packageView;
        private OrderModel order;
        /**
         * Looks up the eleven amount and time views once. bindData fills all of them on every
         * bind.
         */
        public OrderBottomViewHolder(View itemView) {
            super(itemView);
            payTimeView=(TextView)itemView.findViewById(R.id.payTimeStr);
            payTypeView=(TextView)itemView.findViewById(R.id.payType);
            receivingTypeView=(TextView)itemView.findViewById(R.id.receivingType);
            payableView=(TextView)itemView.findViewById(R.id.payableAmountFormat);
            discountView=(TextView)itemView.findViewById(R.id.discountAmount);
            transportView=(TextView)itemView.findViewById(R.id.transportCost);
            actualView=(TextView)itemView.findViewById(R.id.actualPaymentsFormat);
            completeTimeView=(TextView)itemView.findViewById(R.id.completeTimeStr);
            scoreView=(TextView)itemView.findViewById(R.id.tvScoreDiscount);
            activityView=(TextView)itemView.findViewById(R.id.tvActivityDiscount);
            packageView=(TextView)itemView.findViewById(R.id.tvPacketDiscount);
        }

        @Override
        void bindData(Object data) {
            super.bindData(data);
            order=(OrderModel)data;
            // getPayTimeStr must be non-null. An empty string hides the pay-time row, and any
            // other value is shown after the 付款时间 label.
            if(order.getPayTimeStr().equals("")){
                payTimeView.setVisibility(View.GONE);
            }else{
                payTimeView.setText("付款时间："+order.getPayTimeStr());
            }

            payTypeView.setText(order.getPayType());
            receivingTypeView.setText(order.getReceivingType());
            payableView.setText("¥"+order.getPayableGoodsAmount());
            // The discount amount is parsed as a double, so "0" and "0.00" both show ¥0.00. Other
            // values are shown as the raw string. A null or non-numeric value makes parseDouble
            // throw.
            if(Double.parseDouble(order.getDiscountAmount())==0){
                discountView.setText("¥0.00");
            }else{
                discountView.setText("¥" + order.getDiscountAmount());
            }

            // The score count is divided by 100 before display. If getScoreCount returns an
            // integer type, the division drops the remainder, so 250 shows ¥2.
            if (order.getScoreCount() == 0) {
                scoreView.setText("¥0.00");
            } else {
                scoreView.setText("¥" + order.getScoreCount()/100);
            }

            // The activity discount counts as zero only when it is an empty string, while the
            // package discount below counts as zero only when it is exactly "0". Any other value,
            // including "0.00", is shown as received.
            if (order.getActivityDiscountAmount().equals("")) {
                activityView.setText("¥0.00");
            } else {
                activityView.setText("¥" + order.getActivityDiscountAmount());
            }
            if (order.getPackageDiscountAmount().equals("0")) {
                packageView.setText("¥0.00");

            } else {
                packageView.setText("¥" + order.getPackageDiscountAmount());
            }




            // Transport cost and actual payment use the same parseDouble zero test as the discount
            // amount, so both must be numeric strings.
            if(Double.parseDouble(order.getTransportCost())==0){
                transportView.setText("¥0.00");
            }else {
                transportView.setText("¥" + order.getTransportCost());
            }
            if(Double.parseDouble(order.getActualPaymentsFormat())==0){
                actualView.setText("¥0.00");
            }else {
                actualView.setText("¥" + order.getActualPaymentsFormat());
            }
            // When no completion time is present, this row falls back to the order's add time
            // under the 下单时间 label.
            if(order.getCompleteTimeStr().equals("")){
                completeTimeView.setText("下单时间："+order.getAddTimeStr());
            }else{
                completeTimeView.setText("完成时间：" + order.getCompleteTimeStr());
            }

        }
    }

}
