/*
 * Binds wrapped coupon records to rows of the coupon_item layout, showing each coupon's kind,
 * value, expiry, and whether it is used, expired or still available. getView recycles rows through
 * a ViewHolder stored in the view's tag. It branches first on the inner coupon's type code, "1" to
 * "5", and then on the outer record's isUse and isStale flags. Used and expired rows share the hui
 * background and show a stamp icon; available rows get a type-specific background with the icon
 * hidden. Discount values go through formatDiscount, and every row ends with the same
 * minimum-spend line.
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

/**
 * 优惠券列表，按使用和过期状态显示
 */
public class CouponAdapter4 extends BaseAdapter {

	/**
	 * Each element wraps one coupon: the isUse and isStale flags sit on the outer record, while
	 * type, amounts, dates and name come from getCouponData().
	 */
	private List<CouponModel> coupons;
	private Context context;

	private Map<Integer, Boolean> checkedStates = new HashMap<>();
	private int selectedPosition;

	/**
	 * Both references are stored as passed; the context inflates rows and loads every drawable
	 * used in getView.
	 */
	public CouponAdapter4(List<CouponModel> coupons, Context context) {
		this.coupons = coupons;
		this.context = context;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// With no recycled row, the layout is inflated and its child views are looked up once and
		// cached in a ViewHolder on the tag; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder(); 
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coupon_item, null);

