/*
 * Shows a list of coupons in a RecyclerView, one inflated card per coupon, each filled from a
 * CouponModel. The adapter keeps its own list: setCoupons replaces it and refreshes every row,
 * appendCoupons adds rows at the end, and removeCoupon deletes one row. RecyclerView calls
 * onCreateViewHolder, which delegates to inflateViewHolder, and onBindViewHolder, which delegates
 * to bindViewHolder and then to the holder's bind. Binding reads the coupon's type code, then its
 * used and expired flags, and sets the labels, background and stamp icon to match. The adapter's
 * context supplies the drawables used while binding.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponAdapter2 extends RecyclerView.Adapter{
	private int sortOrder;
	/**
	 * Used only to load drawables inside CouponItemViewHolder.bind, so it must be set before any
	 * row is bound.
	 */
	private Context context;
	/**
	 * Starts as an empty list, so getItemCount returns 0 until setCoupons or appendCoupons adds
	 * data.
	 */
	private List<CouponModel> coupons = new ArrayList<>();

	@Override

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because inflateViewHolder returns a CouponItemViewHolder for every view
		// type.
		final CouponViewHolder itemHolder = (CouponViewHolder) holder;
		bindViewHolder(itemHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		// The viewType is passed through but inflateViewHolder ignores it, so every row uses the
		// same coupon layout.
		final CouponViewHolder itemHolder =inflateViewHolder(parent,
				viewType);
		return itemHolder;
	}

	public CouponAdapter2(Context context) {
		// Only the reference is stored; its resources are looked up again each time a row is
		// bound.
		this.context =  context;
	}


	/**
	 * Copies the given coupons into the adapter's own list rather than keeping the caller's list,
	 * so later changes to the argument do not change the rows. A null or empty argument leaves the
	 * list empty.
	 */
	public void setCoupons(List<CouponModel> coupons) {
		if (this.coupons == null) {
			this.coupons = new ArrayList<>();
		} else {
			// The list is cleared before the new items are added, so calling this twice replaces
			// the rows instead of doubling them.
			this.coupons.clear();
		}

		if (coupons != null && coupons.size() > 0) {
			this.coupons.addAll(coupons);
		}
		// A full refresh is used because the old and new contents can differ in size and order.
		notifyDataSetChanged();
	}

	/**
	 * Adds coupons after the existing ones, for example when another page is loaded. A null or
	 * empty argument changes nothing and sends no notification.
	 */
	public void appendCoupons(List<CouponModel> coupons) {
		if (this.coupons == null) {
			this.coupons = new ArrayList<>();
		}
		if (coupons != null && coupons.size() > 0) {
			// Read before addAll so it gives the index of the first new row. With 10 rows present
			// and 5 appended, the call below is notifyItemRangeInserted(10, 5).
			int startPosition = this.coupons.size();
			this.coupons.addAll(coupons);
			notifyItemRangeInserted(startPosition, coupons.size());
		}
	}


	//删除指定位置的列表项
	public void removeCoupon(int position) {
		// Both branches remove the same index and refresh the whole list. An empty list matches
		// neither branch and stays as it is. The position must lie between 0 and size - 1, or
		// List.remove throws IndexOutOfBoundsException.
		if(null != coupons && coupons.size()  > 1){
			coupons.remove(position);
			notifyDataSetChanged();
		} else if(coupons.size() == 1){
			coupons.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * Every view type gets the same layout, wrapped in a CouponItemViewHolder.
	 */
	public CouponViewHolder inflateViewHolder(ViewGroup parent,
													 int viewType) {

		// Taking the inflater from the parent's context applies the parent's theme to the inflated
		// card.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// 优惠券
		return new CouponItemViewHolder(inflater.inflate(
				R.layout.cart_goods_coupon_item, parent, false));
	}

	/**
	 * Hands the coupon at this position to the holder's bind method. Because the holder overrides
	 * bind, the coupon fields are filled there.
	 */
	public void bindViewHolder(CouponViewHolder holder,
								  int position) {
		holder.bind(coupons.get(position), position);
	}



	@Override
	public int getItemCount() {
		// Returns 0 if the list is null, so RecyclerView shows an empty list instead of failing.
		return coupons != null ? coupons.size() : 0;
	}


	/**
	 * 视图持有者基类
	 */
	public class CouponViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Base holder type used by the adapter's create and bind methods. The card itself is
		 * handled by the subclass below.
		 */
		public CouponViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Does nothing by default. Subclasses override it to fill their views from the given item.
		 */
		void bind(Object object, int position) {

		}

	}

	/**
	 * 优惠券
	 */
	class CouponItemViewHolder extends CouponViewHolder implements View.OnClickListener {
		/**
		 * The views are looked up once per holder in the constructor and reused each time the
		 * holder is bound to another coupon.
		 */
		TextView shopText,shopNameText,discountText,typeText,typeMoneyText,validityText,usageStatusText;
		RelativeLayout couponBackground;
		ImageView staleIcon;
		/**
		 * Holds the coupon most recently bound to this holder. It is replaced on every bind.
		 */
		CouponModel couponModel;
		CheckBox checkBox;
		/**
		 * The layout must contain every id looked up here. A missing id leaves that field null,
		 * and bind would then fail on it.
		 */
		public CouponItemViewHolder(View itemView) {
			super(itemView);
			shopText = (TextView) itemView.findViewById(R.id.dhsshop);
			shopNameText = (TextView) itemView.findViewById(R.id.dhsshopname);
			discountText = (TextView) itemView.findViewById(R.id.dhszk);
			typeText = (TextView) itemView.findViewById(R.id.dhstype);
			typeMoneyText = (TextView) itemView.findViewById(R.id.dhstypemoney);
			validityText = (TextView) itemView.findViewById(R.id.dhsyhtime);
			usageStatusText = (TextView) itemView.findViewById(R.id.dhsyhis);
			couponBackground = (RelativeLayout) itemView.findViewById(R.id.couponback_s);
			staleIcon = (ImageView) itemView.findViewById(R.id.ivgq);
			checkBox = (CheckBox) itemView.findViewById(R.id.cbCoupon);
			// The checkbox is hidden on every row, so this list never shows a way to select a
			// coupon.
			checkBox.setVisibility(View.GONE);
		}
		@Override
		void bind(Object object, int position) {
			// The object passed in must be a CouponModel, or this cast throws ClassCastException.
			// The branches below look only at the type codes "1" to "5" and the flag values "0"
			// and "1". For any other value none of the labels, background or stamp icon are set in
			// this call.
			couponModel = (CouponModel) object;
            //包邮券
            if(couponModel.getCouponData().getType().equals("1")){
                //已使用
                if(couponModel.getIsUse().equals("1")){
                    // Free-shipping coupon marked used: it has no value to show, so the discount
                    // text is cleared.
                    typeText.setText("包邮券");
                    discountText.setText("");
                    // An empty end-time string means the coupon has no end date, so the open-ended
                    // validity label is shown in place of a date.
                    if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                        validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                    }else{
                        validityText.setText("有效期 无限制");
                    }
                    usageStatusText.setText("已使用");
                    // Used and expired cards share one grey background. The stamp icon is what
                    // tells them apart.
                    couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    // The stamp icon is set visible here because a recycled holder may have hidden
                    // it for an unused coupon.
                    staleIcon.setVisibility(View.VISIBLE);
                    staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));

                }else{
                    // Checked only after isUse is not "1", so a coupon that is both used and
                    // expired shows as used.
                    if(couponModel.getIsStale().equals("1")){
                        // Writes the coupon name to the error log each time an expired
                        // free-shipping coupon is bound.
                        Log.e("asd",couponModel.getCouponData().getName());
                        typeText.setText("包邮券");
                        discountText.setText("");
                        if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                            validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
						}else{
                            validityText.setText("有效期 无限制");
                        }
                        usageStatusText.setText("已过期");
                        couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                        staleIcon.setVisibility(View.VISIBLE);
                        staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                    }else{
                        // For flag values of only "0" and "1", reaching this point means both
                        // flags are "0". Unused cards get a background of their own type and no
                        // stamp.
                        if(couponModel.getIsUse().equals("0") && couponModel.getIsStale().equals("0")){
                            if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                                validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                            }else{
                                validityText.setText("有效期 无限制");
                            }
                            usageStatusText.setText("未使用");
                            typeText.setText("包邮券");
                            discountText.setText("");
                            couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.baoyou));
                            // Hidden explicitly so that a stamp left from an earlier used or
                            // expired coupon does not remain on a recycled view.
                            staleIcon.setVisibility(View.GONE);
                        }
                    }
                }
			}else if(couponModel.getCouponData().getType().equals("2")){	//换购
                //已使用
                if(couponModel.getIsUse().equals("1")){
                    // Redemption coupons show the amount field in the discount slot.
                    typeText.setText("换购券");
                    if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                        validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                    }else{
                        validityText.setText("有效期 无限制");
                    }
                    usageStatusText.setText("已使用");
                    // The amount string is shown as given, with no unit or formatting added.
                    discountText.setText(couponModel.getCouponData().getAmount());
                    couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    staleIcon.setVisibility(View.VISIBLE);
                    staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));

                }else{
                    // Same priority as the other types: the used check comes first, then expired,
                    // then unused.
                    if(couponModel.getIsStale().equals("1")){
                        typeText.setText("换购券");
                        if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                            validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                        }else{
                            validityText.setText("有效期 无限制");
						}
                        usageStatusText.setText("已过期");
                        discountText.setText(couponModel.getCouponData().getAmount());
                        couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                        staleIcon.setVisibility(View.VISIBLE);
                        staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                    }else{
                        if(couponModel.getIsUse().equals("0") && couponModel.getIsStale().equals("0")){
                            if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                                validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                            }else{
                                validityText.setText("有效期 无限制");
                            }
                            usageStatusText.setText("未使用");
                            typeText.setText("换购券");
                            discountText.setText(couponModel.getCouponData().getAmount());
                            // The unused background differs for each type. Only used and expired
                            // cards share the grey one.
                            couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.huangou));
                            staleIcon.setVisibility(View.GONE);
                        }
                    }
                }
			}else if(couponModel.getCouponData().getType().equals("3")){
                //已使用
                if(couponModel.getIsUse().equals("1")){
                    // Discount coupons show the converted discount value, not the amount field.
                    typeText.setText("折扣券");
                    if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                        validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                    }else{
                        validityText.setText("有效期 无限制");
                    }
                    // The discount is divided by ten keeping any fraction, e.g. discount "85" shows
                    // "8.5折" and "5" shows "0.5折". A discount that is not a number throws
                    // NumberFormatException during binding.
                    discountText.setText(CouponModel.CouponData.discountText(couponModel.getCouponData().getDiscount()));
                    usageStatusText.setText("已使用");
                    couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    staleIcon.setVisibility(View.VISIBLE);
                    staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));

                }else{
                    if(couponModel.getIsStale().equals("1")){
                        typeText.setText("折扣券");
                        if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                            validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                        }else{
                            validityText.setText("有效期 无限制");
                        }
                        // The same conversion as in the used branch, so a discount value that is
                        // not a number fails here too.
                        discountText.setText(CouponModel.CouponData.discountText(couponModel.getCouponData().getDiscount()));
                        usageStatusText.setText("已过期");
                        couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                        staleIcon.setVisibility(View.VISIBLE);
                        staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                    }else{
                        if(couponModel.getIsUse().equals("0") && couponModel.getIsStale().equals("0")){
                            if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                                validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                            }else{
                                validityText.setText("有效期 无限制");
                            }
                            usageStatusText.setText("未使用");
                            typeText.setText("折扣券");
							discountText.setText(CouponModel.CouponData.discountText(couponModel.getCouponData().getDiscount()));
                            couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zhekou));
                            staleIcon.setVisibility(View.GONE);
                        }
                    }
                }
			}else if(couponModel.getCouponData().getType().equals("4")){
                //已使用
                if(couponModel.getIsUse().equals("1")){
                    // Cash coupons show the amount field in the discount slot.
                    typeText.setText("现金券");
                    if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                        validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                    }else{
                        validityText.setText("有效期 无限制");
                    }
                    usageStatusText.setText("已使用");
                    discountText.setText(couponModel.getCouponData().getAmount());
                    couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    staleIcon.setVisibility(View.VISIBLE);
                    staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                }else{
                    if(couponModel.getIsStale().equals("1")){
                        // Logs the coupon name at error level for an expired cash coupon, as the
                        // free-shipping branch does.
                        Log.e("asd",couponModel.getCouponData().getName());
                        typeText.setText("现金券");
                        if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                            validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                        }else{
                            validityText.setText("有效期 无限制");
                        }
                        usageStatusText.setText("已过期");
                        discountText.setText(couponModel.getCouponData().getAmount());
                        couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                        staleIcon.setVisibility(View.VISIBLE);
                        staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                    }else{
                        if(couponModel.getIsUse().equals("0") && couponModel.getIsStale().equals("0")){
							// Unlike every other unused branch, this one reads the public end
							// time, has no fallback for an empty value and adds no space after the
							// prefix. An empty value shows just "有效期至".
							validityText.setText("有效期至"+couponModel.getCouponData().getPublicEndTimeShow());
                            usageStatusText.setText("未使用");
                            typeText.setText("现金券");
                            discountText.setText(couponModel.getCouponData().getAmount());
                            // Background used only for unused cash coupons.
                            couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xianji));
                            staleIcon.setVisibility(View.GONE);
                        }
                    }
                }

			}else if(couponModel.getCouponData().getType().equals("5")){
                //已使用
                if(couponModel.getIsUse().equals("1")){
                    // Full-reduction coupons show the amount field in the discount slot.
                    typeText.setText("满减券");
                    if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                        validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                    }else{
                        validityText.setText("有效期 无限制");
                    }
                    usageStatusText.setText("已使用");
                    discountText.setText(couponModel.getCouponData().getAmount());
                    couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                    staleIcon.setVisibility(View.VISIBLE);
                    staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yishiy));
                }else{
                    // This type checks for unused before expired, the reverse of the other types.
                    // For flags of only "0" and "1" the outcome is the same: used wins, then
                    // expired, then unused.
                    if(couponModel.getIsUse().equals("0") && couponModel.getIsStale().equals("0")){
                        if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                            validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                        }else{
                            validityText.setText("有效期 无限制");
                        }
                        usageStatusText.setText("未使用");
                        typeText.setText("满减券");
                        discountText.setText(couponModel.getCouponData().getAmount());
                        couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mainjian));
                        staleIcon.setVisibility(View.GONE);
                    } else {
                        // Reached when isUse is not "1" and the two flags are not both "0". With
                        // values of only "0" and "1", that means isStale is "1".
                        if(couponModel.getIsStale().equals("1")){
                            typeText.setText("满减券");
                            if(!couponModel.getCouponData().getEndTimeShow().equals("")){
                                validityText.setText("有效期至 "+couponModel.getCouponData().getEndTimeShow());
                            }else{
                                validityText.setText("有效期 无限制");
                            }
                            usageStatusText.setText("已过期");
                            discountText.setText(couponModel.getCouponData().getAmount());
                            couponBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hui));
                            staleIcon.setVisibility(View.VISIBLE);
                            staleIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguoqi));
                        }
                    }
                }

			}

            // Runs for every coupon whatever its type. An empty threshold clears the label so a
            // recycled view does not keep the previous coupon's text. A value of "100" shows
            // "满100可用".
            if(couponModel.getCouponData().getFullAmount().equals("")){
                typeMoneyText.setText("");
            }else{
                typeMoneyText.setText("满"+couponModel.getCouponData().getFullAmount()+"可用");
			}
		}

		@Override
		public void onClick(View v) {
		}
	}
}
