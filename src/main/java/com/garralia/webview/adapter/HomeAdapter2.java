/*
 * Builds a page as a RecyclerView where row 0 is always a header with the user's order badges and
 * shortcuts, and each later row shows one recommended goods item. getItemCount, getItemViewType
 * and bindHolder share the same one-row offset, so row n shows goodsList element n-1. The header
 * reads the adapter's userInfo field when it is bound, so setUserInfo and setBanners redraw only
 * row 0, while setGoodsList and appendGoodsList redraw every row. Clicks go through
 * ActivityNavigator or direct Intents, and most targets cast the view's Context to Activity, so
 * the list must be shown inside an Activity.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.activity.InsuranceBuyActivity;
import com.garralia.webview.activity.InsuranceMyActivity;
import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.BannerModel;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.util.IdEncoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class HomeAdapter2 extends RecyclerView.Adapter<HomeAdapter2.BaseHolder> {
	/**
	 * View type ids that only need to differ from one another, because createHolder switches on
	 * them.
	 */
	private final static int TYPE_TITLE=0x41E;
	private final static int TYPE_GOODS=0x41D;
	private final static int TYPE_MY_HEAD=0x42A;

	/**
	 * Goods behind rows 1 onward. The setters copy element references into it, so the caller's
	 * list is not kept.
	 */
	private List<GoodsModel> goodsList=new ArrayList<>();
	private List<BannerModel> bannerList=new ArrayList<>();
	/**
	 * Counters for the header badges. Null means no data, and bind then hides every badge.
	 */
	private UserInfoModel userInfo;

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position) {
		bindHolder(holder, position);
	}

	/**
	 * Only row 0 reads userInfo, so only that row is rebound and the goods rows keep their views.
	 */
	public void setUserInfo(UserInfoModel userInfo) {
		this.userInfo = userInfo;
		this.notifyItemChanged(0);
	}


	/**
	 * Null or empty input leaves the banner list empty, and only the header row is redrawn.
	 */
	public void setBanners(List<BannerModel> banners) {
		bannerList.clear();
		if (banners != null && banners.size() > 0) {
			bannerList.addAll(banners);
		}
		this.notifyItemChanged(0);
	}




	/**
	 * With null or an empty list, the adapter shrinks to the header alone and getItemCount returns
	 * 1.
	 */
	public void setGoodsList(List<GoodsModel> goodsList) {
		this.goodsList.clear();
		if (goodsList != null && goodsList.size() > 0) {
			this.goodsList.addAll(goodsList);
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Adds a page of goods after the existing ones. Null or empty input leaves the list as it is
	 * but still triggers a full redraw.
	 */
	public void appendGoodsList(List<GoodsModel> goodsList) {
		if (goodsList != null && goodsList.size() > 0) {
			this.goodsList.addAll(goodsList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Gives every row type one bind entry so bindHolder can call it without knowing the type.
	 * Goods rows receive a GoodsModel and the header receives null.
	 */
	abstract class BaseHolder extends RecyclerView.ViewHolder {

		public BaseHolder(View itemView) {
			super(itemView);
		}

		abstract void bind(Object obj);
	}


	@Override
	public int getItemViewType(int position) {
		// Row 0 is the header and every other row is a goods row.
		if (position==0){
			return TYPE_MY_HEAD;
		}else {
			return TYPE_GOODS;
		}

	}

	/**
	 * Inflates the layout for the type with parent given but not attached, so the row gets the
	 * RecyclerView's layout params. A type outside the switch leaves holder null.
	 */
	public BaseHolder createHolder(ViewGroup parent, int viewType) {
		BaseHolder holder=null;
		switch (viewType){
			case TYPE_MY_HEAD:
				holder=new MyHeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_head,parent,false));
				break;
			case TYPE_TITLE:
				holder=new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title1,parent,false));
				break;
			case TYPE_GOODS:
				holder=new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_recommend,parent,false));
		}

		return holder;
	}

	/**
	 * Removes the header offset, so row 3 binds goodsList.get(2). A position past the list binds
	 * null instead of throwing, and the header always gets null because it reads userInfo itself.
	 */
	public void bindHolder(BaseHolder holder, int position) {
		if (position>0){
			position=position-1;
			if (position>=0&&position<goodsList.size())
			holder.bind(goodsList.get(position));
			else holder.bind(null);
		}else {
			holder.bind(null);
		}

	}

	/**
	 * One header plus one row per goods item: 0 goods gives 1 row and 5 goods give 6.
	 */
	@Override
	public int getItemCount() {
		int count=0;

		if (goodsList!=null&&goodsList.size()!=0){
			count=goodsList.size()+1;
		}else {
			count=1;
		}
		return count;
	}

	/**
	 * The title text is fixed once in the constructor, so bind has nothing to update.
	 */
	private class TitleHolder extends BaseHolder {

		private TextView titleView;
		public TitleHolder(View itemView) {
			super(itemView);
			titleView= (TextView) itemView.findViewById(R.id.tvTitle);
			titleView.setText("为您推荐");
		}

		@Override
		void bind(Object obj) {

		}
	}

	/**
	 * Header row whose click targets all share the onClick below, which picks an action by view
	 * id.
	 */
	private class MyHeadHolder extends BaseHolder implements View.OnClickListener{

		private TextView couponView;
		private TextView balanceView;
		private TextView scoreView;
		private TextView allOrderTip;
		private TextView serviceTip;
		private TextView commentTip;
		private TextView takeGoodsTip;
		private TextView payTip;
		private TextView levelView;
		private TextView nameView;
		private final TextView buyInsuranceView;
		private final TextView myInsuranceView;
		private CardView requestCard;
        private final ImageView adView;

        /**
         * Looks up each badge once here so bind only changes text and visibility.
         */
        public MyHeadHolder(View itemView) {
			super(itemView);
			couponView= (TextView) itemView.findViewById(R.id.tvCoupon);
			balanceView= (TextView) itemView.findViewById(R.id.tvBalance);
			scoreView= (TextView) itemView.findViewById(R.id.tvScore);
			allOrderTip= (TextView) itemView.findViewById(R.id.tvTipAllOrder);
			serviceTip= (TextView) itemView.findViewById(R.id.tvTipService);
			commentTip= (TextView) itemView.findViewById(R.id.tvTipComment);
			takeGoodsTip= (TextView) itemView.findViewById(R.id.tvTipTakeGoods);
			payTip= (TextView) itemView.findViewById(R.id.tvMessageTip);
			buyInsuranceView= (TextView) itemView.findViewById(R.id.tvBuyInsurance);
			myInsuranceView= (TextView) itemView.findViewById(R.id.tvMyInsurance);
            adView= (ImageView) itemView.findViewById(R.id.ad_my);
            levelView= (TextView) itemView.findViewById(R.id.tvLevel);
			nameView= (TextView) itemView.findViewById(R.id.tvName);
			requestCard= (CardView) itemView.findViewById(R.id.rl_request);
			// The holder listens only on the views registered here. An id that has a case in
			// onClick but is not registered never reaches it.
			itemView.findViewById(R.id.layPay).setOnClickListener(this);
			itemView.findViewById(R.id.layTakeGoods).setOnClickListener(this);
			itemView.findViewById(R.id.layComment).setOnClickListener(this);
			itemView.findViewById(R.id.layService).setOnClickListener(this);
			itemView.findViewById(R.id.layAllOrder).setOnClickListener(this);
			buyInsuranceView.setOnClickListener(this);
			myInsuranceView.setOnClickListener(this);
			adView.setOnClickListener(this);
			itemView.findViewById(R.id.tvBrowsHis).setOnClickListener(this);
			itemView.findViewById(R.id.tvHelpFeed).setOnClickListener(this);
			itemView.findViewById(R.id.tvStoreFollow).setOnClickListener(this);
			itemView.findViewById(R.id.tvStoreCollect).setOnClickListener(this);
			itemView.findViewById(R.id.tvPhoneRecharge).setOnClickListener(this);
			itemView.findViewById(R.id.tvFlowRecharge).setOnClickListener(this);
			itemView.findViewById(R.id.rl_request).setOnClickListener(this);
		}

		@Override
		void bind(Object obj) {
			UserManager.getInstance().getUser();
			// Each badge follows the same rule: 0 hides it, above 99 shows "99+", and anything
			// else shows the count, so 7 shows "7" and 150 shows "99+".
			if (userInfo!=null){
				int waitCommentNum=userInfo.getWaitCommentNum();
				int waitCollectNum=userInfo.getWaitCollectNum();
				int waitPayNum=userInfo.getWaitPayNum();
				int returnNum=userInfo.getReturnNum();
				int allNum=userInfo.getAllNum();
				if (waitCommentNum==0){
					commentTip.setVisibility(View.GONE);
				}else if (waitCommentNum>99){
					commentTip.setVisibility(View.VISIBLE);
					commentTip.setText("99+");
				}else {
					commentTip.setVisibility(View.VISIBLE);
					commentTip.setText(String.valueOf(waitCommentNum));
				}

				if (waitCollectNum==0){
					takeGoodsTip.setVisibility(View.GONE);
				}else if (waitCollectNum>99){
					takeGoodsTip.setVisibility(View.VISIBLE);
					takeGoodsTip.setText("99+");
				}else {
					takeGoodsTip.setVisibility(View.VISIBLE);
					takeGoodsTip.setText(String.valueOf(waitCollectNum));
				}



				if (waitPayNum==0){
					payTip.setVisibility(View.GONE);
				}else if (waitPayNum>99){
					payTip.setVisibility(View.VISIBLE);
					payTip.setText("99+");
				}else {
					payTip.setVisibility(View.VISIBLE);
					payTip.setText(String.valueOf(waitPayNum));
				}


				if (returnNum==0){
					serviceTip.setVisibility(View.GONE);
				}else if (returnNum>99){
					serviceTip.setVisibility(View.VISIBLE);
					serviceTip.setText("99+");
				}else {
					serviceTip.setVisibility(View.VISIBLE);
					serviceTip.setText(String.valueOf(returnNum));
				}

				// This badge is set to GONE in all three branches, and only its text changes with
				// allNum.
				if (allNum==0){
					allOrderTip.setVisibility(View.GONE);
				}else if (allNum>99){
					allOrderTip.setVisibility(View.GONE);
					allOrderTip.setText("99+");
				}else {
					allOrderTip.setVisibility(View.GONE);
					allOrderTip.setText(String.valueOf(allNum));
				}
			}else{
				commentTip.setVisibility(View.GONE);
				takeGoodsTip.setVisibility(View.GONE);
				payTip.setVisibility(View.GONE);
				serviceTip.setVisibility(View.GONE);
				allOrderTip.setVisibility(View.GONE);

			}
		}



		@Override
		public void onClick(View v) {
			switch (v.getId()){

				case R.id.ad_my:
					// Opens a fixed product id with the same mode value 2 that goods rows pass.
					ActivityNavigator.getInstance().openProductDetail((Activity)v.getContext(), "8318",2);
					break;

				case R.id.rl_request:
					ActivityNavigator.getInstance().openRequestCode(itemView.getContext());
					break;
				case R.id.layCoupon:
					ActivityNavigator.getInstance().openCoupon((Activity)itemView.getContext());
					break;
				case R.id.layBalance:
					// Balance and credit need values from userInfo, so these cases do nothing
					// until setUserInfo has supplied data.
					if(userInfo!=null){
						ActivityNavigator.getInstance().openAccountBalance(itemView.getContext(), userInfo.getBalanceFormat());
					}
					break;
				case R.id.layScore:
					if(userInfo!=null){
						ActivityNavigator.getInstance().openCredit(itemView.getContext(), userInfo.getScore());
					}
					break;
				// Each order tile opens the order list with its own status string, and layAllOrder
				// passes "0".
				case R.id.layPay:
					ActivityNavigator.getInstance().openOrder((Activity)itemView.getContext(), "2");
					break;
				case R.id.layTakeGoods:
					ActivityNavigator.getInstance().openOrder((Activity)itemView.getContext(), "3");
					break;
				case R.id.layComment:
					ActivityNavigator.getInstance().openOrder((Activity)itemView.getContext(), "4");
					break;
				case R.id.layService:
					ActivityNavigator.getInstance().openReturnList(v.getContext());
					break;
				case R.id.layAllOrder:
					ActivityNavigator.getInstance().openOrder((Activity) itemView.getContext(), "0");
					break;
				// With no user from UserManager, the login screen opens instead of the insurance
				// page, and the same check guards tvMyInsurance.
				case R.id.tvBuyInsurance:
					if (UserManager.getInstance().getUser()!=null){
						Intent intentInsuBuy = new Intent(v.getContext(), InsuranceBuyActivity.class);
						v.getContext().startActivity(intentInsuBuy);
					}else {
						Intent intenLogin= new Intent(v.getContext(), LoginActivity.class);
						v.getContext().startActivity(intenLogin);
					}

					break;
				case R.id.tvMyInsurance:
					if (UserManager.getInstance().getUser()!=null){
						Intent intentInsu = new Intent(v.getContext(), InsuranceMyActivity.class);
						v.getContext().startActivity(intentInsu);
					}else {
						Intent intent1= new Intent(v.getContext(), LoginActivity.class);
						v.getContext().startActivity(intent1);
					}
					break;
				case R.id.tvBrowsHis:
					ActivityNavigator.getInstance().openBrowsHistory(itemView.getContext());
					break;

				case R.id.tvHelpFeed:
					ActivityNavigator.getInstance().openHelpFeedback((Activity) itemView.getContext());
					break;
				case R.id.tvStoreFollow:
					ActivityNavigator.getInstance().openCollection((Activity) itemView.getContext(),false);
					// After opening the collection screen, posts a COLLECTION_HIDE_ICON event on
					// the default EventBus for its subscribers.
					EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_HIDE_ICON, null, null));
					break;
				case R.id.tvStoreCollect:
					ActivityNavigator.getInstance().openCollection((Activity) itemView.getContext(),true);
					break;
				// Both recharge entries pass the same arguments, "0" and empty strings, and differ
				// only in the navigator method called.
				case R.id.tvPhoneRecharge:
					ActivityNavigator.getInstance().openCount((Activity) itemView.getContext(), "", "0", "", "");
					break;
				case R.id.tvFlowRecharge:
					ActivityNavigator.getInstance().openCountFlow((Activity) itemView.getContext(), "", "0", "", "");
					break;
			}
		}
	}
	/**
	 * The click listener is set once in the constructor and reads the goods field. Bind must
	 * therefore update that field so a recycled holder opens the item it now shows.
	 */
	private class GoodsHolder extends BaseHolder {

		private GoodsModel goods;
		private TextView titleView;
		private TextView priceView;
		private ImageView imageView;

		public void setGoods(GoodsModel goods) {
			this.goods = goods;
		}

		GoodsHolder(View itemView) {
			super(itemView);
			titleView= (TextView) itemView.findViewById(R.id.tvTitle);
			priceView= (TextView) itemView.findViewById(R.id.tvPrice);
			imageView= (ImageView) itemView.findViewById(R.id.ivLogo);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row bound with null has goods cleared, so tapping it does nothing.
					if (goods!=null){
						ActivityNavigator.getInstance().openProductDetail( (Activity)v.getContext(), goods.getId(),2);
					}
				}
			});
		}

		@Override
		void bind(Object obj) {
			// Any value that is not a GoodsModel, including the null from bindHolder, resets the
			// row to blank text and the placeholder image, so no earlier item stays visible.
			if (obj instanceof GoodsModel){
				goods= (GoodsModel) obj;
				titleView.setText(goods.getGoodsName());
				Glide.with(itemView.getContext()).load(goods.getGoodsImg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//SOURCE代表缓存的是RAW图
                .placeholder(R.drawable.recommendnormal)
                .error(R.drawable.recommendnormal)
                    .centerCrop()
				.into(imageView);


				// Styles the price in three bands. For a price of 12.50 the text is "¥ 12.50",
				// start1 is 1 and start2 is 4, so "¥" gets text_size_10, " 12" gets text_size_14
				// bold and ".50" gets text_size_11 bold.
				String lbPrice = "¥ " + goods.getGoodsPrice();
				int start1 = lbPrice.indexOf(" ");
				// The price must contain a '.'. Otherwise start2 is -1 and setSpan throws, because
				// the span end falls before its start.
				int start2 = lbPrice.indexOf(".");
				SpannableString spPrice = new SpannableString(lbPrice);
				spPrice.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
					.getDimensionPixelSize(R.dimen.text_size_10)), 0, start1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spPrice.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
					.getDimensionPixelSize(R.dimen.text_size_14)), start1, start2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spPrice.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
					.getDimensionPixelSize(R.dimen.text_size_11)), start2, lbPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spPrice.setSpan(new StyleSpan(Typeface.BOLD), start1, start2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spPrice.setSpan(new StyleSpan(Typeface.BOLD), start2, lbPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				priceView.setText(spPrice);
			}else{
				goods=null;
				titleView.setText("");
				priceView.setText("");
				// Loading the placeholder through Glide replaces any earlier request on this
				// ImageView, so an older image cannot land on the blank row.
				Glide.with(itemView.getContext()).load(R.drawable.recommendnormal)
				.placeholder(R.drawable.recommendnormal)
				.error(R.drawable.recommendnormal)
				.centerCrop()
				.into(imageView);
			}



		}
	}



	private void openBanner(BannerModel banner, View view) {
		Uri uri = Uri.parse(banner.getLinkPath());
		Log.i("SSS",banner.getLinkPath());
		if(uri.getBooleanQueryParameter("gd", false)){
			String goodsId = String.valueOf(IdEncoder.decode(uri.getQueryParameter("gd")));
			if(null != goodsId){
				ActivityNavigator.getInstance().openProductDetail((Activity) view.getContext(), goodsId, 2);
			}
		}else if(uri.getBooleanQueryParameter("pd", false)){
			String goodsId = String.valueOf(IdEncoder.decode(uri.getQueryParameter("pd")));
			if(null != goodsId){
				ActivityNavigator.getInstance().openProductDetail((Activity) view.getContext(),goodsId,1);
			}
		}else if(uri.getBooleanQueryParameter("searchName", false)){
			String searchName = uri.getQueryParameter("searchName");
			ActivityNavigator.getInstance().openSearchList(view.getContext(), "", searchName,SearchListActivity.TYPE_CONTENT_SET);
		}else if(uri.getBooleanQueryParameter("", false)){
		}
	}



}
