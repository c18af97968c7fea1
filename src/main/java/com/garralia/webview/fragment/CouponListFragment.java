/*
 * Shows a fixed list of coupons in a ListView, with an inner BaseAdapter that draws each row from
 * the coupon's type code and state. newInstance puts the list into the fragment arguments, and
 * initViews reads it back to show either the list or the empty message. A DataEvent carrying this
 * fragment's cache key can also replace the list by building a new adapter. loadData does nothing,
 * so the arguments and those events are the only sources of data. Each row is picked by type "1"
 * to "5", then by isUse, then by isStale, and is always drawn at half opacity.
 */
package com.garralia.webview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.CouponNumModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseFragment {

	@SuppressWarnings("unchecked")
	private List<CouponModel> coupons = new ArrayList<>();
	/**
	 * Bundle key used by newInstance. initViews reads the literal "list", so the two must stay
	 * equal.
	 */
	public static String argListKey = "list";
	private ListView listView;
	private CouponAdapter adapter;
	private TextView emptyText;

	@SuppressWarnings("unchecked")
	public static CouponListFragment newInstance(List<CouponModel> coupons) {
		CouponListFragment fragment = new CouponListFragment();
		Bundle bundle = new Bundle();
		// The list is stored as a Serializable. A runtime list type that does not implement
		// Serializable, such as one from some List views, fails this cast with ClassCastException.
		bundle.putSerializable(argListKey, (Serializable) coupons);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_no_coupon;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.couponListview);
		// Requires the fragment to have been created through newInstance. Without arguments,
		// getArguments() returns null and this line throws.
		coupons = (List<CouponModel>) getArguments().getSerializable("list");
		emptyText=(TextView) rootView.findViewById(R.id.tv_no_coupon);
		// A null list and an empty list both hide the list and set the empty-message text. Only
		// this branch sets that text.
		if (coupons != null && coupons.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			adapter = new CouponAdapter(coupons, getActivity());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			listView.setVisibility(View.GONE);
			emptyText.setText("您暂无不可用的优惠券");
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
		// Only the success type is handled. Any other type with a matching key falls through the
		// switch and changes nothing.
		if (event.message.equals(getCacheKey())) {
			switch (event.type) {
				case COUPOU_SUCCESS:
					coupons = ((CouponNumModel) event.data).couponModels;
					if (coupons != null && coupons.size() != 0) {
						listView.setVisibility(View.VISIBLE);
						// A new adapter is built for each event rather than updating the old one,
						// so the row data always comes from the latest event.
						adapter = new CouponAdapter(coupons, getActivity());
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						// An empty or null result hides the list, but it does not set the
						// empty-message text the way initViews does.
						listView.setVisibility(View.GONE);
					}

					if(coupons != null && coupons.size()==0){
						listView.setVisibility(View.GONE);
					}
					break;
			}
		}
	}

	public class CouponAdapter extends BaseAdapter {

		/**
		 * Keeps the reference it was given. Later changes to that list show up the next time
		 * getView runs.
		 */
		private List<CouponModel> coupons;
		private Context context;
		private int position;

		private Map<Integer, Boolean> checkedStates = new HashMap<>();

		public CouponAdapter(List<CouponModel> coupons, Context context) {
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
			// The row id is just the position, so ids are not stable when the list changes.
			return position;
		}

		/**
		 * The discount is stored in tenths. "85" gives 8.5 and shows as "8.5". "80" gives 8.0,
		 * which has no fraction, and shows as "8". A non-numeric value throws
		 * NumberFormatException.
		 */
		private String formatDiscount(String discount) {
			Double d = Double.parseDouble(discount) / 10d;
			if (d - d.intValue() == 0) {
				return String.valueOf(d.intValue());
			}
			return d.toString();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each row view is inflated once, and its child views are cached in a ViewHolder
			// stored as the tag. A recycled view keeps the texts, background and icon of the row
			// it last showed. Every branch below therefore sets each field again, and a row whose
			// codes match no branch shows stale values.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.cart_goods_coupon_item, null);
				viewHolder.shopText = (TextView) convertView
						.findViewById(R.id.dhsshop);
				viewHolder.shopNameText = (TextView) convertView
						.findViewById(R.id.dhsshopname);
				viewHolder.discountText = (TextView) convertView
						.findViewById(R.id.dhszk);
				viewHolder.typeText = (TextView) convertView
						.findViewById(R.id.dhstype);
				viewHolder.amountText = (TextView) convertView
						.findViewById(R.id.dhstypemoney);
				viewHolder.validTimeText = (TextView) convertView
						.findViewById(R.id.dhsyhtime);
				viewHolder.statusText = (TextView) convertView
						.findViewById(R.id.dhsyhis);
				viewHolder.couponBack = (RelativeLayout) convertView
						.findViewById(R.id.couponback_s);
				viewHolder.statusIcon = (ImageView) convertView
						.findViewById(R.id.ivgq);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.cbCoupon);
				// The checkbox is always hidden because rows here cannot be selected.
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.container= (LinearLayout) convertView.findViewById(R.id.autolin);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 类型 1包邮 2换购 3折扣 4现金 5满减
			if (coupons.get(position).getCouponData().getType().equals("1")) {
				if (coupons.get(position).getIsUse().equals("0")) {
					// An empty end-time string shows the "unlimited" text in place of a date.
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("未使用");
					viewHolder.typeText.setText("包邮券");
					// Type "1" rows clear the value text because that type carries no amount or
					// discount. This also removes any value a recycled view still shows.
					viewHolder.discountText.setText("");
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.baoyou));
					// Unused rows hide the status icon. Used and expired rows show it with
					// different drawables.
					viewHolder.statusIcon.setVisibility(View.GONE);
				} else if (coupons.get(position).getIsUse().equals("1")) {
					viewHolder.typeText.setText("包邮券");
					viewHolder.discountText.setText("");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已使用");
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					// Used rows in every type pair the same background drawable with the same icon
					// drawable. Expired rows use the same background with a different icon.
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yishiy));
				} else if (coupons.get(position).getIsStale().equals("1")) {
					Log.e("asd", coupons.get(position).getCouponData()
							.getName());
					viewHolder.typeText.setText("包邮券");
					viewHolder.discountText.setText("");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已过期");
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yiguoqi));
				}
			} else if (coupons.get(position).getCouponData().getType()
					.equals("2")) {
				if (coupons.get(position).getIsUse().equals("0")) {
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("未使用");
					viewHolder.typeText.setText("换购券");
					// Types "2", "4" and "5" show the raw amount string unchanged. Only type "3"
					// formats its value.
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.huangou));
					viewHolder.statusIcon.setVisibility(View.GONE);
				} else if (coupons.get(position).getIsUse().equals("1")) {

					viewHolder.typeText.setText("换购券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已使用");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yishiy));
				} else if (coupons.get(position).getIsStale().equals("1")) {
					viewHolder.typeText.setText("换购券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已过期");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yiguoqi));
				}
			} else if (coupons.get(position).getCouponData().getType()
					.equals("3")) {
				if (coupons.get(position).getIsUse().equals("0")) {
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("未使用");
					viewHolder.typeText.setText("折扣券");
					viewHolder.discountText.setText(Integer.parseInt(coupons
							.get(position).getCouponData().getDiscount()) / 10d
							+ "折");
					// This second setText is the one that stays on screen. A discount of "80"
					// shows as "8折" and "85" shows as "8.5折".
					viewHolder.discountText.setText(formatDiscount(coupons
							.get(position).getCouponData().getDiscount())
							+ "折");
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.zhekou));
					viewHolder.statusIcon.setVisibility(View.GONE);
				} else if (coupons.get(position).getIsUse().equals("1")) {
					viewHolder.typeText.setText("折扣券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					// The used and expired discount rows go through formatDiscount only. Their
					// text matches the unused row for the same stored value.
					viewHolder.discountText.setText(formatDiscount(coupons
							.get(position).getCouponData().getDiscount())
							+ "折");
					viewHolder.statusText.setText("已使用");
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yishiy));
				} else if (coupons.get(position).getIsStale().equals("1")) {
					viewHolder.typeText.setText("折扣券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.discountText.setText(formatDiscount(coupons
							.get(position).getCouponData().getDiscount())
							+ "折");
					viewHolder.statusText.setText("已过期");
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yiguoqi));
				}
			} else if (coupons.get(position).getCouponData().getType()
					.equals("4")) {
				if (coupons.get(position).getIsUse().equals("0")) {
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("未使用");
					viewHolder.typeText.setText("现金券");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.xianji));
					viewHolder.statusIcon.setVisibility(View.GONE);
				} else if (coupons.get(position).getIsUse().equals("1")) {
					viewHolder.typeText.setText("现金券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已使用");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yishiy));
				} else if (coupons.get(position).getIsStale().equals("1")) {
					Log.e("asd", coupons.get(position).getCouponData()
							.getName());
					viewHolder.typeText.setText("现金券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已过期");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yiguoqi));
				}
			} else if (coupons.get(position).getCouponData().getType()
					.equals("5")) {
				if (coupons.get(position).getIsUse().equals("0")) {
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("未使用");
					viewHolder.typeText.setText("满减券");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.mainjian));
					viewHolder.statusIcon.setVisibility(View.GONE);
				} else if (coupons.get(position).getIsUse().equals("1")) {
					viewHolder.typeText.setText("满减券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已使用");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yishiy));
				} else if (coupons.get(position).getIsStale().equals("1")) {
					viewHolder.typeText.setText("满减券");
					if (!coupons.get(position).getCouponData().getEndTimeShow().equals("")) {
						viewHolder.validTimeText.setText("有效期至 "
								+ coupons.get(position).getCouponData()
								.getEndTimeShow());
					} else {
						viewHolder.validTimeText.setText("有效期 " + "无限制");
					}
					viewHolder.statusText.setText("已过期");
					viewHolder.discountText.setText(coupons.get(position)
							.getCouponData().getAmount());
					viewHolder.couponBack
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.hui));
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.statusIcon.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.yiguoqi));
				}
			}
			// The minimum-spend line is cleared when fullAmount is empty. Otherwise a value such
			// as "100" produces "满100可用".
			if (coupons.get(position).getCouponData().getFullAmount().equals("")) {
				viewHolder.amountText.setText("");
			} else {
				viewHolder.amountText.setText("满"
						+ coupons.get(position).getCouponData().getFullAmount()
						+ "可用");
			}
			// Every row is drawn at half opacity whatever its type or state, so no row here looks
			// fully active.
			viewHolder.container.setAlpha(0.5f);
			return convertView;
		}

		/**
		 * Caches the child views of one row so that getView does not look them up again for
		 * recycled views. shopText and shopNameText are looked up but never filled in by getView.
		 */
		class ViewHolder {
			TextView shopText;
			TextView shopNameText;
			TextView typeText;
			TextView amountText;
			TextView discountText;
			TextView validTimeText;
			TextView statusText;
			RelativeLayout couponBack;
			ImageView statusIcon;
			CheckBox checkBox;
			LinearLayout container;
		}
	}
}
