/*
 * Builds a store home page in one RecyclerView from a list of ItemModel entries, each carrying a
 * view type and a data object. getItemViewType returns an entry's type, createHolder maps that
 * type to one of five holder classes, and bindHolder hands the entry's data to the holder's
 * bindData. The holders are inner classes, so they share the adapter's homeState string:
 * QuickLinkHolder reads and rewrites it, and SortTitleHolder reacts to the value QuickLinkHolder
 * leaves behind. Follow, tab and sort taps are not acted on here but posted as ClickEvent objects
 * on the default EventBus.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeAdapter extends RecyclerView.Adapter {
    /**
     * Each entry's type picks its holder, and that holder casts the data. Type and data class must
     * therefore match: GoodsModel for the head, tab and goods rows, and String for the sort bar.
     */
    private List<ItemModel> items = new ArrayList<ItemModel>();
    /**
     * State code shared by QuickLinkHolder and SortTitleHolder when they bind. The empty start
     * value matches none of their branches, so nothing is posted until setHomeState supplies a
     * value.
     */
    private String homeState = "";


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreHomeHolder)holder, position);
    }

    public void setItems(List<ItemModel> items) {
        this.items.clear();
        if(items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    /**
     * Only stores the value and redraws nothing, so it takes effect at the next bind of the tab
     * row or sort bar, such as after setItems.
     */
    public void setHomeState(String homeState){
        this.homeState=homeState;
    }

    public StoreHomeHolder createHolder(ViewGroup parent, int viewType) {
        StoreHomeHolder homeHolder = null;

        // Items must use one of these five types. Both goods types inflate item_store_goods but
        // get different holders, which pass different arguments to openProductDetail.
        switch(viewType) {
            case ItemModel.STORE_GOODS_HEAD:
                homeHolder = new StoreHeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_head, parent, false));
                break;
            case ItemModel.STORE_GOODS_HEAD_TITLE:
                homeHolder = new QuickLinkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_title, parent, false));
                break;
            case ItemModel.STORE_GOODS:
                homeHolder = new RecommendGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_goods, parent, false));
                break;
            case ItemModel.STORE_GOODS_BOTTOM_TITLE:
                homeHolder = new SortTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_home_title, parent, false));
                break;
            case ItemModel.STORE_GOODS_BOTTOM_GOODS:
                homeHolder = new GoodsListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_goods, parent, false));
        }

        return homeHolder;
    }

    /**
     * Passes only the entry's data to the holder, not its position.
     */
    public void bindHolder(StoreHomeHolder holder, int position) {
        ItemModel item = items.get(position);
        holder.bindData(item.data);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Base holder with empty hooks, so bindHolder can treat every row the same way.
     */
    public class StoreHomeHolder extends RecyclerView.ViewHolder {

        public StoreHomeHolder(View itemView) {
            super(itemView);
        }

        void bindData(Object item) {}
        void bindWithPosition(Object item, int position) {}

    }

    /**
     * Head row showing the shop logo, background image, name and follow count, plus a follow
     * toggle.
     */
    class StoreHeadHolder extends StoreHomeHolder implements View.OnClickListener {
        private ImageView logoView;
        private ImageView bgImageView;
        private TextView shopNameView;
        private TextView fansView;
        private TextView collectionView;
        private GoodsModel shop;
        private ImageView heartView;
        private RelativeLayout followButton;
        /**
         * canFollow is true while the shop counts as not followed; it is set from the model on
         * bind and flipped on each follow click.
         */
        private boolean canFollow, pendingFlag;

        public StoreHeadHolder(View view) {
            super(view);

            bgImageView = (ImageView)view.findViewById(R.id.rlBg);
            shopNameView = (TextView)view.findViewById(R.id.tvShopName);
            fansView = (TextView)view.findViewById(R.id.tvFans);
            collectionView = (TextView)view.findViewById(R.id.tvCollection);
            logoView = (ImageView)view.findViewById(R.id.ivLogo);
            heartView = (ImageView)view.findViewById(R.id.att_heart);
            followButton = (RelativeLayout) view.findViewById(R.id.re_att);
            followButton.setOnClickListener(this);
        }

        void bindData(Object item) {
            super.bindData(item);

            shop = (GoodsModel)item;
            // Both images are cached on disk as source data and show the same drawable while
            // loading or on failure; the background is also center-cropped to fill its view.
            Glide.with(itemView.getContext()).load(shop.getShopLogImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.recommendnormal).error(R.drawable.recommendnormal).crossFade().into(logoView);
            Glide.with(itemView.getContext()).load(shop.getShopBgImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.recommendnormal).error(R.drawable.recommendnormal).crossFade().into(bgImageView);
            shopNameView.setText(shop.getShopName());
            fansView.setText(shop.getFollowCount() + "人 ");
            // The follow-count text is a second trigger for the same toggle as the follow button.
            fansView.setOnClickListener(this);
            // The model's follow status is compared with the exact 已关注 label; any other value,
            // including 关注, gives the not-followed styling.
            if(shop.getIsFollow().equals("已关注")){
                collectionView.setTextColor(Color.parseColor("#FF0000"));
                heartView.setBackgroundResource(R.drawable.ic_red_heart);
                followButton.setBackgroundResource(R.drawable.shape_bg_att_white);
            }else{
                collectionView.setTextColor(Color.parseColor("#FFFFFF"));
                heartView.setBackgroundResource(R.drawable.ic_acttion);
                followButton.setBackgroundResource(R.drawable.shape_bg_att);
            }
            collectionView.setText(shop.getIsFollow());

            // Derived from the same label, so the first click does the opposite of what is shown.
            if(shop.getIsFollow().equals("已关注")){
                canFollow = false;
            }else{
                canFollow = true;
            }


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.re_att:
                case R.id.tvFans:

                    // Flip first, then act. If the shop was followed, the flip makes canFollow
                    // true, the label returns to 关注, and STORE_CANAEL_COLLECTION is posted;
                    // otherwise STORE_COLLECTION is posted. Both events carry the shop id as a
                    // string.
                    canFollow = !canFollow;
                    if (canFollow){
                        collectionView.setText("关注");
                        collectionView.setTextColor(Color.parseColor("#FFFFFF"));
                        heartView.setBackgroundResource(R.drawable.ic_acttion);
                        followButton.setBackgroundResource(R.drawable.shape_bg_fans);
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_CANAEL_COLLECTION, null, "" + shop.getId()));
                        // Writing the new label back into the bound model, the same object held in
                        // items, makes a later rebind of this row show the state the user chose.
                        shop.setIsFollow("关注");

                    }else {
                        collectionView.setText("已关注");
                        collectionView.setTextColor(Color.parseColor("#FF0000"));
                        heartView.setBackgroundResource(R.drawable.ic_red_heart);
                        followButton.setBackgroundResource(R.drawable.shape_bg_fans);
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_COLLECTION, null, "" + shop.getId()));
                        shop.setIsFollow("已关注");
                    }
                    break;
            }
        }


    }

    /**
     * Row of three tab layouts, each with an indicator view under it. Every branch below shows one
     * indicator and hides the other two.
     */
    class QuickLinkHolder extends StoreHomeHolder implements View.OnClickListener {
        private LinearLayout allGoodsLayout;
        private LinearLayout storeLayout;
        private LinearLayout todayNewLayout;
        private TextView allCountView;
        private TextView newGoodsView;
        private View firstIndicator;
        private View secondIndicator;
        private View thirdIndicator;

        public QuickLinkHolder(View view) {
            super(view);

            allGoodsLayout = (LinearLayout)view.findViewById(R.id.llAllGoods);
            storeLayout = (LinearLayout)view.findViewById(R.id.llStore);
            todayNewLayout = (LinearLayout)view.findViewById(R.id.llTodayNew);
            allCountView = (TextView)view.findViewById(R.id.tvAllCount);
            newGoodsView = (TextView)view.findViewById(R.id.tvNewsGoods);
            firstIndicator = view.findViewById(R.id.viewFirst);
            secondIndicator = view.findViewById(R.id.viewSecond);
            thirdIndicator = view.findViewById(R.id.viewThird);

            todayNewLayout.setOnClickListener(this);
            allGoodsLayout.setOnClickListener(this);
            storeLayout.setOnClickListener(this);
       }

        void bindData(Object item) {
            super.bindData(item);

            GoodsModel model = (GoodsModel)item;
            allCountView.setText(model.getProdCount());
            newGoodsView.setText(model.getNewCount());
            // Selects a tab from homeState without a tap and posts the matching event, then
            // rewrites homeState to a code none of these branches match, so rebinding this row
            // does not post again. Traced: 0 gives the first indicator, STORE_HOME_GOODS and state
            // 6; 1 gives the second, STORE_HOME_All_GOODS and 4; 2 gives the third,
            // STORE_HOME_NEW_GOODS and 7; 3 acts like 1 but leaves 9.
            if (homeState.equals("0")){
                firstIndicator.setVisibility(View.VISIBLE);
                thirdIndicator.setVisibility(View.GONE);
                secondIndicator.setVisibility(View.GONE);
                firstIndicator.setBackgroundResource(R.color.text_color_line);
                homeState="6";
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_GOODS, null, null));
            }else if (homeState.equals("1")){

                secondIndicator.setVisibility(View.VISIBLE);
                thirdIndicator.setVisibility(View.GONE);
                firstIndicator.setVisibility(View.GONE);
                secondIndicator.setBackgroundResource(R.color.text_color_line);
                // 4 is the value SortTitleHolder checks for, so starting from 1 also restyles the
                // sort bar when it binds later.
                homeState="4";
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_All_GOODS, null, null));
            }else if (homeState.equals("2")) {
                firstIndicator.setVisibility(View.GONE);
                secondIndicator.setVisibility(View.GONE);
                thirdIndicator.setVisibility(View.VISIBLE);
                thirdIndicator.setBackgroundResource(R.color.text_color_line);
                homeState = "7";
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_NEW_GOODS, null, null));
            }else if (homeState.equals("3")){

                secondIndicator.setVisibility(View.VISIBLE);
                thirdIndicator.setVisibility(View.GONE);
                firstIndicator.setVisibility(View.GONE);
                secondIndicator.setBackgroundResource(R.color.text_color_line);
                homeState="9";
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_All_GOODS, null, null));
            }

        }


        /**
         * Taps switch the indicator and post the same events as the homeState branches, but they
         * leave homeState untouched.
         */
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.llAllGoods:
                        secondIndicator.setVisibility(View.VISIBLE);
                        thirdIndicator.setVisibility(View.GONE);
                        firstIndicator.setVisibility(View.GONE);
                        secondIndicator.setBackgroundResource(R.color.text_color_line);
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_All_GOODS, null, null));

                    break;
                case R.id.llStore:
                    firstIndicator.setVisibility(View.VISIBLE);
                    thirdIndicator.setVisibility(View.GONE);
                    secondIndicator.setVisibility(View.GONE);
                    firstIndicator.setBackgroundResource(R.color.text_color_line);
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_GOODS, null, null));

                    break;
                case R.id.llTodayNew:
                    firstIndicator.setVisibility(View.GONE);
                    secondIndicator.setVisibility(View.GONE);
                    thirdIndicator.setVisibility(View.VISIBLE);
                    thirdIndicator.setBackgroundResource(R.color.text_color_line);
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_HOME_NEW_GOODS, null, null));
                    break;
            }
        }
    }

    /**
     * Goods tile for STORE_GOODS rows; it differs from GoodsListHolder only in passing 2, rather
     * than 1, as the last argument to openProductDetail.
     */
    class RecommendGoodsHolder extends StoreHomeHolder {
        private TextView contentView;
        private TextView priceView;
        private ImageView imageView;

        public RecommendGoodsHolder(View view) {
            super(view);

            contentView = (TextView)view.findViewById(R.id.tvContent_commend);
            priceView = (TextView)view.findViewById(R.id.tvPrice_commend);
            imageView = (ImageView)view.findViewById(R.id.ivImage_commend);
        }

        void bindData(Object item) {
            super.bindData(item);

            final GoodsModel goods = (GoodsModel)item;
            // The price is drawn in three sizes, split at the first space and the first point. For
            // a price of 12.50 the text is ¥ 12.50, with dollarIndex 1 and pointIndex 4. So ¥
            // takes text_size_12, the space and 12 take text_size_14, and .50 takes text_size_12.
            String priceString = "¥ " + goods.getGoodsPrice();
            int dollarIndex = priceString.indexOf(" ");
            int pointIndex = priceString.indexOf(".");
            SpannableString spannableString = new SpannableString(priceString);
            spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0 , dollarIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), dollarIndex, pointIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), pointIndex, priceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            priceView.setText(spannableString);
            // Fake bold is set on the view's Paint, so it applies to the whole price rather than
            // to one span.
            priceView.getPaint().setFakeBoldText(true);

            contentView.setText(goods.getGoodsName());
            Glide.with(itemView.getContext()).load(goods.getGoodsImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.recommendnormal).error(R.drawable.recommendnormal).crossFade().into(imageView);
            // Re-created on each bind so it captures this bind's goods; the cast needs the row's
            // context to be an Activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openProductDetail((Activity) itemView.getContext(), goods.getId(),2);
                }
            });
        }
    }
    /**
     * Same binding as RecommendGoodsHolder, used for STORE_GOODS_BOTTOM_GOODS rows.
     */
    class GoodsListHolder extends StoreHomeHolder {
        private TextView contentView;
        private TextView priceView;
        private ImageView imageView;

        public GoodsListHolder(View view) {
            super(view);

            contentView = (TextView)view.findViewById(R.id.tvContent_commend);
            priceView = (TextView)view.findViewById(R.id.tvPrice_commend);
            imageView = (ImageView)view.findViewById(R.id.ivImage_commend);
        }

        void bindData(Object item) {
            super.bindData(item);

            final GoodsModel goods = (GoodsModel)item;
            String priceString = "¥ " + goods.getGoodsPrice();
            int dollarIndex = priceString.indexOf(" ");
            int pointIndex = priceString.indexOf(".");
            SpannableString spannableString = new SpannableString(priceString);
            spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0 , dollarIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14)), dollarIndex, pointIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12)), pointIndex, priceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            priceView.setText(spannableString);
            priceView.getPaint().setFakeBoldText(true);

            contentView.setText(goods.getGoodsName());
            Glide.with(itemView.getContext()).load(goods.getGoodsImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.recommendnormal).error(R.drawable.recommendnormal).crossFade().into(imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openProductDetail((Activity) itemView.getContext(), goods.getId(),1);
                }
            });
        }
    }

    /**
     * Sort bar with four options. The tapped option turns #ff3000 and the rest take the type_sort
     * color, and each tap posts its event with the bound keyword.
     */
    class SortTitleHolder extends StoreHomeHolder implements View.OnClickListener {
        private TextView searchComView;
        /**
         * Kept in the holder, not the adapter, so it starts false for each new holder and flips on
         * every price tap.
         */
        private boolean priceAscending;
        private TextView recommendView;
        private TextView saleNumView;
        private TextView priceView;

        private String keyword;
        public SortTitleHolder(View view) {
            super(view);
            recommendView = (TextView)view.findViewById(R.id.tvRecommend);
            saleNumView = (TextView)view.findViewById(R.id.tvSaleNum);
            searchComView = (TextView)view.findViewById(R.id.tvSearchCom);
            priceView = (TextView)view.findViewById(R.id.tvSearchPrice);

            recommendView.setOnClickListener(this);
            saleNumView.setOnClickListener(this);
            searchComView.setOnClickListener(this);
            priceView.setOnClickListener(this);

        }
        void bindData(Object item) {
            super.bindData(item);
            // The sort bar's data is this keyword string, which is attached to every event it
            // posts.
            keyword= (String)item;
            Log.e("pjw",homeState+"sahng");

                // Runs when QuickLinkHolder has left homeState at 4: it styles the tvSearchCom
                // option as current, then sets homeState to 5 so later rebinds don't restyle it.
                if (homeState.equals("4")){
                    searchComView.setTextColor(itemView.getResources().getColor(R.color.text_color));
                    recommendView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    saleNumView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    priceView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    homeState="5";
                }

        }

        public void onClick(View v) {
            Drawable drawable;
            switch(v.getId()) {
                case R.id.tvRecommend:
                    recommendView.setTextColor(Color.parseColor("#ff3000"));
                    saleNumView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    searchComView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    priceView.setTextColor(itemView.getResources().getColor(R.color.type_sort));

                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_COMMEND, null,keyword));
                    break;
                case R.id.tvSaleNum:
                    saleNumView.setTextColor(Color.parseColor("#ff3000"));
                    recommendView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    searchComView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    priceView.setTextColor(itemView.getResources().getColor(R.color.type_sort));

                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_SALE_NUM, null, keyword));
                    break;
                case R.id.tvSearchCom:
                    searchComView.setTextColor(Color.parseColor("#ff3000"));
                    recommendView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    saleNumView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    priceView.setTextColor(itemView.getResources().getColor(R.color.type_sort));


                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_NEW_GOODS, null, keyword));
                    break;
                case R.id.tvSearchPrice:
                    // The first tap makes it true and posts STORE_ADD_PRICE with the
                    // ic_order_desc1 icon. The next tap posts STORE_REMOVE_PRICE with
                    // ic_order_asc1, and later taps keep alternating.
                    priceAscending = !priceAscending;

                    priceView.setTextColor(Color.parseColor("#ff3000"));
                    recommendView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    saleNumView.setTextColor(itemView.getResources().getColor(R.color.type_sort));
                    searchComView.setTextColor(itemView.getResources().getColor(R.color.type_sort));

                    if(priceAscending) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_ADD_PRICE, null,keyword));

                        drawable= itemView.getResources().getDrawable(R.drawable.ic_order_desc1);
                        // setCompoundDrawables draws with the drawable's existing bounds, so they
                        // are set to its minimum size first; otherwise the icon would have no
                        // size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        priceView.setCompoundDrawables(null, null, drawable, null);
                    }else {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_REMOVE_PRICE, null,keyword));

                        drawable =  itemView.getResources().getDrawable(R.drawable.ic_order_asc1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        priceView.setCompoundDrawables(null, null, drawable, null);
                    }
                    break;

            }
        }
    }
}
