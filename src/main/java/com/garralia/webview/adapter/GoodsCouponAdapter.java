/*
 * Lists coupons that can be collected for goods, one goods_coupon_item row per CouponDataUser,
 * showing kind, value, validity and spending threshold, with no selection and no used or expired
 * state. getView reuses rows through a GoodsCouponViewHolder kept in the view's tag, hides the
 * checkbox and the received icon on every bind, and then sets texts and the background from the
 * coupon's type code. The list belongs to the caller and is held by reference.
 */
package com.garralia.webview.adapter;

import android.content.Context;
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

import java.util.List;

public class GoodsCouponAdapter extends BaseAdapter {

    /** 上下文 */
    private Context context;
    /** 数据源*/
    private List<CouponModel.CouponDataUser> coupons;

    public GoodsCouponAdapter(List<CouponModel.CouponDataUser> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public int getCount() {

        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {

        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCouponViewHolder holder;
        if (convertView == null) {
            holder = new GoodsCouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_coupon_item, null);
            holder.shopText = (TextView) convertView.findViewById(R.id.dhsshop);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.dhsshopname);
            holder.valueText = (TextView) convertView.findViewById(R.id.dhszk);
            holder.typeText = (TextView) convertView.findViewById(R.id.dhstype);
            holder.fullAmountText = (TextView) convertView.findViewById(R.id.dhstypemoney);
            holder.timeText = (TextView) convertView.findViewById(R.id.dhsyhtime);
            holder.statusText = (TextView) convertView.findViewById(R.id.dhsyhis);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.couponback_s);
            holder.stampImage = (ImageView) convertView.findViewById(R.id.ivgq);
            holder.receivedIcon = (ImageView) convertView.findViewById(R.id.icIsget);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCoupon);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCouponViewHolder) convertView.getTag();
        }
        // These resets run on every bind, not just at inflation, because a recycled row may still
        // show the received icon from a discount coupon.
        holder.checkBox.setVisibility(View.GONE);
        holder.receivedIcon.setVisibility(View.GONE);


        if (coupons.get(position).getType().equals("1")) {//包邮券
            // The validity line goes into statusText; an empty endTimeShow means there is no end
            // date, so 有效期 无限制 is shown instead.
            if (!coupons.get(position).getEndTimeShow().equals("")) {
                holder.statusText.setText("有效期至 " + coupons.get(position).getEndTimeShow());
            } else {
                holder.statusText.setText("有效期 无限制");
            }
            holder.typeText.setText("包邮券");
            // Free-shipping coupons blank the value so that an amount from a recycled row does not
            // linger.
            holder.valueText.setText("");
            holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.baoyou));
            // The stamp is hidden for each type here, since this list carries no used or expired
            // state.
            holder.stampImage.setVisibility(View.GONE);

        } else if (coupons.get(position).getType().equals("2")) {//换购券
            if (!coupons.get(position).getEndTimeShow().equals("")) {
                holder.statusText.setText("有效期至 " + coupons.get(position).getEndTimeShow());
            } else {
                holder.statusText.setText("有效期 无限制");
            }
            holder.typeText.setText("换购券");
            holder.valueText.setText(coupons.get(position).getAmount());
            holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huangou));
            holder.stampImage.setVisibility(View.GONE);
        } else if (coupons.get(position).getType().equals("3")) {//折扣券

            if (!coupons.get(position).getEndTimeShow().equals("")) {
                holder.statusText.setText("有效期至 " + coupons.get(position).getEndTimeShow());
            } else {
                holder.statusText.setText("有效期 无限制");
            }
            holder.typeText.setText("折扣券");
            // Parses the discount as a float, divides it by ten and appends 折 to Float's string
            // form, so "85" shows "8.5折" and "90" shows "9.0折". An empty or non-numeric discount
            // throws NumberFormatException and the row fails to bind.
            holder.valueText.setText((Float.parseFloat(coupons.get(position).getDiscount()) / 10) + "折");
            holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhekou));
            holder.stampImage.setVisibility(View.GONE);
            // Only discount coupons show the received icon; every other type leaves it hidden
            // after the reset above.
            holder.receivedIcon.setVisibility(View.VISIBLE);
        } else if (coupons.get(position).getType().equals("4")) {//现金券


            if (!coupons.get(position).getEndTimeShow().equals("")) {
                holder.statusText.setText("有效期至 " + coupons.get(position).getEndTimeShow());
            } else {
                holder.statusText.setText("有效期 无限制");
            }
            holder.typeText.setText("现金券");
            holder.valueText.setText(coupons.get(position).getAmount());
            holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xianji));
            holder.stampImage.setVisibility(View.GONE);

        } else if (coupons.get(position).getType().equals("5")) {//满减券
            if (!coupons.get(position).getEndTimeShow().equals("")) {
                holder.statusText.setText("有效期至 " + coupons.get(position).getEndTimeShow());
            } else {
                holder.statusText.setText("有效期 无限制");
            }
            holder.typeText.setText("满减券");
            holder.valueText.setText(coupons.get(position).getAmount());
            holder.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mainjian));
            holder.stampImage.setVisibility(View.GONE);
        }


        // Same threshold rule as in the selectable coupon list: an empty value clears the text,
        // and "50" shows "满50可用".
        if (coupons.get(position).getFullAmount().equals("")) {
            holder.fullAmountText.setText("");
        } else {
            holder.fullAmountText.setText("满" + coupons.get(position).getFullAmount() + "可用");
        }

        return convertView;
    }

    /**
     * Caches the child views, which are looked up once per inflation, so recycled rows skip
     * findViewById.
     */
    class GoodsCouponViewHolder {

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
        public ImageView receivedIcon;
    }
}
