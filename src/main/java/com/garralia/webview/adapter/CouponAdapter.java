/*
 * Shows a list of coupons in two row layouts and lets the user claim a coupon from its row.
 * getItemViewType picks the layout from the coupon's goods count, createCouponViewHolder inflates
 * it, and bindCoupon hands the coupon to the holder's bind, which sets the type text, the red or
 * grey look and the claim controls. A claim click records the coupon id in the shared claimed map
 * and runs a ReceiveCouponEngine tagged with that id. Each holder is registered on the default
 * EventBus and reacts in onEventMainThread only to DataEvents carrying its own tag.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.DhsCoupons;
import com.garralia.webview.model.OrderModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.util.EventBusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType: TYPE_MORE_ITEM for a coupon with exactly one
     * goods entry, TYPE_ITEM otherwise; createCouponViewHolder maps each code to its layout.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE_ITEM = 1;

    /**
     * Coupons in display order; setCoupons, appendCoupons and removeCoupon edit it in place and
     * then redraw every row.
     */
    private List<DhsCoupons> coupons;
    /**
     * Coupon id to claimed flag, shared by all holders of this adapter. A claim click puts true
     * here, and bind reads it so a claimed row keeps its claimed look after it is recycled or
     * scrolled back into view.
     */
    private HashMap<String, Boolean> claimed;

    public CouponAdapter() {
        coupons = new ArrayList<>();
        claimed = new HashMap<>();
    }

    /**
     * Row for coupons whose goods list has any size other than one, including zero, with a
     * horizontal strip of goods images under the coupon.
     */
    public class CouponViewHolder extends BaseCouponViewHolder {

        private ImageView couponBg;
        private ImageView overBadge;
        private ImageView claimedBadge;
        private ImageView claimedIcon;
        private ImageView claimedFrame;
        private TextView claimedLabel;
        private TextView claimButton;
        private ImageView claimBg;
        private RelativeLayout container;
        private TextView typeLabel;
        private TextView amountLabel;
        private TextView conditionLabel;
        private TextView overLabel;
        /**
         * Coupon from the latest bind; the click listener and the event handler read this field,
         * so they act on the coupon the row shows at that moment.
         */
        private DhsCoupons coupon;
        private RecyclerView goodsList;
        private GoodsImageAdapter goodsAdapter;
        private List<OrderModel> orders;

        public CouponViewHolder(View itemView) {
            super(itemView);
            // Subscribes this holder so onEventMainThread receives DataEvents on the main thread;
            // each registered holder sees every posted event and filters by tag.
            EventBus.getDefault().register(this);
            goodsList = (RecyclerView) itemView.findViewById(R.id.recycleView_message);
            claimedBadge = (ImageView) itemView.findViewById(R.id.imageView6);
            claimedFrame = (ImageView) itemView.findViewById(R.id.imageView7);
            claimedIcon = (ImageView) itemView.findViewById(R.id.iv);
            claimedLabel = (TextView) itemView.findViewById(R.id.textView9);
            claimButton = (TextView) itemView.findViewById(R.id.textView8);
            typeLabel = (TextView) itemView.findViewById(R.id.textView13);
            couponBg = (ImageView) itemView.findViewById(R.id.imageView);
            overBadge = (ImageView) itemView.findViewById(R.id.iv0ver);
            claimBg = (ImageView) itemView.findViewById(R.id.imageView4);
            amountLabel = (TextView) itemView.findViewById(R.id.textView11);
            conditionLabel = (TextView) itemView.findViewById(R.id.textView12);
            overLabel = (TextView) itemView.findViewById(R.id.tvOver);
            // Horizontal, non-reversed strip; setHasFixedSize tells RecyclerView that changes to
            // the goods adapter do not alter the strip's own size.
            goodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            goodsList.setHasFixedSize(true);
            // One goods adapter per holder, reused across binds; bind only swaps its list.
            goodsAdapter = new GoodsImageAdapter();
            goodsList.setAdapter(goodsAdapter);
        }

        @Override
        void bind(Object o) {
            super.bind(o);
            coupon = (DhsCoupons) o;
            // Refills the goods strip from this coupon. getItemViewType also reads getGoodsLists,
            // so it must not be null.
            goodsAdapter.setGoodsList(coupon.getGoodsLists());
            // type is 1包邮券 2换购券 3折扣券 4现金券 5满减券  ,
            if (coupon.getType().equals("1")) {
                typeLabel.setText("包邮券");
            } else if (coupon.getType().equals("2")) {
                typeLabel.setText("换购券");
            } else if (coupon.getType().equals("3")) {
                // Type 3 shows the formatted discount followed by 折.
                typeLabel.setText(coupon.getFormatDiscount() + "折");
            } else if (coupon.getType().equals("4")) {
                // Types 4 and 5 get the same threshold-and-amount text, e.g. fullAmount 100 and
                // amount 10 read as 满100减10.
                typeLabel.setText("满" + coupon.getFullAmount() + "减" + coupon.getAmount());
            } else if (coupon.getType().equals("5")) {
                typeLabel.setText("满" + coupon.getFullAmount() + "减" + coupon.getAmount());
            }
            //coupon over
            if (coupon.getUseCount() < coupon.getCanUseCount()) {
                // The coupon is open while useCount is below canUseCount: 2 of 3 lands here with
                // the red background and claim controls, while 3 of 3 goes to the grey branch with
                // the over badge and label. Both branches set every toggled view, because a
                // recycled row still holds the previous coupon's state.
                couponBg.setImageResource(R.drawable.ic_coupon_red);
                overBadge.setVisibility(View.GONE);
                claimBg.setVisibility(View.VISIBLE);
                claimButton.setVisibility(View.VISIBLE);
                overLabel.setVisibility(View.GONE);
                // containsKey comes first so a missing id never unboxes a null Boolean; only a
                // stored true switches the row to the claimed badges.
                if (claimed.containsKey(coupon.getId()) && claimed.get(coupon.getId())) {
                    claimBg.setVisibility(View.GONE);
                    claimButton.setVisibility(View.GONE);
                    claimedBadge.setVisibility(View.VISIBLE);
                    claimedIcon.setVisibility(View.VISIBLE);
                    claimedLabel.setVisibility(View.VISIBLE);
                } else {
                    claimBg.setVisibility(View.VISIBLE);
                    claimButton.setVisibility(View.VISIBLE);
                    claimedBadge.setVisibility(View.GONE);
                    claimedIcon.setVisibility(View.GONE);
                    claimedLabel.setVisibility(View.GONE);
                }
            } else {
                couponBg.setImageResource(R.drawable.ic_coupon_grey);
                overBadge.setVisibility(View.VISIBLE);
                claimBg.setVisibility(View.GONE);
                claimButton.setVisibility(View.GONE);
                overLabel.setVisibility(View.VISIBLE);
                claimedBadge.setVisibility(View.GONE);
                claimedIcon.setVisibility(View.GONE);
                claimedLabel.setVisibility(View.GONE);
            }
            // A fresh listener on each bind replaces the one left by the row's previous coupon.
            claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counts are checked again at tap time, so a coupon that has reached its
                    // limit sends no request.
                    if (coupon.getUseCount() < coupon.getCanUseCount()) {
                        UserModel u = UserManager.getInstance().getUser();
                        int dhsUserId = u.getDhsUserId();
                        int uId = u.getMemeberId();
                        // Tag "c" plus the coupon id ties this request to this coupon's handler
                        // below, which ignores events with any other tag.
                        ReceiveCouponEngine engine = new ReceiveCouponEngine("c" + coupon.getId());
                        // The id is stored as claimed before the request starts, so a rebind while
                        // the request is running already shows the claimed badges.
                        claimed.put(coupon.getId(), true);
                        // Both user ids go to the engine as decimal strings built with + "".
                        engine.setCouponParams(dhsUserId + "", uId + "", coupon.getId());
                        engine.execute();
                    }
                }
            });
        }

        /**
         * Success hides the claim button and shows the claimed badges at once, without waiting for
         * a rebind; failure only shows a toast. event.message must be non-null.
         */
        public void onEventMainThread(DataEvent event) {
            // Events tagged for other coupons fall through untouched, and event types other than
            // the two cases below are ignored.
            if (event.message.equals("c" + coupon.getId())) {
                switch (event.type) {
                    case RECEICE_SUCCESS: {
                        claimBg.setVisibility(View.GONE);
                        claimButton.setVisibility(View.GONE);
                        claimedBadge.setVisibility(View.VISIBLE);
                        claimedIcon.setVisibility(View.VISIBLE);
                        claimedLabel.setVisibility(View.VISIBLE);
                        break;
                    }
                    case RECEICE_FAILURE: {
                        Toast.makeText(itemView.getContext(), "不能领取", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Row for coupons with exactly one goods entry: it has no goods strip, but it has separate
     * amount and condition labels whose visibility depends on the coupon type.
     */
    public class MoreCouponViewHolder extends BaseCouponViewHolder {

        private ImageView couponBg;
        private ImageView overBadge;
        private ImageView claimedBadge;
        private ImageView claimedIcon;
        private ImageView claimedFrame;
        private TextView claimedLabel;
        private TextView claimButton;
        private ImageView claimBg;
        private RelativeLayout container;
        private TextView typeLabel;
        private TextView amountLabel;
        private TextView conditionLabel;
        private TextView overLabel;
        private DhsCoupons coupon;
        private LinearLayout detailLayout;

        public MoreCouponViewHolder(View itemView) {
            super(itemView);
            // Same registration as the full row, so this holder also receives every DataEvent and
            // filters by tag.
            EventBus.getDefault().register(this);
            claimedBadge = (ImageView) itemView.findViewById(R.id.imageView6);
            claimedFrame = (ImageView) itemView.findViewById(R.id.imageView7);
            claimedIcon = (ImageView) itemView.findViewById(R.id.iv);
            claimedLabel = (TextView) itemView.findViewById(R.id.textView9);
            claimButton = (TextView) itemView.findViewById(R.id.textView8);
            typeLabel = (TextView) itemView.findViewById(R.id.textView10);
            couponBg = (ImageView) itemView.findViewById(R.id.imageView);
            claimBg = (ImageView) itemView.findViewById(R.id.imageView4);
            amountLabel = (TextView) itemView.findViewById(R.id.textView11);
            conditionLabel = (TextView) itemView.findViewById(R.id.textView12);
            overLabel = (TextView) itemView.findViewById(R.id.tvOver);
            overBadge = (ImageView) itemView.findViewById(R.id.iv0ver);
        }

        @Override
        void bind(Object o) {
            super.bind(o);
            coupon = (DhsCoupons) o;
            // type is 1包邮券 2换购券 3折扣券 4现金券 5满减券  ,
            if (coupon.getType().equals("1")) {
                // Here the type name goes in typeLabel and the value goes in amountLabel; type 1
                // has no value, so both value labels are hidden.
                typeLabel.setText("包邮券");
                amountLabel.setVisibility(View.GONE);
                conditionLabel.setVisibility(View.GONE);
            } else if (coupon.getType().equals("2")) {
                typeLabel.setText("换购券");
            } else if (coupon.getType().equals("3")) {
                // Type 3 puts the formatted discount plus 折 in amountLabel and hides the
                // condition.
                typeLabel.setText("折扣券");
                amountLabel.setText(coupon.getFormatDiscount() + "折");
                amountLabel.setVisibility(View.VISIBLE);
                conditionLabel.setVisibility(View.GONE);
            } else if (coupon.getType().equals("4")) {
                // Types 4 and 5 show the amount and a threshold condition, e.g. fullAmount 50
                // gives 满50可用.
                typeLabel.setText("现金券");
                amountLabel.setVisibility(View.VISIBLE);
                conditionLabel.setVisibility(View.VISIBLE);
                amountLabel.setText(coupon.getAmount());
                conditionLabel.setText("满" + coupon.getFullAmount() + "可用");
            } else if (coupon.getType().equals("5")) {
                typeLabel.setText("满减券");
                amountLabel.setVisibility(View.VISIBLE);
                conditionLabel.setVisibility(View.VISIBLE);
                amountLabel.setText(coupon.getAmount());
                conditionLabel.setText("满" + coupon.getFullAmount() + "可用");
            }
            //coupon over
            if (coupon.getUseCount() < coupon.getCanUseCount()) {
                // Same open or over rule and the same view states as the full row.
                couponBg.setImageResource(R.drawable.ic_coupon_red);
                overBadge.setVisibility(View.GONE);
                claimBg.setVisibility(View.VISIBLE);
                claimButton.setVisibility(View.VISIBLE);
                overLabel.setVisibility(View.GONE);
                if (claimed.containsKey(coupon.getId()) && claimed.get(coupon.getId())) {
                    claimBg.setVisibility(View.GONE);
                    claimButton.setVisibility(View.GONE);
                    claimedBadge.setVisibility(View.VISIBLE);
                    claimedIcon.setVisibility(View.VISIBLE);
                    claimedLabel.setVisibility(View.VISIBLE);
                } else {
                    claimBg.setVisibility(View.VISIBLE);
                    claimButton.setVisibility(View.VISIBLE);
                    claimedBadge.setVisibility(View.GONE);
                    claimedIcon.setVisibility(View.GONE);
                    claimedLabel.setVisibility(View.GONE);
                }
            } else {
                couponBg.setImageResource(R.drawable.ic_coupon_grey);
                overBadge.setVisibility(View.VISIBLE);
                claimBg.setVisibility(View.GONE);
                claimButton.setVisibility(View.GONE);
                overLabel.setVisibility(View.VISIBLE);
                claimedBadge.setVisibility(View.GONE);
                claimedIcon.setVisibility(View.GONE);
                claimedLabel.setVisibility(View.GONE);
            }
            // Same claim flow as the full row: count check, ids sent as strings, and the id
            // recorded as claimed before the request tagged "c" plus the coupon id runs.
            claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (coupon.getUseCount() < coupon.getCanUseCount()) {
                        UserModel u = UserManager.getInstance().getUser();
                        int dhsUserId = u.getDhsUserId();
                        int uId = u.getMemeberId();
                        ReceiveCouponEngine engine = new ReceiveCouponEngine("c" + coupon.getId());
                        claimed.put(coupon.getId(), true);
                        engine.setCouponParams(dhsUserId + "", uId + "", coupon.getId());
                        engine.execute();
                    }
                }
            });
        }

        /**
         * Same handling as the full row for events tagged "c" plus its coupon id.
         */
        public void onEventMainThread(DataEvent event) {
            if (event.message.equals("c" + coupon.getId())) {
                switch (event.type) {
                    case RECEICE_SUCCESS: {
                        claimBg.setVisibility(View.GONE);
                        claimButton.setVisibility(View.GONE);
                        claimedBadge.setVisibility(View.VISIBLE);
                        claimedIcon.setVisibility(View.VISIBLE);
                        claimedLabel.setVisibility(View.VISIBLE);
                        break;
                    }
                    case RECEICE_FAILURE: {
                        Toast.makeText(itemView.getContext(), "不能领取", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createCouponViewHolder, which returns null for any view type other than
        // TYPE_ITEM and TYPE_MORE_ITEM.
        RecyclerView.ViewHolder viewHolder = createCouponViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built by createCouponViewHolder is a BaseCouponViewHolder, so this cast
        // holds.
        bindCoupon((BaseCouponViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly one goods entry selects the compact layout: a coupon with 1 goods item gets
        // TYPE_MORE_ITEM, and one with 0 or 3 gets TYPE_ITEM with the goods strip. getGoodsLists
        // must not be null.
        return coupons.get(position).getGoodsLists().size() == 1 ? TYPE_MORE_ITEM : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The null check covers a list that was never assigned; none of the shown methods set it
        // to null.
        return coupons != null ? coupons.size() : 0;
    }

    /**
     * Replaces the content with the given items and redraws all rows; null or empty input leaves
     * the list empty. Only the elements are copied over, so later edits to the caller's list do
     * not reach the adapter.
     */
    public void setCoupons(List<DhsCoupons> coupons) {
        if (this.coupons == null) {
            this.coupons = new ArrayList<>();
        } else {
            this.coupons.clear();
        }
        if (coupons != null && coupons.size() > 0) {
            this.coupons.addAll(coupons);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds items at the end and redraws all rows; null or empty input changes nothing and sends no
     * refresh.
     */
    public void appendCoupons(List<DhsCoupons> coupons) {
        if (this.coupons == null) {
            this.coupons = new ArrayList<>();
        }
        if (coupons != null && coupons.size() > 0) {
            int size = this.coupons.size();
            this.coupons.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the coupon at position and redraws all rows; position must be a valid index. Both
     * branches take the same steps.
     */
    public void removeCoupon(int position) {
        if (coupons != null && coupons.size() > 1) {
            coupons.remove(position);
            notifyDataSetChanged();
        } else if (coupons.size() == 1) {
            coupons.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates the layout that matches viewType without attaching it to parent, since RecyclerView
     * attaches rows itself; an unknown type yields null.
     */
    public BaseCouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        BaseCouponViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM: {
                viewHolder = new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_ceter_item, parent, false));
                break;
            }
            case TYPE_MORE_ITEM: {
                viewHolder = new MoreCouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_ceter_more_item, parent, false));
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Both holder kinds get the coupon at position; a holder of any other type is left unbound.
     */
    public void bindCoupon(BaseCouponViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            holder.bind(coupons.get(position));
        } else if (holder instanceof MoreCouponViewHolder) {
            holder.bind(coupons.get(position));
        }
    }

    /**
     * Common base that lets the adapter bind either row kind through bind; its own bind does
     * nothing.
     */
    public class BaseCouponViewHolder extends RecyclerView.ViewHolder {

        public BaseCouponViewHolder(View itemView) {
            super(itemView);
            // The registration made in the constructor is undone when the row leaves the window
            // and made again when it comes back.
            EventBusUtil.registerWhileAttached(this, itemView);
        }

        void bind(Object o) {

        }
    }
}
