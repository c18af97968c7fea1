/*
 * Binds a list of coupon records to rows of the cart_goods_coupon_item layout, one row per list
 * element. getView reuses a recycled row through a ViewHolder kept in the view's tag. It then
 * picks the label, value text and background from the coupon's type code, "1" to "5". Every row
 * also gets an expiry line, a scope line chosen by the type-of-genus code, and a minimum-spend
 * line. Rows carry no used or expired state: the status icon is always hidden and the checkbox
 * never shown.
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

/**
 * 购物车商品优惠券列表
 */
public class CartCouponAdapter extends BaseAdapter {

	/**
	 * Backing list read by every adapter method; positions index straight into it, so it must be
	 * non-null and hold an element for each position the list asks for.
	 */
	private List<CouponModel.CouponData> coupons;
	private Context context;

	/**
	 * Both references are kept as given, not copied; the context is used to inflate rows and to
	 * load background drawables.
	 */
	public CartCouponAdapter(List<CouponModel.CouponData> coupons, Context context) {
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
		// The id is simply the position, so an id does not stay with a coupon if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children looked up once; later calls take them from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder(); 
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cart_goods_coupon_item, null);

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
			// Hidden only when the row is created, and nothing here shows it again, so recycled
			// rows keep it hidden too.
			holder.couponCheckBox.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
			// Type codes are compared as exact strings, so "01" or " 1" matches no branch, and a
			// null type throws NullPointerException. Every branch writes the expiry into
			// statusText, blanks timeText and hides statusIcon.
			if (this.coupons.get(position).getType().equals("1")) {
            	// An empty end time means the coupon has no expiry, so the unlimited wording is
            	// shown instead of a date.
            	if(!this.coupons.get(position).getEndTimeShow().equals("")){
            		holder.statusText.setText("有效期至 "+this.coupons.get(position).getEndTimeShow());
                }else{
                	holder.statusText.setText("有效期 无限制");
                }
				holder.timeText.setText("");
				// Code "1" limits the coupon to self-operated products; any other value, an empty
				// one included, gets the resident-shop wording.
				if(this.coupons.get(position).getTypeOfGenus().equals("1")){
					holder.shopNameText.setText("仅限自营产品");
				}else{
					holder.shopNameText.setText("仅限入驻店铺");
				}
				holder.typeText.setText("包邮券");
				// Free-shipping coupons have no face value, so the value is blanked rather than
				// left over from a recycled row.
				holder.valueText.setText("");
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.baoyou));

				holder.statusIcon.setVisibility(View.GONE);
			} else if (this.coupons.get(position).getType().equals("2")) {
				if(!this.coupons.get(position).getEndTimeShow().equals("")){
            		holder.statusText.setText("有效期至 "+this.coupons.get(position).getEndTimeShow());
                }else{
                	holder.statusText.setText("有效期 无限制");
                }
				holder.timeText.setText("");
				if(this.coupons.get(position).getTypeOfGenus().equals("1")){
					holder.shopNameText.setText("仅限自营产品");
				}else{
					holder.shopNameText.setText("仅限入驻店铺");
				}
				holder.typeText.setText("换购券");
				holder.valueText.setText(this.coupons.get(position).getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.huangou));

				holder.statusIcon.setVisibility(View.GONE);
			} else if (this.coupons.get(position).getType().equals("3")) {
				if(!this.coupons.get(position).getEndTimeShow().equals("")){
            		holder.statusText.setText("有效期至 "+this.coupons.get(position).getEndTimeShow());
                }else{
                	holder.statusText.setText("有效期 无限制");
                }
				if(this.coupons.get(position).getTypeOfGenus().equals("1")){
					holder.shopNameText.setText("仅限自营产品");
				}else{
					holder.shopNameText.setText("仅限入驻店铺");
				}
				holder.timeText.setText("");
				holder.typeText.setText("折扣券");
				// The discount is divided as a float, so "85" gives 8.5 and shows "8.5折", while
				// "80" shows "8.0折". An empty or non-numeric string throws NumberFormatException.
				holder.valueText.setText((Float.parseFloat(this.coupons.get(position).getDiscount()) / 10) + "折");
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.zhekou));

				holder.statusIcon.setVisibility(View.GONE);
			} else if (this.coupons.get(position).getType().equals("4")) {
				if(!this.coupons.get(position).getEndTimeShow().equals("")){
            		holder.statusText.setText("有效期至 "+this.coupons.get(position).getEndTimeShow());
                }else{
                	holder.statusText.setText("有效期 无限制");
                }
				if(this.coupons.get(position).getTypeOfGenus().equals("1")){
					holder.shopNameText.setText("仅限自营产品");
				}else{
					holder.shopNameText.setText("仅限入驻店铺");
				}
				holder.timeText.setText("");
				holder.typeText.setText("现金券");
				holder.valueText.setText(this.coupons.get(position).getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.xianji));
				holder.statusIcon.setVisibility(View.GONE);
			} else if (this.coupons.get(position).getType().equals("5")) {
				if(!this.coupons.get(position).getEndTimeShow().equals("")){
            		holder.statusText.setText("有效期至 "+this.coupons.get(position).getEndTimeShow());
                }else{
                	holder.statusText.setText("有效期 无限制");
                }
				if(this.coupons.get(position).getTypeOfGenus().equals("1")){
					holder.shopNameText.setText("仅限自营产品");
				}else{
					holder.shopNameText.setText("仅限入驻店铺");
				}
				holder.timeText.setText("");
				holder.typeText.setText("满减券");
				holder.valueText.setText(this.coupons.get(position).getAmount());
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.mainjian));

				holder.statusIcon.setVisibility(View.GONE);
			} 

		

		// Runs for every type: a fullAmount of "100" shows "满100可用", an empty one clears the line,
		// and null throws NullPointerException.
		if (this.coupons.get(position).getFullAmount().equals("")) {
			holder.fullAmountText.setText("");
		} else {
			holder.fullAmountText.setText("满" + this.coupons.get(position).getFullAmount() + "可用");
		}

		return convertView;
	}
	/**
	 * Caches a row's child views so that getView skips findViewById on recycled rows.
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
