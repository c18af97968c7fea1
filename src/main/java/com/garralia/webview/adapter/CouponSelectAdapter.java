/*
 * Renders a list of coupons as selectable rows that show the coupon kind, its value, the end of
 * its validity and whether it is unused, used or expired. The constructor keeps the caller's list
 * and seeds checkedStates with one unchecked entry per position. getView reads the CouponModel at
 * a position, picks texts and a background from the coupon's type code and its isUse/isStale
 * flags, and restores the row's checkbox from checkedStates. Row views are recycled through a
 * CouponViewHolder kept in each view's tag, so a bind has to overwrite whatever an earlier coupon
 * left in those views.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.CouponModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSelectAdapter extends BaseAdapter {

    private Map<Integer, Boolean> unusedCheckMap = new HashMap<>();

    /** 数据源*/
    private List<CouponModel> coupons;
    /** 上下文 */
    private Context context;

    private int selectedIndex;
    /**
     * Callback stored by setCheckListener; it is null until one is set.
     */
    private OnCouponCheckedListener listener;

    /**
     * Checked flag per list position, kept apart from the recycled CheckBox views so that a row
     * scrolling back into view shows its own state rather than that of the row whose view it
     * reuses.
     */
    private HashMap<Integer,Boolean> checkedStates;
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear on
     * the next redraw; checkedStates only covers the coupons present at this moment.
     */
    public CouponSelectAdapter(List<CouponModel> coupons, Context context) {

        this.coupons = coupons;
        this.context = context;

        checkedStates = new HashMap<>();
        initCheckStates();
    }

    /**
     * Sets positions 0 to size-1 to false and so clears any earlier ticks; with three coupons the
     * map becomes {0=false, 1=false, 2=false}, and keys above the current size are left as they
     * were. Call it again after the list grows, because getView unboxes the entry for its position
     * and a missing key throws NullPointerException.
     */
    public void initCheckStates(){
        for (int i = 0;i < coupons.size();i++){
            checkedStates.put(i,false);
        }
    }

    /**
     * 选中后操作
     */
    public void setCheckListener(OnCouponCheckedListener listener){
        // Only one listener is held, so a later call replaces the earlier one.
        this.listener = listener;
    }

    @Override
    public int getCount() {

        // Reads the live size of the shared list, so this count and the keys in checkedStates have
        // to stay in step.
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {

        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CouponViewHolder holder;
        // A null convertView means no row is available for reuse: coupon_item is inflated, each
        // child is looked up once, and the holder is parked in the tag.
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
            holder.shopText = (TextView) convertView.findViewById(R.id.dhsshop);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.dhsshopname);
            holder.valueText = (TextView) convertView.findViewById(R.id.dhszk);
            holder.typeText = (TextView) convertView.findViewById(R.id.dhstype);
            holder.fullAmountText = (TextView) convertView.findViewById(R.id.dhstypemoney);
            holder.timeText = (TextView) convertView.findViewById(R.id.dhsyhtime);
            holder.statusText = (TextView) convertView.findViewById(R.id.dhsyhis);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.couponback_s);
            holder.stampImage = (ImageView) convertView.findViewById(R.id.ivgq);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCoupon);
            // Visibility is set only when the row is created; recycled rows keep what was set at
            // inflation.
            holder.checkBox.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            // Recycled row: the tag holds the holder built when this view was inflated, so no
            // lookups are repeated.
            holder = (CouponViewHolder) convertView.getTag();

        }
        // Type codes "1" to "5" select free-shipping, exchange, discount, cash and spend-threshold
        // coupons. Within each type isUse is tested before isStale, so a coupon with isUse "1" and
        // isStale "1" shows as used, not expired.
        if (coupons.get(position).getCouponData().getType().equals("1")) {//包邮券
            //未使用
            if (coupons.get(position).getIsUse().equals("0")) {
                // Only the free-shipping branch reads getEndTimeShow; the other four types show
                // getPublicEndTimeShow.
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getEndTimeShow());
                holder.statusText.setText("未使用");
                holder.typeText.setText("包邮券");
                // Free-shipping coupons carry no amount, so the value text is blanked to clear any
                // amount a recycled row still shows.
                holder.valueText.setText("");
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.baoyou));
                // Unused coupons hide the stamp, while used and expired ones show it with a used
                // or expired image over the grey hui background.
                holder.stampImage.setVisibility(View.GONE);
                //已使用
            } else if (coupons.get(position).getIsUse().equals("1")) {
                holder.typeText.setText("包邮券");
                holder.valueText.setText("");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getEndTimeShow());
                holder.statusText.setText("已使用");
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                //已过期
            } else if (coupons.get(position).getIsStale().equals("1")) {
                Log.e("asd", coupons.get(position).getCouponData().getName());
                holder.typeText.setText("包邮券");
                holder.valueText.setText("");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getEndTimeShow());
                holder.statusText.setText("已过期");
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
            }
        } else if (coupons.get(position).getCouponData().getType().equals("2")) {//换购券
            //未使用
            if (coupons.get(position).getIsUse().equals("0")) {
                // Exchange coupons show their amount as the value in every status, unlike
                // free-shipping ones.
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("未使用");
                holder.typeText.setText("换购券");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huangou));
                holder.stampImage.setVisibility(View.GONE);
                //已使用
            } else if (coupons.get(position).getIsUse().equals("1")) {
                holder.typeText.setText("换购券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("已使用");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                //已过期
            } else if (coupons.get(position).getIsStale().equals("1")) {
                holder.typeText.setText("换购券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("已过期");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
            }
        } else if (coupons.get(position).getCouponData().getType().equals("3")) {//折扣券
            //未使用
            if (coupons.get(position).getIsUse().equals("0")) {
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("未使用");
                holder.typeText.setText("折扣券");
                // The discount is divided by ten keeping any fraction, so a discount of "85" shows
                // "8.5折" and "90" shows "9折". An empty string throws NumberFormatException.
                holder.valueText.setText(CouponModel.CouponData.discountText(coupons.get(position).getCouponData().getDiscount()));
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhekou));
                // The zhekou background marks an unused discount coupon; used and expired discount
                // coupons share hui with every other type.
                holder.stampImage.setVisibility(View.GONE);
                //已使用
            } else if (coupons.get(position).getIsUse().equals("1")) {
                holder.typeText.setText("折扣券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.valueText.setText(CouponModel.CouponData.discountText(coupons.get(position).getCouponData().getDiscount()));
                holder.statusText.setText("已使用");
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                //已过期
            } else if (coupons.get(position).getIsStale().equals("1")) {
                holder.typeText.setText("折扣券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.valueText.setText(CouponModel.CouponData.discountText(coupons.get(position).getCouponData().getDiscount()));
                holder.statusText.setText("已过期");
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
            }
        } else if (coupons.get(position).getCouponData().getType().equals("4")) {//现金券
            //未使用
            if (coupons.get(position).getIsUse().equals("0")) {
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("未使用");
                holder.typeText.setText("现金券");
                // Cash and spend-threshold coupons show getAmount unchanged; only discount coupons
                // convert their number before display.
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xianji));
                holder.stampImage.setVisibility(View.GONE);
                //已使用
            } else if (coupons.get(position).getIsUse().equals("1")) {
                holder.typeText.setText("现金券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("已使用");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                //已过期
            } else if (coupons.get(position).getIsStale().equals("1")) {
                Log.e("asd", coupons.get(position).getCouponData().getName());
                holder.typeText.setText("现金券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("已过期");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
            }
        } else if (coupons.get(position).getCouponData().getType().equals("5")) {//满减券
            //未使用
            if (coupons.get(position).getIsUse().equals("0")) {
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("未使用");
                holder.typeText.setText("满减券");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                // An unused spend-threshold coupon takes the mainjian background; its threshold is
                // written after the type branches.
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mainjian));
                holder.stampImage.setVisibility(View.GONE);
                //已使用
            } else if (coupons.get(position).getIsUse().equals("1")) {
                holder.typeText.setText("满减券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("已使用");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                //已过期
            } else if (coupons.get(position).getIsStale().equals("1")) {
                holder.typeText.setText("满减券");
                holder.timeText.setText("有效期至" + coupons.get(position).getCouponData().getPublicEndTimeShow());
                holder.statusText.setText("已过期");
                holder.valueText.setText(coupons.get(position).getCouponData().getAmount());
                holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                holder.stampImage.setVisibility(View.VISIBLE);
                holder.stampImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
            }
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Restores the tick for this position from checkedStates, because the CheckBox may belong
        // to a view last bound to another coupon.
        holder.checkBox.setChecked(checkedStates.get(position));


        // An empty fullAmount means there is no spending threshold and clears the text; otherwise
        // "100" becomes "满100可用". This runs on every bind, whatever the type branch did.
        if (coupons.get(position).getCouponData().getFullAmount().equals("")) {
            holder.fullAmountText.setText("");
        } else {
            holder.fullAmountText.setText("满" + coupons.get(position).getCouponData().getFullAmount() + "可用");
        }
        return convertView;

    }

    /**
     * Caches the row's child views, which are looked up once per inflation, so binding a recycled
     * row needs no findViewById calls.
     */
    class CouponViewHolder {

        RelativeLayout backgroundLayout;

        ImageView stampImage;

        TextView shopText;
        TextView shopNameText;
        TextView valueText;
        TextView typeText;
        TextView fullAmountText;
        TextView timeText;
        TextView statusText;
        CheckBox checkBox;
    }

    /** 抽有关操作接口*/
    public interface OnCouponCheckedListener {
        /**
         * Takes the list position of a coupon row.
         */
        void onItemChecked(int position);
    }
}
