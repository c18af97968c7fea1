/*
 * Shows coupons in a RecyclerView and keeps two maps keyed by coupon id, one for whether a coupon
 * is checked and one for whether it is enabled, so the user can pick coupons under grouping rules.
 * updateData loads the list and either builds fresh maps or takes the caller's maps. Each row
 * comes from one layout and is bound by CouponHolder, which styles it by coupon type and use state
 * and reflects both maps. A row click runs CouponHolder.onClick, which rewrites both maps, posts
 * ClickEvents on the default EventBus and refreshes every row. Callers read the result back
 * through getCheckedStates, getEnabledStates and buildSummary.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.model.CouponModel;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter3 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list and is cleared and refilled in place by updateData; getItemCount,
     * bind and onClick all read rows from it.
     */
    private List<CouponModel> coupons = new ArrayList<>();
    /**
     * Read and written only by selectPosition, which sets at most one flag true per call and never
     * changes the list's size.
     */
    private ArrayList<Boolean> selections = new ArrayList<>();

    /**
     * Coupon id to checked flag. bind, onClick and buildSummary unbox the result of get, so every
     * coupon in the list needs an entry here. onClick writes into this map directly, and that is
     * the caller's own map object when updateData took one.
     */
    private Map<String, Boolean> checkStates = new HashMap<>();
    /**
     * Coupon id to enabled flag. A disabled coupon is drawn at 0.3 alpha, but its row still runs
     * onClick when tapped. It needs an entry for every coupon, the same as checkStates.
     */
    private Map<String, Boolean> enabledStates = new HashMap<>();

    /**
     * The context is kept so bind can load row backgrounds and stamps through its resources.
     */
    public CouponAdapter3(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list contents and the state maps, then redraws all rows. The incoming list's
     * elements are copied into the adapter's own list, so later adds or removes on the caller's
     * list do not show here. A null or empty list leaves the adapter with no rows.
     */
    public void updateData(List<CouponModel> coupons, Map<String, Boolean> checkStates, Map<String, Boolean> enabledStates) {
        if (this.coupons == null) {
            this.coupons = new ArrayList<>();
        } else {
            this.coupons.clear();
        }
        if (coupons != null && coupons.size() > 0) {
            this.coupons.addAll(coupons);
        }
        // A null or empty checkStates means a fresh selection: every coupon starts unchecked and
        // enabled. Both maps start empty, so ids from an earlier list keep no
        // entries.
        if (checkStates == null || checkStates.size() == 0) {
            this.checkStates = new HashMap<>();
            this.enabledStates = new HashMap<>();
            for (int i = 0; i < this.coupons.size(); i++) {
                this.checkStates.put(this.coupons.get(i).getId(), false);
            }
            for (int i = 0; i < this.coupons.size(); i++) {
                this.enabledStates.put(this.coupons.get(i).getId(), true);
            }
        } else {
            // A non-empty checkStates is kept by reference together with enabledStates, and
            // neither is matched against the new list. Passing back what getCheckedStates and
            // getEnabledStates returned restores a selection, and their null result for no
            // selection lands in the fresh branch above.
            this.checkStates = checkStates;
            this.enabledStates = enabledStates;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the row from the list only. Both maps keep the removed coupon's entry, so a checked
     * state for it still counts in hasChecked. Both branches do the same work, an empty list is
     * left untouched, and a position outside the list makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(final int position) {
        if (this.coupons != null && this.coupons.size() > 1) {
            this.coupons.remove(position);
            notifyDataSetChanged();
        } else if (this.coupons.size() == 1) {
            this.coupons.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live map, or null when no coupon is checked, so callers can treat null as no
     * selection. Changes a caller makes to the returned map show on the next bind.
     */
    public Map<String, Boolean> getCheckedStates() {
        if (hasChecked()) {
            return checkStates;
        } else {
            return null;
        }
    }

    /**
     * Gated on checkStates rather than its own map, so it returns null whenever nothing is
     * checked, even though enabledStates still holds entries then.
     */
    public Map<String, Boolean> getEnabledStates() {
        if (hasChecked()) {
            return enabledStates;
        } else {
            return null;
        }
    }

    /**
     * Walks every position of coupons, so the map must hold an entry for each coupon in the
     * list. Checked coupons are joined with "\n", and only the first line
     * gets the "使用" prefix. For example, a checked type "3" with discount "85" and a checked type
     * "5" with full amount "100" give "使用折扣券,8.5折\n满减券,满100可用".
     */
    public String buildSummary() {
        String couponCondition = "";
        // Walks coupons in list order, so the summary lines follow the row order.
        for (int i = 0; i < coupons.size(); i++) {
            if (checkStates.get(coupons.get(i).getId())) {
                // describeCoupon returns an empty string for every type except 2, 3 and 5. A
                // checked type 1 or type 4 coupon therefore adds nothing and does not take the
                // "使用" prefix away from the next described coupon.
                if (couponCondition.equals("") && !describeCoupon(coupons.get(i).getCouponData().getType(), coupons.get(i)).equals("")) {
                    couponCondition = "使用" + couponCondition + describeCoupon(coupons.get(i).getCouponData().getType(), coupons.get(i));
                } else {
                    if (!describeCoupon(coupons.get(i).getCouponData().getType(), coupons.get(i)).equals("")) {
                        couponCondition = couponCondition + "\n" + describeCoupon(coupons.get(i).getCouponData().getType(), coupons.get(i));
                    }
                }
            }
        }
        return couponCondition;
    }

    /**
     * Builds the short text for one coupon from its type. Type "2" appends the amount string as
     * given. Type "3" divides the integer discount by 10 as a double, so "80" gives "折扣券,8.0折".
     * Type "5" appends the full amount. Any other type gives an empty string. A non-integer
     * discount makes Integer.parseInt throw NumberFormatException, and a null type makes the
     * String switch throw NullPointerException.
     */
    public String describeCoupon(String type, CouponModel item) {
        String couponName = "";
        switch (type) {
            case "2":
                couponName = "换购券," + item.getCouponData().getAmount() + "可换购";
                break;
            case "3":
                couponName = "折扣券," + (double) Integer.parseInt(item.getCouponData().getDiscount()) / 10 + "折";
                break;
            case "5":
                couponName = "满减券,满" + item.getCouponData().getFullAmount() + "可用";
                break;
        }

        return couponName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns CouponHolder instances.
        bindHolder((BaseCouponHolder) holder, position);
    }

    /**
     * Ignores viewType, so every row uses cart_goods_coupon_item and a CouponHolder. The view is
     * inflated with attachToRoot false so the RecyclerView can attach it itself.
     */
    public BaseCouponHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cart_goods_coupon_item, parent, false);
        return new CouponHolder(view);
    }

    public void bindHolder(BaseCouponHolder holder, int position) {
        // Hands the model at this adapter position to the holder, which keeps it for its click
        // handler.
        holder.bind(coupons.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Counts rows from coupons only; the maps may hold more entries than there are rows, for
        // example after removeItem.
        return coupons != null ? coupons.size() : 0;
    }

    /**
     * True when any value in checkStates is true, including entries for ids no longer in the list.
     * containsValue scans the whole map on the first pass, so the loop never needs a second
     * iteration. An empty map skips the loop and returns false.
     */
    public boolean hasChecked() {
        boolean hasChecked = false;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.containsValue(true)) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    // Marks only the given position as selected
    public void selectPosition(int position, LinearLayout layout) {
        // A position at or beyond the size of selections leaves every flag false. The layout
        // argument is not read, and notifyDataSetChanged rebinds every row.
        for (int i = 0; i < selections.size(); i++) {
            if (position == i) {
                selections.set(i, true);
            } else {
                selections.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Common holder type that bindHolder calls through. Its bind does nothing, so a subclass must
     * override bind for a row to show any data.
     */
    public class BaseCouponHolder extends RecyclerView.ViewHolder {
        public BaseCouponHolder(final View itemView) {
            super(itemView);

        }

        void bind(Object object, int position) {
        }
    }

    /**
     * Holds the views of one coupon row and the model last bound to it. The whole row is the click
     * target, and the check box only shows the state from checkStates when the row is bound.
     */
    class CouponHolder extends BaseCouponHolder implements View.OnClickListener {
        CouponModel item;
        RelativeLayout background;
        CheckBox checkBox;
        TextView shopView, shopNameView, discountView, typeView, typeMoneyView, timeView, statusView;
        LinearLayout itemLayout;
        ImageView stampView;

        public CouponHolder(View itemView) {
            super(itemView);
            // Registering on itemView makes a tap anywhere on the row run onClick. onClick reads
            // item, so bind must have run on this holder first.
            itemView.setOnClickListener(this);
            shopView = (TextView) itemView.findViewById(R.id.dhsshop);
            shopNameView = (TextView) itemView.findViewById(R.id.dhsshopname);
            discountView = (TextView) itemView.findViewById(R.id.dhszk);
            typeView = (TextView) itemView.findViewById(R.id.dhstype);
            typeMoneyView = (TextView) itemView.findViewById(R.id.dhstypemoney);
            timeView = (TextView) itemView.findViewById(R.id.dhsyhtime);
            statusView = (TextView) itemView.findViewById(R.id.dhsyhis);
            background = (RelativeLayout) itemView.findViewById(R.id.couponback_s);
            stampView = (ImageView) itemView.findViewById(R.id.ivgq);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbCoupon);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.autolin);
            // The check box is made visible for every row this holder creates, whatever the
            // coupon's type or state.
            checkBox.setVisibility(View.VISIBLE);
        }

        @Override
        void bind(Object object, final int position) {
            // The branches below pick labels from the coupon type, "1" to "5", and then from its
            // use state. getIsUse "0" gives "未使用" with a type-specific background and no stamp.
            // "1" gives "已使用" with the hui background and the yishiy stamp. Otherwise getIsStale
            // "1" gives "已过期" with hui and the yiguoqi stamp.
            this.item = (CouponModel) object;
            // Every branch sets the time line the same way: an empty end time shows "有效期 无限制", and
            // any other value is appended after "有效期至 ". For a type outside "1" to "5", or a
            // coupon that is neither in a use state nor stale, none of these views are set, so
            // they keep what this recycled holder showed for its previous coupon.
            if (this.item.getCouponData().getType().equals("1")) {
                if (this.item.getIsUse().equals("0")) {
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("未使用");
                    this.typeView.setText("包邮券");
                    // Type 1 shows no value, so the discount text is set to empty instead of
                    // keeping text from an earlier coupon.
                    this.discountView.setText("");
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.baoyou));
                    this.stampView.setVisibility(View.GONE);
                } else if (this.item.getIsUse().equals("1")) {
                    this.typeView.setText("包邮券");
                    this.discountView.setText("");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已使用");
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                } else {
                    if (this.item.getIsStale().equals("1")) {
                        this.typeView.setText("包邮券");
                        this.discountView.setText("");
                        if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                            this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                        } else {
                            this.timeView.setText("有效期 无限制");
                        }
                        this.statusView.setText("已过期");
                        this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                        stampView.setVisibility(View.VISIBLE);
                        stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                    }
                }
            } else if (this.item.getCouponData().getType().equals("2")) {
                if (this.item.getIsUse().equals("0")) {
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("未使用");
                    this.typeView.setText("换购券");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huangou));
                    stampView.setVisibility(View.GONE);
                } else if (this.item.getIsUse().equals("1")) {
                    this.typeView.setText("换购券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已使用");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                } else if (this.item.getIsStale().equals("1")) {
                    this.typeView.setText("换购券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已过期");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                }
            } else if (this.item.getCouponData().getType().equals("3")) {
                if (this.item.getIsUse().equals("0")) {
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("未使用");
                    this.typeView.setText("折扣券");
                    // The discount string is read as a whole number of tenths: "85" becomes 8.5
                    // and shows as "8.5折". A non-integer string throws NumberFormatException
                    // during bind.
                    this.discountView.setText(((double) Integer.parseInt(this.item.getCouponData().getDiscount()) / 10) + "折");
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhekou));
                    stampView.setVisibility(View.GONE);
                } else if (this.item.getIsUse().equals("1")) {
                    this.typeView.setText("折扣券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.discountView.setText(((double) Integer.parseInt(this.item.getCouponData().getDiscount()) / 10) + "折");
                    this.statusView.setText("已使用");
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                } else if (this.item.getIsStale().equals("1")) {
                    this.typeView.setText("折扣券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.discountView.setText(((double) Integer.parseInt(this.item.getCouponData().getDiscount()) / 10) + "折");
                    this.statusView.setText("已过期");
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                }
            } else if (this.item.getCouponData().getType().equals("4")) {
                if (this.item.getIsUse().equals("0")) {
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("未使用");
                    this.typeView.setText("现金券");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xianji));
                    stampView.setVisibility(View.GONE);
                } else if (this.item.getIsUse().equals("1")) {
                    this.typeView.setText("现金券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已使用");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                } else if (this.item.getIsStale().equals("1")) {
                    this.typeView.setText("现金券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已过期");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                }
            } else if (this.item.getCouponData().getType().equals("5")) {
                if (this.item.getIsUse().equals("0")) {
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("未使用");
                    this.typeView.setText("满减券");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mainjian));
                    stampView.setVisibility(View.GONE);
                } else if (this.item.getIsUse().equals("1")) {
                    this.typeView.setText("满减券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已使用");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                } else if (this.item.getIsStale().equals("1")) {
                    this.typeView.setText("满减券");
                    if (!this.item.getCouponData().getEndTimeShow().equals("")) {
                        this.timeView.setText("有效期至 " + this.item.getCouponData().getEndTimeShow());
                    } else {
                        this.timeView.setText("有效期 无限制");
                    }
                    this.statusView.setText("已过期");
                    this.discountView.setText(this.item.getCouponData().getAmount());
                    this.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    stampView.setVisibility(View.VISIBLE);
                    stampView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                }
            }
            // Runs for every type, after the type branches. An empty full amount blanks the line,
            // and "100" shows "满100可用".
            if (this.item.getCouponData().getFullAmount().equals("")) {
                this.typeMoneyView.setText("");
            } else {
                this.typeMoneyView.setText("满" + this.item.getCouponData().getFullAmount() + "可用");
            }

            // Each pass repeats the same lookup for this coupon's id, so the result is just that
            // id's state. With an empty map the check box keeps its previous state, and an id with
            // no entry throws NullPointerException on unboxing.
            for (int i = 0; i < checkStates.size(); i++) {
                if (checkStates.get(item.getId())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

            // Enabled rows draw at full alpha and disabled ones at 0.3. The alpha is set on
            // itemLayout, so all of the row content fades together. The single-id lookup and the
            // empty-map case are the same as in the check box loop.
            for (int i = 0; i < enabledStates.size(); i++) {
                if (enabledStates.get(item.getId())) {
                    itemLayout.setAlpha(1);
                } else {
                    itemLayout.setAlpha((float) 0.3);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Coupons fall into three groups: type 1 alone, type 4 alone, and types 2, 3 and 5
            // together. Unchecking a coupon re-enables every coupon in its group and changes
            // nothing in the other groups. A coupon whose type is outside 1 to 5 only flips its
            // own flag.
            if (checkStates.get(item.getId())) {
                checkStates.put(item.getId(), false);
                //类别为包邮券记录
                if (item.getCouponData().getType().equals("1")) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getCouponData().getType().equals("1")) {
                            enabledStates.put(coupons.get(i).getId(), true);
                        }
                    }
                }
                //类别为现金券记录
                if (item.getCouponData().getType().equals("4")) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getCouponData().getType().equals("4")) {
                            enabledStates.put(coupons.get(i).getId(), true);
                        }
                    }
                }
                //折扣券/换购券/满减券
                if (item.getCouponData().getType().equals("2") || item.getCouponData().getType().equals("3") || item.getCouponData().getType().equals("5")) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getCouponData().getType().equals("2") || coupons.get(i).getCouponData().getType().equals("3") || coupons.get(i).getCouponData().getType().equals("5")) {
                            enabledStates.put(coupons.get(i).getId(), true);
                        }
                    }
                }
            } else {
                // Checking a coupon disables and unchecks every other coupon in its group and
                // keeps the clicked coupon enabled, so each group ends with at most one checked
                // coupon. Apart from the type 2 and type 4 rules below, one coupon from each group
                // can be checked at the same time.
                checkStates.put(item.getId(), true);
                //类别为包邮券记录
                if (item.getCouponData().getType().equals("1")) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getCouponData().getType().equals("1")) {
                            if (!item.getId().equals(coupons.get(i).getId())) {
                                enabledStates.put(coupons.get(i).getId(), false);
                                checkStates.put(coupons.get(i).getId(), false);
                            } else {
                                enabledStates.put(coupons.get(i).getId(), true);
                            }
                        }
                    }
                }
                //类别为现金券记录
                if (item.getCouponData().getType().equals("4")) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getCouponData().getType().equals("4")) {
                            if (!item.getId().equals(coupons.get(i).getId())) {
                                enabledStates.put(coupons.get(i).getId(), false);
                                checkStates.put(coupons.get(i).getId(), false);
                            } else {
                                enabledStates.put(coupons.get(i).getId(), true);
                            }
                        }
                    }

                    //类别为现金券勾选的情况下，折扣券/换购券/满减券的情况
                    if (hasChecked()){
                        // hasChecked is already true here, since the clicked id was just set. A
                        // checked type 2 coupon whose amount is below the new type 4 amount is
                        // dropped. With type 4 at "50" and type 2 at "30", 50 > 30, so an event
                        // with the type 2 id is posted and every type 2, 3 and 5 coupon is
                        // unchecked and re-enabled; a type 2 coupon at "80" would stay. The &&
                        // order parses amounts only for checked type 2 coupons, and a non-numeric
                        // amount throws NumberFormatException.
                        for (int i = 0; i < coupons.size(); i++) {
                            if (checkStates.get(coupons.get(i).getId()) && coupons.get(i).getCouponData().getType().equals("2") && Double.parseDouble(item.getCouponData().getAmount()) > Double.parseDouble(coupons.get(i).getCouponData().getAmount())){
                                // Posted before the inner loop clears the type 2 coupon and before
                                // the final event for the clicked coupon, so subscribers see the
                                // dropped id first.
                                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COUPON_CLICK, null, coupons.get(i).getId()));

                                for (int j = 0; j < coupons.size(); j++) {
                                    if (coupons.get(j).getCouponData().getType().equals("2") || coupons.get(j).getCouponData().getType().equals("3") || coupons.get(j).getCouponData().getType().equals("5")) {
                                        enabledStates.put(coupons.get(j).getId(), true);
                                        checkStates.put(coupons.get(j).getId(), false);
                                    }
                                }
                            }
                        }
                    }
                }
                //折扣券/换购券/满减券
                if (item.getCouponData().getType().equals("2") || item.getCouponData().getType().equals("3") || item.getCouponData().getType().equals("5")) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getCouponData().getType().equals("2") || coupons.get(i).getCouponData().getType().equals("3") || coupons.get(i).getCouponData().getType().equals("5")) {
                            if (!item.getId().equals(coupons.get(i).getId())) {
                                enabledStates.put(coupons.get(i).getId(), false);
                                checkStates.put(coupons.get(i).getId(), false);
                            } else {
                                enabledStates.put(coupons.get(i).getId(), true);
                            }
                        }
                    }

                    // Mirrors the type 4 rule, but only for type 2 within its group. A checked
                    // type 4 coupon whose amount is above the new type 2 amount is dropped: its id
                    // is posted, and every type 4 coupon is unchecked and re-enabled. With type 2
                    // at "30" and type 4 at "50", 30 < 50, so the type 4 coupon is dropped.
                    // Clicking a type 3 or type 5 coupon never triggers this rule.
                    if(item.getCouponData().getType().equals("2") && hasChecked()){
                        for (int i = 0; i < coupons.size(); i++) {
                            if (checkStates.get(coupons.get(i).getId()) && coupons.get(i).getCouponData().getType().equals("4") && Double.parseDouble(item.getCouponData().getAmount()) < Double.parseDouble(coupons.get(i).getCouponData().getAmount())){
                                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COUPON_CLICK, null, coupons.get(i).getId()));

                                for (int j = 0; j < coupons.size(); j++) {
                                    if (coupons.get(j).getCouponData().getType().equals("4")) {
                                        enabledStates.put(coupons.get(j).getId(), true);
                                        checkStates.put(coupons.get(j).getId(), false);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Posted for the clicked coupon whether it was just checked or unchecked, and after
            // any event for a dropped coupon. notifyDataSetChanged then rebinds every row, so the
            // alpha and check box of rows changed in other groups are refreshed too.
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COUPON_CLICK, null, item.getId()));
            notifyDataSetChanged();
        }
    }
}