			holder.shopText = (TextView) convertView.findViewById(R.id.dhsshop);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.dhsshopname);
			holder.valueText = (TextView) convertView.findViewById(R.id.dhszk);
			holder.typeText = (TextView) convertView.findViewById(R.id.dhstype);
			holder.fullAmountText = (TextView) convertView.findViewById(R.id.dhstypemoney);
			holder.timeText = (TextView) convertView.findViewById(R.id.dhsyhtime);
			holder.statusText = (TextView) convertView.findViewById(R.id.dhsyhis);
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.couponback_s);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.ivgq);
			holder.couponCheckBox = (CheckBox) convertView.findViewById(R.id.cbCoupon);
			// The checkbox is hidden once, at creation, and no branch shows it, so it stays hidden
			// when the row is recycled.
			holder.couponCheckBox.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null type or a null getCouponData() throws NullPointerException here. Within each
		// type, isUse "1" is tested first, so a coupon flagged both used and expired is shown as
		// used.
		if (this.coupons.get(position).getCouponData().getType().equals("1")) {
			if ((this.coupons.get(position).getIsUse().equals("1"))) {
				holder.typeText.setText("包邮券");
				holder.valueText.setText("");
				// Expiry goes into timeText here, while statusText carries the use state; the cart
				// adapter puts the expiry in statusText instead.
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
			
				holder.statusText.setText("已使用");
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				// Icon visibility is set in every branch because rows are recycled; a stamp shown
				// on one coupon would otherwise stay on the next row bound to that view.
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yishiy));

			} else if ((this.coupons.get(position).getIsStale().equals("1"))) {
				// Writes the coupon name to the error log with tag "asd" each time an expired
				// free-shipping row is bound.
				Log.e("asd",this.coupons.get(position).getCouponData().getName());
				holder.typeText.setText("包邮券");
				holder.valueText.setText("");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已过期");
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yiguoqi));

			} else if (((this.coupons.get(position).getIsUse().equals("0")))
					&& ((this.coupons.get(position).getIsStale().equals("0")))) {
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("未使用");
				holder.typeText.setText("包邮券");
				holder.valueText.setText("");
				// Only available coupons get a type-specific background; used and expired ones all
				// use the hui drawable.
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.baoyou));
				holder.statusIcon.setVisibility(View.GONE);

			}

		} else if (this.coupons.get(position).getCouponData().getType().equals("2")) {

			// Exchange coupons follow the same three-way split as free-shipping ones, but show the
			// amount string as the value instead of blanking it.
			if (this.coupons.get(position).getIsUse().equals("1")) {

				holder.typeText.setText("换购券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已使用");
				// The amount is shown exactly as received, with no unit or number formatting
				// added.
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yishiy));
			} else if (this.coupons.get(position).getIsStale().equals("1")) {

				// Expired exchange coupons still show their amount, so a grey row keeps its value
				// visible.
				holder.typeText.setText("换购券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已过期");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yiguoqi));

			} else if ((this.coupons.get(position).getIsUse().equals("0"))
					&& (this.coupons.get(position).getIsStale().equals("0"))) {

				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("未使用");
				// Type and value are set after the status here, but each view is written once per
				// call, so the order within a branch does not change the result.
				holder.typeText.setText("换购券");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.huangou));

				holder.statusIcon.setVisibility(View.GONE);

			}

		} else if (this.coupons.get(position).getCouponData().getType().equals("3")) {

			if (this.coupons.get(position).getIsUse().equals("1")) {

				// Discount coupons are the only type whose value passes through formatDiscount
				// rather than being shown raw.
				holder.typeText.setText("折扣券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				// The discount is shown in tenths: "85" shows 8.5折 and "80" shows 8折. An empty
				// discount shows nothing; a non-numeric one throws NumberFormatException and aborts the row.
				holder.valueText.setText(formatDiscount(this.coupons.get(position).getCouponData().getDiscount()));
				holder.statusText.setText("已使用");
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yishiy));

			} else if (this.coupons.get(position).getIsStale().equals("1")) {

				holder.typeText.setText("折扣券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				// Expired discount rows show the rate with the same formatting as used ones; only
				// the status text and stamp differ.
				holder.valueText.setText(formatDiscount(this.coupons.get(position).getCouponData().getDiscount()));
				holder.statusText.setText("已过期");
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yiguoqi));

			} else if ((this.coupons.get(position).getIsUse().equals("0"))
					&& (this.coupons.get(position).getIsStale().equals("0"))) {

				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("未使用");
				holder.typeText.setText("折扣券");
				// An available discount coupon with an empty discount shows no value, since
				// formatDiscount returns an empty string for it.
				holder.valueText.setText(formatDiscount(this.coupons.get(position).getCouponData().getDiscount()));
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.zhekou));

				holder.statusIcon.setVisibility(View.GONE);

			}

		} else if (this.coupons.get(position).getCouponData().getType().equals("4")) {

			if (this.coupons.get(position).getIsUse().equals("1")) {

				// Cash coupons show the amount as given, like exchange coupons, with the xianji
				// background when available.
				holder.typeText.setText("现金券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已使用");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yishiy));

			} else if (this.coupons.get(position).getIsStale().equals("1")) {

				// The name is logged here as in the expired free-shipping branch; the log is the
				// only effect beyond the view updates.
				Log.e("asd",this.coupons.get(position).getCouponData().getName());
				holder.typeText.setText("现金券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已过期");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yiguoqi));

			} else if ((this.coupons.get(position).getIsUse().equals("0"))
					&& (this.coupons.get(position).getIsStale().equals("0"))) {

				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("未使用");
				holder.typeText.setText("现金券");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.xianji));

				holder.statusIcon.setVisibility(View.GONE);

			}

		} else if (this.coupons.get(position).getCouponData().getType().equals("5")) {

			// Type "5" tests the unused case before the expired one. With flags limited to "0" and
			// "1", the result matches the other types, because the unused test also needs isStale
			// "0".
			if (this.coupons.get(position).getIsUse().equals("1")) {

				holder.typeText.setText("满减券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已使用");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yishiy));

			} else if ((this.coupons.get(position).getIsUse().equals("0"))
					&& (this.coupons.get(position).getIsStale().equals("0"))) {

				// Both flags must be "0", so an expired coupon never reaches this branch and gets
				// the mainjian background.
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("未使用");
				holder.typeText.setText("满减券");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.mainjian));
				holder.statusIcon.setVisibility(View.GONE);

			} else if (this.coupons.get(position).getIsStale().equals("1")) {

				// Reached when isUse is not "1", isStale is "1", and the unused test failed, which
				// makes the row grey and shows the expired stamp.
				holder.typeText.setText("满减券");
				if(!this.coupons.get(position).getCouponData().getEndTimeShow().equals("")){
            		holder.timeText.setText("有效期至 "+this.coupons.get(position).getCouponData().getEndTimeShow());
                }else{
                	holder.timeText.setText("有效期 无限制");
                }
				holder.statusText.setText("已过期");
				holder.valueText.setText(this.coupons.get(position).getCouponData().getAmount());

				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.hui));

				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.yiguoqi));

			}

		}

		// Shared by every type and state: a fullAmount of "200" shows "满200可用", empty clears the
		// line, and null throws NullPointerException.
		if (this.coupons.get(position).getCouponData().getFullAmount().equals("")) {
			holder.fullAmountText.setText("");
		} else {
			holder.fullAmountText.setText("满" + this.coupons.get(position).getCouponData().getFullAmount() + "可用");
		}

		return convertView;
	}

	/**
	 * A null or whitespace-only discount returns an empty string without calling discountText.
	 * Otherwise the trimmed string, so " 85 " becomes "85", is passed to
	 * CouponModel.CouponData.discountText, and its result is what the row shows.
	 */
	private String formatDiscount(String discount) {
		if (discount == null || discount.trim().equals("")) {
			return "";
		}
		return CouponModel.CouponData.discountText(discount.trim());
	}

	/**
	 * Holds the row's child views so each recycled row skips findViewById; one instance is created
	 * per inflated row and kept in its tag.
	 */
	class ViewHolder {
		RelativeLayout background;
		ImageView statusIcon;
		TextView shopText;
		TextView shopNameText;
		TextView valueText;
		TextView typeText;
		TextView fullAmountText;
		TextView timeText;
		TextView statusText;
		CheckBox couponCheckBox;
	}

}
