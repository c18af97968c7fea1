/*
 * Drives a RecyclerView that always shows a banner row at adapter position 0, followed by a flat
 * list of ItemModel rows, each tagged with a view type and a data object. Callers build the list
 * by calling the set and add methods in display order. Most of them append to items, addHostGoods
 * and setGoodsList clear it first, and only some of them notify the RecyclerView. getItemViewType
 * and bindItemHolder shift every position by one to skip the banner, and createItemHolder picks a
 * BaseItemHolder subclass for each type. Each holder's bind checks the runtime class of its data
 * to decide what to show, and its click handlers open product, goods or search screens through
 * ActivityNavigator.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.widget.BannerView;
import com.garralia.webview.R;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.model.AdPicIndexBean;
import com.garralia.webview.model.AdvertisingPicBean;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.model.BannerModel;
import com.garralia.webview.model.BestSellerBean;
import com.garralia.webview.model.CatAppImgListBean;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.HostGoodsBean;
import com.garralia.webview.model.IndexMoreGoodsBean;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.SearchGoodsBean;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.util.IdEncoder;
import com.garralia.webview.util.ImageLoader2;
import com.garralia.webview.view.HorizontalListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter2 extends RecyclerView.Adapter {

	/**
	 * Although it is listed with the view types, this value is only stored as the data of a title
	 * row and compared in HotTitleViewHolder.bind; it equals FOOTER_TYPE.
	 */
	private static final int ITEM_TYPE_FOOTER = 100002;

	/**
	 * These are the view types returned by getItemViewType: BANNER is used only for position 0,
	 * and the rest are read from ItemModel.type. createItemHolder has a case for each of them.
	 */
	private static final int ITEM_TYPE_BANNER = 1001;
	private static final int ITEM_TYPE_HOT_GOODS = 1002;
	private static final int ITEM_TYPE_HOT_GOODS_FOOTER = 1004;
	private static final int ITEM_TYPE_RECOMMEND_GOODS = 1053;
	private static final int ITEM_TYPE_RECOMMEND_TITLE = 1054;
	private static final int ITEM_TYPE_BEST_SELLER = 1072;
	private static final int ITEM_TYPE_ARTICL_TITLE = 1073;
	private static final int ITEM_TYPE_ARTICL = 1074;
	private static final int ITEM_TYPE_HOT_GOODS_HEADER = 10041;

	// 广告图片
	private AdvertisingPicBean advertisingPic;

	// 头部标题广告
	private AdPicIndexBean adPicHead;
	// 底部标题广告
	private AdPicIndexBean adPicFooter;

	/**
	 * Holds ad data for the ITEM_TYPE_BEST_SELLER row; a TodayHotSellViewHolder created after this
	 * is set loads it in its constructor.
	 */
	private AdPicIndexBean adPicToday;
	// 今日热卖的数据
	private BestSellerBean bestSeller;
	// 搜索的商品
	private SearchGoodsBean searchGoods;

	/**
	 * Holds the rows after the banner, so items index i is adapter position i + 1; rows are
	 * appended in the order the setters are called.
	 */
	private List<ItemModel> items = new ArrayList<>();

	/**
	 * Holds the rows that setSearchGoods added, so that a refresh can remove them from items
	 * again.
	 */
	private List<ItemModel> searchItems = new ArrayList<>();

	private List<BannerModel> bannerModels = new ArrayList<>();

	/**
	 * Serves as the banner source when adPicList is empty; it is only replaced by a non-empty
	 * list.
	 */
	private List<CatAppImgListBean.ListBean> bannerList;

	/**
	 * Serves as the banner source and takes priority over bannerList whenever it is non-empty.
	 */
	private List<AdvertisingPicBean.ListBean> adPicList;

	/**
	 * Marks the title row above the host goods; HotTitleViewHolder.bind compares against it.
	 */
	private int HEAD_TYPE = 100001;
	/**
	 * Marks the title row added by addMoreGoods; it has the same value, 100002, as
	 * ITEM_TYPE_FOOTER.
	 */
	private int FOOTER_TYPE = 100002;
	private CatAppImgListBean catAppImgList;
	private IndexMoreGoodsBean moreGoods;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder built by createItemHolder extends BaseItemHolder, so this cast holds for
		// the views this adapter creates.
		bindItemHolder((BaseItemHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	/**
	 * Stores the bean and uses its list as the banner source only when the list is non-empty, so
	 * an empty reply keeps the previous images. There is no notify here, so the banner picks up
	 * the change at its next bind.
	 */
	public void setCatAppImgList(CatAppImgListBean catAppImgList) {
		this.catAppImgList = catAppImgList;

		List<CatAppImgListBean.ListBean> list = catAppImgList.getList();
		if (list != null && list.size() > 0) {
			bannerList = list;
		}
	}

	/**
	 * Replaces every row with a HEAD_TYPE title row plus one ITEM_TYPE_HOT_GOODS row per entry, so
	 * rows added earlier are lost. A null or empty list leaves items empty, and nothing is
	 * notified, so the caller must refresh the adapter.
	 */
	public void addHostGoods(HostGoodsBean data) {
		items.clear();
		List<HostGoodsBean.ListBean> list = data.getList();
		if (list != null && list.size() > 0) {
			ItemModel headerModel = new ItemModel(ITEM_TYPE_HOT_GOODS_HEADER, HEAD_TYPE);
			items.add(headerModel);

			int size = list.size();
			for (int i = 0; i < size; i++) {
				ItemModel goodsModel = new ItemModel(ITEM_TYPE_HOT_GOODS, list.get(i));
				items.add(goodsModel);
			}
		}
	}

	/**
	 * Appends a page of recommended goods, and only the first page (no previous page) gets the
	 * FOOTER_TYPE title row in front. For example, a first page of 4 goods appends 5 rows and a
	 * second page of 4 appends 4. This method does not notify.
	 */
	public void addMoreGoods(IndexMoreGoodsBean data) {
		List<IndexMoreGoodsBean.ListBean> list = data.getList();
		if (list != null && list.size() > 0) {
			if (!data.getPagination().isHasPrePage()) {
				ItemModel footerTitle = new ItemModel(ITEM_TYPE_HOT_GOODS_FOOTER, FOOTER_TYPE);
				items.add(footerTitle);
			}
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ItemModel goodsModel = new ItemModel(ITEM_TYPE_RECOMMEND_GOODS, list.get(i));
				items.add(goodsModel);
			}
		}
	}

	public void setSearchGoods(SearchGoodsBean data) {
		List<SearchGoodsBean.ListBean> list = data.getList();
		// On refresh, the earlier search rows are removed from items before the new page is added,
		// and the other sections stay in place.
		if (data.isRefresh()) {
			items.removeAll(searchItems);
		}
		if (list != null && list.size() > 0) {
			if (!data.getPagination().isHasPrePage()) {
				// The title row's data decides its look in HotTitleViewHolder. The Integer
				// ITEM_TYPE_FOOTER hides the row unless a head ad at position "1" is configured,
				// in which case it shows the footer ad; null always hides the row's content.
				if (data.isFood()) {
					searchItems.add(new ItemModel(ITEM_TYPE_HOT_GOODS_FOOTER, ITEM_TYPE_FOOTER));
					items.add(new ItemModel(ITEM_TYPE_HOT_GOODS_FOOTER, ITEM_TYPE_FOOTER));
				} else {
					searchItems.add(new ItemModel(ITEM_TYPE_HOT_GOODS_FOOTER, null));
					items.add(new ItemModel(ITEM_TYPE_HOT_GOODS_FOOTER, null));
				}
			}
			int size = list.size();
			for (int i = 0; i < size; i++) {
				searchItems.add(new ItemModel(ITEM_TYPE_RECOMMEND_GOODS, list.get(i)));
				items.add(new ItemModel(ITEM_TYPE_RECOMMEND_GOODS, list.get(i)));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a best-seller row at the current end of items. TodayHotSellViewHolder.bind only
	 * reacts to AdPicIndexBean data, so this row shows whatever adPicToday its holder loaded in
	 * its constructor.
	 */
	public void setBestSeller(BestSellerBean bestSeller) {
		this.bestSeller = bestSeller;
		if (bestSeller != null) {
			ItemModel bestSellerModel = new ItemModel(ITEM_TYPE_BEST_SELLER, bestSeller);
			items.add(bestSellerModel);
		}
	}

	/**
	 * Works like setCatAppImgList, but for the advertising list that BannerViewHolder prefers.
	 */
	public void setAdvertisingPic(AdvertisingPicBean advertisingPic) {
		this.advertisingPic = advertisingPic;
		List<AdvertisingPicBean.ListBean> list = advertisingPic.getList();
		if (list != null && list.size() > 0) {
			adPicList = list;
		}
	}


	/**
	 * Appends a title row (null data, static layout) and then one row per article. Each article
	 * gets its list index written into it, so ArticleViewHolder can treat index 0 as the first
	 * article.
	 */
	public void addArticles(ArticleListBean data) {
		List<ArticleListBean.ListBean> list = data.getList();
		if (list != null && list.size() > 0) {
			ItemModel pModel = new ItemModel(ITEM_TYPE_ARTICL_TITLE, null);
			items.add(pModel);
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ItemModel articleModel = new ItemModel(ITEM_TYPE_ARTICL, list.get(i));
				list.get(i).setIndex(i);
				items.add(articleModel);
			}
		}
		// Rebinds only adapter position 0, the banner; the rows appended above are not announced
		// here.
		notifyItemChanged(0);
	}

	/**
	 * Only stores the bean; HotTitleViewHolder reads it on every bind to choose between local and
	 * remote title images.
	 */
	public void setAdPicHead(AdPicIndexBean adPicHead) {
		this.adPicHead=adPicHead;

	}

	/**
	 * Replaces all rows with a title row whose null data hides it in HotTitleViewHolder, followed
	 * by ITEM_TYPE_HOT_GOODS rows, and then redraws everything. HotGoodsViewHolder fills a row
	 * only when its data is a HostGoodsBean.ListBean.
	 */
	public void setGoodsList(List<GoodsModel> goodsModelList) {
		items.clear();

		if (goodsModelList != null && goodsModelList.size() > 0) {
			ItemModel headerModel = new ItemModel(ITEM_TYPE_HOT_GOODS_FOOTER, null);
			items.add(headerModel);

			int size = goodsModelList.size();
			for (int i = 0; i < size; i++) {
				ItemModel goodsModel = new ItemModel(ITEM_TYPE_HOT_GOODS, goodsModelList.get(i));
				items.add(goodsModel);
			}
		}
		notifyDataSetChanged();
	}

	public void appendGoodsList(List<GoodsModel> goodsModelList, boolean hasNoMore) {
		if (goodsModelList != null && goodsModelList.size() > 0) {
			// start is the adapter position of the first new row, which includes the banner
			// offset. Example: with 5 rows already present, start = 6; adding a title plus 3 goods
			// gives 9 rows, so 10 - 6 = 4 inserted rows are announced.
			int start = items.size() + 1;
			// When hasNoMore is true, a recommend title row is added in front of this batch.
			if (hasNoMore) {
				ItemModel headerModel = new ItemModel(ITEM_TYPE_RECOMMEND_TITLE, "更多供您考虑的商品");
				items.add(headerModel);
			}
			int size = goodsModelList.size();
			for (int i = 0; i < size; i++) {
				ItemModel goodsModel = new ItemModel(ITEM_TYPE_RECOMMEND_GOODS, goodsModelList.get(i));
				items.add(goodsModel);
			}
			notifyItemRangeInserted(start, items.size() + 1 - start);
		}
	}

	/**
	 * Inflates the layout for a view type. The two hot-goods title types share one layout and
	 * holder and differ only in the data bound to them.
	 */
	public BaseItemHolder createItemHolder(ViewGroup parent, int itemType) {
		BaseItemHolder baseItemHolder = null;
		View view;
		switch (itemType) {
			case ITEM_TYPE_HOT_GOODS_HEADER: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot_title, parent, false);
				baseItemHolder = new HotTitleViewHolder(view);
				break;
			}
			case ITEM_TYPE_HOT_GOODS_FOOTER: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot_title, parent, false);
				baseItemHolder = new HotTitleViewHolder(view);
				break;
			}
			case ITEM_TYPE_HOT_GOODS: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_hot, parent, false);
				baseItemHolder = new HotGoodsViewHolder(view);
				break;
			}
			case ITEM_TYPE_RECOMMEND_TITLE: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
				baseItemHolder = new HorizontalListViewHolder(view);
				break;
			}
			case ITEM_TYPE_RECOMMEND_GOODS: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_recommend, parent, false);
				baseItemHolder = new RecommendGoodsViewHolder(view);
				break;
			}
			case ITEM_TYPE_BANNER: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_head, parent, false);
				baseItemHolder = new BannerViewHolder(view);
				break;
			}
			case ITEM_TYPE_BEST_SELLER: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_hot_sell, parent, false);
				baseItemHolder = new TodayHotSellViewHolder(view);
				break;
			}
			case ITEM_TYPE_ARTICL: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artle_item_home, parent, false);
				baseItemHolder = new ArticleViewHolder(view);
				break;
			}
			case ITEM_TYPE_ARTICL_TITLE: {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_good_goods_title, parent, false);
				baseItemHolder = new PlaceholderViewHolder(view);
				break;
			}

		}
		return baseItemHolder;
	}

	public void bindItemHolder(BaseItemHolder holder, int position) {
		// 第0项是轮播图头部，不在items中
		if (position == 0) {
			// The banner holder ignores its data argument and reads bannerList and adPicList
			// directly.
			holder.bind(null);
		} else {
			holder.bind(items.get(position - 1).data);
		}
	}

	@Override
	public int getItemCount() {
		// Returns one more than the size of items to count the banner row, so the result is 1 when
		// items is empty.
		return items != null ? items.size() + 1 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? ITEM_TYPE_BANNER : items.get(position - 1).type;
	}

	/**
	 * Stores the ad for later TodayHotSellViewHolder constructors and appends a row carrying it;
	 * that holder's bind loads the row's ad into its inner adapter.
	 */
	public void setAdPicToday(AdPicIndexBean adPicToday) {
		this.adPicToday = adPicToday;
		if (adPicToday != null) {
			ItemModel todayModel = new ItemModel(ITEM_TYPE_BEST_SELLER, adPicToday);
			items.add(todayModel);
		}
	}

	/**
	 * Only stores the bean; HotTitleViewHolder reads it for the footer-value title row when the
	 * first entry's position is "3".
	 */
	public void setAdPicFooter(AdPicIndexBean adPicFooter) {
		this.adPicFooter = adPicFooter;
	}

	/**
	 * Gives all holders a common base, so bindItemHolder can pass each row its ItemModel data
	 * without knowing the holder's concrete type.
	 */
	abstract class BaseItemHolder extends RecyclerView.ViewHolder {

		BaseItemHolder(View itemView) {
			super(itemView);
		}

		abstract void bind(Object data);
	}

	private class BannerViewHolder extends BaseItemHolder {

		private BannerView banner;


		/**
		 * Configures the banner view once per holder; its images are supplied in bind.
		 */
		BannerViewHolder(View itemView) {
			super(itemView);
			banner = (BannerView) itemView.findViewById(R.id.bannerView1);
			banner.setDefaultRes(R.drawable.bannernormal);
			banner.setDotsGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}

		@Override
		void bind(Object data) {

			// adPicList is checked second, so its URLs overwrite bannerList's whenever both are
			// non-empty; when both are empty, urls stays null.
			String[] urls = null;
			if (bannerList != null && bannerList.size() > 0) {
				int size = bannerList.size();
				urls = new String[size];
				for (int i = 0; i < size; i++) {
					urls[i] = bannerList.get(i).getImageMap();
				}
			}
			if (adPicList != null && adPicList.size() > 0) {
				int size = adPicList.size();
				urls = new String[size];
				for (int i = 0; i < size; i++) {
					urls[i] = adPicList.get(i).getImgPath();
				}
			}

			banner.setData(urls);
			// The listener is replaced on every bind, and it reads both lists at click time rather
			// than at bind time.
			banner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses adPicList when it is non-empty and bannerList otherwise, matching the
					// images shown, indexed by the banner's current page. Type "0" opens the
					// product detail with mode 2; any other type opens goods detail by id.
					int pos = banner.getCurrentPosition();
					AdvertisingPicBean.ListBean bannerModel = null;
					if (bannerList != null && (adPicList == null || adPicList.size() == 0)) {
						CatAppImgListBean.ListBean bannerList = HomeGoodsAdapter2.this.bannerList.get(pos);
						if (TextUtils.equals(bannerList.getType(), "0")) {
							ActivityNavigator.getInstance().openProductDetail((Activity) banner.getContext(), bannerList.getNormalId(), 2);
						} else {
							ActivityNavigator.getInstance().openGoodsDetailById((Activity) banner.getContext(), bannerList.getNormalId());
						}


					} else {
						bannerModel = adPicList.get(pos);

						openAdvertising(bannerModel, banner);
					}

				}
			});
		}
	}

	/**
	 * Parses the ad's link path and acts on the first query parameter found, checking gd, then pd,
	 * then searchName. getBooleanQueryParameter returns false when the key is absent or its value
	 * is "false" or "0", so such a link matches none of the branches. gd and pd values are decoded
	 * with IdEncoder.decode and open product detail in mode 2 and mode 1 respectively, while
	 * searchName opens the search list with that text.
	 */
	private void openAdvertising(AdvertisingPicBean.ListBean bannerModel, View view) {

		Uri uri = Uri.parse(bannerModel.getLinkPath());
		Log.i("SSS", bannerModel.getLinkPath());
		if (uri.getBooleanQueryParameter("gd", false)) {
			String gid = uri.getQueryParameter("gd");
			String productId = String.valueOf(IdEncoder.decode(gid));
			if (productId != null) {
				ActivityNavigator.getInstance().openProductDetail((Activity) view.getContext(),productId,2);
			}
		} else if (uri.getBooleanQueryParameter("pd", false)) {

			String pid = uri.getQueryParameter("pd");
			String productId = String.valueOf(IdEncoder.decode(pid));
			if (productId != null) {
				ActivityNavigator.getInstance().openProductDetail((Activity) view.getContext(),productId,1);
			}
		} else if (uri.getBooleanQueryParameter("searchName", false)) {

			String searchName = uri.getQueryParameter("searchName");
			ActivityNavigator.getInstance().openSearchList(view.getContext(), "",searchName,SearchListActivity.TYPE_CONTENT_SET);
		} else if (uri.getBooleanQueryParameter("", false)) {

		}



	}

	/**
	 * Shows a title row with a title image, an ad image and a "more" link; its Integer or null
	 * data selects the variant.
	 */
	private class HotTitleViewHolder extends BaseItemHolder {

		private final View viewMore;
		private final ImageView titleImage;
		private final ImageView adImage;

		HotTitleViewHolder(View itemView) {
			super(itemView);
			viewMore = itemView.findViewById(R.id.view_more);
			// The "more" link opens the default search list, whatever data the row holds.
			viewMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator.getInstance().openDefaultSearchList(v.getContext());
				}
			});
			titleImage = (ImageView) itemView.findViewById(R.id.title);
			adImage = (ImageView) itemView.findViewById(R.id.image);

		}

		@Override
		void bind(Object data) {
			// Visibility and the ad click listener are reset first, because a recycled holder may
			// still carry the state of another variant.
			viewMore.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.VISIBLE);
			adImage.setVisibility(View.VISIBLE);
			adImage.setOnClickListener(null);
			if (data instanceof Integer) {
				int type = (int) data;
				// 没有配置位置为"1"的标题广告时使用本地图片
				if (adPicHead == null || adPicHead.getList() == null || adPicHead.getList().size() == 0|| !adPicHead.getList().get(0).getPositionId().equals("1")) {
					// With no configured head ad, HEAD_TYPE shows the bundled title and ad images.
					if (type == HEAD_TYPE) {
						titleImage.setImageResource(R.drawable.recommend);
						adImage.setImageResource(R.drawable.ad_home);


					}else if (type == ITEM_TYPE_FOOTER){
						viewMore.setVisibility(View.GONE);
						titleImage.setVisibility(View.GONE);
						adImage.setVisibility(View.GONE);
					}else if (type == FOOTER_TYPE) {
						adImage.setImageResource(R.drawable.ad_down);
					}


				} else {
					// r is the space_2 dimension in pixels, and it is passed to ImageLoader2
					// together with the remote ad.
					int r = (int) titleImage.getContext().getResources().getDimension(R.dimen.space_2);
					if (type == HEAD_TYPE) {
						titleImage.setImageResource(R.drawable.uncle_huai);
						// Builds the image address by joining a fixed server prefix with the
						// relative image path of the first configured head ad.
						ImageLoader2.loadRoundedSized("http://203.0.113.10:8080/" + adPicHead.getList().get(0).getImgPath(),
								adImage, r, 0, R.drawable.ad_placeholder);
						adImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Type "0" opens product detail in mode 2, and any other type
								// opens goods detail by normal id.
								if (TextUtils.equals(adPicHead.getList().get(0).getType(),"0")){
									ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),adPicHead.getList().get(0).getNormalId(),2);
								}else {
									ActivityNavigator.getInstance().openGoodsDetailById((Activity) v.getContext(),adPicHead.getList().get(0).getNormalId());
								}

							}
						});

					}else if (type==ITEM_TYPE_FOOTER){
						// For the footer value, only the "more" link is hidden. The ad image stays
						// and shows the remote footer ad when its first entry has position "3",
						// and the bundled ad_home image otherwise.
						viewMore.setVisibility(View.GONE);
						if (adPicFooter == null || adPicFooter.getList() == null || adPicFooter.getList().size() == 0|| !adPicFooter.getList().get(0).getPositionId().equals("3")) {
							adImage.setImageResource(R.drawable.ad_home);
						}else {
							ImageLoader2.loadRoundedSized("http://203.0.113.10:8080/" + adPicFooter.getList().get(0).getImgPath(),
									adImage, r, 0, R.drawable.ad_placeholder);
							adImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (TextUtils.equals(adPicFooter.getList().get(0).getType(),"0")){
										ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),adPicFooter.getList().get(0).getNormalId(),2);
									}else {
										ActivityNavigator.getInstance().openGoodsDetailById((Activity) v.getContext(),adPicFooter.getList().get(0).getNormalId());
									}

								}
							});
						}

					}else if (type == FOOTER_TYPE) {
						adImage.setImageResource(R.drawable.ad_down);
					}
				}
			}else if (data==null){
				// null data, used by setGoodsList and by non-food search titles, hides all three
				// views.
				viewMore.setVisibility(View.GONE);
				titleImage.setVisibility(View.GONE);
				adImage.setVisibility(View.GONE);
			}
		}
	}


	private class HorizontalListViewHolder extends BaseItemHolder {

		private TextView unusedTitle;

		private HorizontalListView horizontalList;


		HorizontalListViewHolder(View itemView) {
			super(itemView);
			horizontalList = (HorizontalListView) itemView.findViewById(R.id.horizontalListView);
		}

		@Override

		void bind(Object data) {

			// A new HorizontalListAdapter is built and attached on every bind; the data argument
			// is not used.
			HorizontalListAdapter adapter = new HorizontalListAdapter();

			horizontalList.setAdapter(adapter);

		}
	}


	/**
	 * Shows a hot-goods cell; item is what the click handler opens, so bind sets it or clears it.
	 */
	private class HotGoodsViewHolder extends BaseItemHolder {

		private TextView title;
		private TextView price;
		private ImageView logo;
		private HostGoodsBean.ListBean item;


		HotGoodsViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tvTitle);
			price = (TextView) itemView.findViewById(R.id.tvPrice);
			logo = (ImageView) itemView.findViewById(R.id.ivLogo);

			// The click reads item at click time, so one listener serves every rebind, and nothing
			// opens while item is null.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null) {
						ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),item.getId(),2);
					}
				}
			});
		}


		public void setItem(HostGoodsBean.ListBean item) {
			this.item = item;
		}

		void bind(final Object data) {
			if (data instanceof HostGoodsBean.ListBean) {
				item = (HostGoodsBean.ListBean) data;
				title.setText(item.getFullName().trim());
				Glide.with(itemView.getContext())
						.load(item.getImageMap())
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.hot_goods)
						.error(R.drawable.hot_goods)
						.crossFade()
						.into(logo);
				String priceStr = "¥ " + item.getGoodsPriceStr();
				// Example: "¥ 12.50" gives pos1 = 1 and pos2 = 4, so "¥" gets size 10, " 12" gets
				// size 14 in bold, and ".50" gets size 11 in bold. The price text must contain a
				// '.', because otherwise pos2 is -1, which setSpan rejects.
				int pos1 = priceStr.indexOf(" ");
				int pos2 = priceStr.indexOf(".");
				SpannableString spannableString = new SpannableString(priceStr);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_10)), 0, pos1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_14)), pos1, pos2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_11)), pos2, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos1, pos2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos2, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				price.setText(spannableString);
			} else {
				// Any other data clears the texts and the item and shows the placeholder image, so
				// no earlier goods stays visible or clickable.
				item = null;
				title.setText("");
				price.setText("");
				Glide.with(itemView.getContext())
						.load(R.drawable.recommendnormal)
						.placeholder(R.drawable.recommendnormal)
						.error(R.drawable.recommendnormal)
						.crossFade()
						.into(logo);
			}

		}
	}

	/**
	 * Shows a recommended-goods cell that can hold either an index item or a search item.
	 */
	private class RecommendGoodsViewHolder extends BaseItemHolder {

		private TextView title;
		private TextView price;
		private ImageView logo;
		private IndexMoreGoodsBean.ListBean indexItem;
		private SearchGoodsBean.ListBean searchItem;


		RecommendGoodsViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tvTitle);
			price = (TextView) itemView.findViewById(R.id.tvPrice);
			logo = (ImageView) itemView.findViewById(R.id.ivLogo);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// indexItem is checked first and opens product detail in mode 2; a search item
					// opens it in mode 1.
					if (indexItem != null) {
						ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),indexItem.getId(),2);
					}else if (searchItem!=null){
						ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),searchItem.getId(),1);
					}
				}
			});

		}

		public void setIndexItem(IndexMoreGoodsBean.ListBean indexItem) {
			this.indexItem = indexItem;
		}

		void bind(final Object data) {
			if (data instanceof IndexMoreGoodsBean.ListBean) {
				indexItem = (IndexMoreGoodsBean.ListBean) data;
				title.setText(indexItem.getFullName());
				Glide.with(itemView.getContext())
						.load(indexItem.getImageMap())
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.recommendnormal)
						.error(R.drawable.recommendnormal)
						.crossFade()
						.into(logo);
				String priceStr = "¥ " + indexItem.getGoodsPriceStr();
				int pos1 = priceStr.indexOf(" ");
				int pos2 = priceStr.indexOf(".");
				SpannableString spannableString = new SpannableString(priceStr);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_10)), 0, pos1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_14)), pos1, pos2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_11)), pos2, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos1, pos2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos2, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				price.setText(spannableString);
			} else if (data instanceof SearchGoodsBean.ListBean){
				searchItem = (SearchGoodsBean.ListBean) data;
				// Clears indexItem so that, for a recycled holder, the click falls through to this
				// search item.
				indexItem = null;
				SearchGoodsBean.ListBean searchGoodsItem = (SearchGoodsBean.ListBean) data;
				title.setText(searchGoodsItem.getName());
				Glide.with(itemView.getContext())
						.load(searchGoodsItem.getFirstImg())
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.recommendnormal)
						.error(R.drawable.recommendnormal)
						.crossFade()
						.into(logo);
				// Uses getMinPriceShow with the same span layout as the other price branch.
				String priceStr = "¥ " + searchGoodsItem.getMinPriceShow();
				int pos1 = priceStr.indexOf(" ");
				int pos2 = priceStr.indexOf(".");
				SpannableString spannableString = new SpannableString(priceStr);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_10)), 0, pos1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_14)), pos1, pos2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.text_size_11)), pos2, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos1, pos2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos2, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				price.setText(spannableString);
			}
			else {
				indexItem = null;
				title.setText("");
				price.setText("");
				Glide.with(itemView.getContext())
						.load(R.drawable.recommendnormal)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.recommendnormal)
						.error(R.drawable.recommendnormal)
						.crossFade()
						.into(logo);
			}

		}
	}

	/**
	 * Routes a link the same way as openAdvertising, but takes the link path from a BannerModel.
	 */
	private void openBanner(BannerModel bannerModel, View v) {

		Uri uri = Uri.parse(bannerModel.getLinkPath());
		Log.i("SSS", bannerModel.getLinkPath());
		if (uri.getBooleanQueryParameter("gd", false)) {
			String gid = uri.getQueryParameter("gd");
			String productId = String.valueOf(IdEncoder.decode(gid));
			if (productId != null) {
				ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),productId,2);
			}
		} else if (uri.getBooleanQueryParameter("pd", false)) {

			String pid = uri.getQueryParameter("pd");
			String productId = String.valueOf(IdEncoder.decode(pid));
			if (productId != null) {
				ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(),productId,1);
			}
		} else if (uri.getBooleanQueryParameter("searchName", false)) {

			String searchName = uri.getQueryParameter("searchName");
			ActivityNavigator.getInstance().openSearchList(v.getContext(), "",searchName,SearchListActivity.TYPE_CONTENT_SET);
		} else if (uri.getBooleanQueryParameter("", false)) {

		}



	}


	private class TodayHotSellViewHolder extends BaseItemHolder {

		private final TodayHotAdapter todayAdapter;

		TodayHotSellViewHolder(View itemView) {
			super(itemView);
			// Builds the inner horizontal list once per holder.
			RecyclerView rvTodayHot = (RecyclerView) itemView.findViewById(R.id.rv_item_today_sell);
			rvTodayHot.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
			todayAdapter = new TodayHotAdapter();
			rvTodayHot.setAdapter(todayAdapter);
			// Seeds the inner adapter with adPicToday if it was set before this holder was
			// created.
			if (adPicToday!=null){
				todayAdapter.setAdPics(adPicToday);
			}

		}

		@Override
		void bind(Object data) {
			// Only AdPicIndexBean data replaces the inner list; other data, such as a
			// BestSellerBean, leaves the list as it is.
			if (data instanceof AdPicIndexBean) {
				todayAdapter.setAdPics((AdPicIndexBean) data);
				todayAdapter.notifyDataSetChanged();
			}
		}
	}

	private class PlaceholderViewHolder extends BaseItemHolder {

		/**
		 * Uses a static title layout with nothing to bind.
		 */
		PlaceholderViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		void bind(Object data) {

		}
	}

	private class ArticleViewHolder extends BaseItemHolder {

		ImageView image;
		TextView detail;


		private TextView number;

		private int defaultTopMargin;


		ArticleViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.image);
			detail = (TextView) itemView.findViewById(R.id.tv_detail);
			number = (TextView) itemView.findViewById(R.id.tv_number);
			// Captures the layout's top margin once, so later binds can restore it.
			defaultTopMargin = ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).topMargin;

		}

		@Override
		void bind(Object data) {
			if (data instanceof ArticleListBean.ListBean) {
				final ArticleListBean.ListBean article = (ArticleListBean.ListBean) data;

				// The first article sits flush under its title row, and every other index gets the
				// original margin back, which a recycled holder needs.
				if (article.getIndex() == 0) {

					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
					lp.topMargin = 0;
					image.setLayoutParams(lp);

				} else {
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
					lp.topMargin = defaultTopMargin;
					image.setLayoutParams(lp);
				}
				// r is the space_6 dimension in pixels, and it is passed to ImageLoader2 together
				// with the article image.
				int r = (int) detail.getContext().getResources().getDimension(R.dimen.space_6);
				ImageLoader2.loadRoundedSized(article.getImageMap(),
						image, r, 0, R.drawable.good_placeholder);
				detail.setText(article.getTitle());
				number.setText(article.getBrowseNum());

				// The listener is replaced on every bind so that it captures this article, and it
				// navigates only when the context is an Activity.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (itemView.getContext() instanceof Activity) {
							ActivityNavigator.getInstance().openGoodsDetailById((Activity) itemView.getContext(), article.getId());
						}
					}
				});
			}
		}
	}


}
