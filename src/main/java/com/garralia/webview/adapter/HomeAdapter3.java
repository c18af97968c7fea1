/*
 * A RecyclerView adapter for a personal-center list, built from a flat list of ItemModel entries,
 * each carrying a view type and an untyped data object. getItemViewType reports an entry's type,
 * createItemViewHolder inflates a layout and picks a holder subclass for that type, and
 * bindViewHolder hands the entry's data to the holder's bindData. User statistics arrive
 * separately through setUserInfo and are read by the user row at bind time, together with the
 * current user from UserManager. Click handlers in the user and shortcut rows open screens through
 * ActivityNavigator, casting the row's context to Activity, so the list must be hosted in an
 * Activity.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.widget.BannerView;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.BannerModel;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.model.UserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 个人中心列表适配器
 */
public class HomeAdapter3 extends RecyclerView.Adapter {

    /**
     * Shared by every UserViewHolder bind; must be non-null whenever UserManager has a user,
     * because the logged-in branch of bindData and the score and balance clicks read from it
     * without a check.
     */
    private UserInfoModel userInfo = null;

    /**
     * Stores the new info and rebinds every visible row, so the user row redraws its counts and
     * badges from it.
     */
    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
        this.notifyDataSetChanged();

    }

    /**
     * Every holder made by createItemViewHolder is a BaseViewHolder, so this cast holds for any
     * view type that createItemViewHolder handles.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Only the five types in createItemViewHolder's switch produce a holder; any other type yields
     * null, so every ItemModel.type placed in items must be one of them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    /**
     * Owned by the adapter: created once in the constructor and refilled in place by setItems,
     * never replaced.
     */
    private ArrayList<ItemModel> items;

    public HomeAdapter3() {
        items = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows but still triggers a refresh; a non-null list is copied
     * in, so later edits to the caller's list have no effect until setItems is called again.
     */
    public void setItems(List<ItemModel> list) {
        if (list != null) {
            this.items.clear();
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * 根据viewType <h4>创建对应的ViewHolder</h4>
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the cases below.
        BaseViewHolder holder = null;
        switch (viewType) {
            // Each case inflates with attachToRoot false, since RecyclerView attaches the row view
            // itself.
            case ItemModel.PAGE_NEW_PRODUCT:
                holder = new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_model, parent, false));
                break;
            case ItemModel.PAGE_SMALL_BANNER:
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_banner, parent, false));
                break;
            case ItemModel.PERSONAL_USER:
                holder = new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_user, parent, false));
                break;
            case ItemModel.PERSONAL_SHOUTCUT:
                holder = new ShortcutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_shortcutxml, parent, false));
                break;
            case ItemModel.PERSONAL_LINE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_line, parent, false));
                break;
        }

        return holder;
    }

    /**
     * 根据viewHolder绑定对应的数据
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {

        // position comes from RecyclerView and lies in 0..getItemCount()-1; the data object is
        // passed untyped, and each holder casts or ignores it as it needs.
        ItemModel itemModel = items.get(position);
        holder.bindData(itemModel.data);

    }

    @Override
    public int getItemViewType(int position) {

        // The stored type is exactly the viewType that later reaches createItemViewHolder, so the
        // two must agree.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {

        // Zero until setItems supplies entries; otherwise the size of items.
        return items != null ? items.size() : 0;
    }


    /**
     * Common base so the adapter can bind every row type through one bindData call; the default
     * does nothing, which is what TitleViewHolder relies on.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }

        void bindData(Object data) {

        }
    }

    /**
     * 用户个人信息
     */
    class UserViewHolder extends BaseViewHolder implements View.OnClickListener {

        private RelativeLayout userLayout;
        private RelativeLayout loginLayout;
        private TextView manageView;
        private ImageView settingView;
        private TextView payView;
        private ImageView headImage;
        private ImageView messageView;
        private TextView allOrderView;
        private TextView commentView;
        private TextView serviceView;
        private TextView userNameView;
        private TextView userLevelView;

        private TextView scoreView;//我的积分
        private TextView balanceView;//我的余额
        private TextView goodsView;//我的优惠券

        private LinearLayout scoreLayout;
        private LinearLayout balanceLayout;
        private LinearLayout goodsLayout;

        /**
         * Count badges drawn over the order shortcuts; bindData hides or fills them from userInfo.
         */
        private TextView takeGoodsView;
        private TextView returnTipView;
        private TextView waitPayTipView;
        private TextView waitCollectTipView;
        private TextView waitCommentTipView;
        private TextView allOrderTipView;

        /**
         * Snapshot of the logged-in user taken at the last bind; onClick uses it to decide whether
         * score and balance taps go to login.
         */
        private UserModel user;

        /**
         * Looks up every view once per holder and makes this holder the click listener for the
         * thirteen tappable views listed at the end, so onClick must switch on their ids.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.llUser);
            loginLayout = (RelativeLayout) itemView.findViewById(R.id.rlUserLogin);
            manageView = (TextView) itemView.findViewById(R.id.tvUserManger);
            manageView.getPaint().setFakeBoldText(true);
            settingView = (ImageView) itemView.findViewById(R.id.ivSetting);
            payView = (TextView) itemView.findViewById(R.id.tvPay);
            headImage = (ImageView) itemView.findViewById(R.id.ivHeadImg);
            messageView = (ImageView) itemView.findViewById(R.id.ivMessage);
            allOrderView = (TextView) itemView.findViewById(R.id.tvAllOrder);
            commentView = (TextView) itemView.findViewById(R.id.tvComment);
            serviceView = (TextView) itemView.findViewById(R.id.tvService);
            userNameView = (TextView) itemView.findViewById(R.id.tvUserName);
            userLevelView = (TextView) itemView.findViewById(R.id.tvUserLevel);

            scoreView = (TextView) itemView.findViewById(R.id.myscore);
            balanceView = (TextView) itemView.findViewById(R.id.mybalance);
            goodsView = (TextView) itemView.findViewById(R.id.myGoods);

            scoreLayout = (LinearLayout) itemView.findViewById(R.id.ltmyscore);//我的积分
            balanceLayout = (LinearLayout) itemView.findViewById(R.id.ltmybalance);//我的余额
            goodsLayout = (LinearLayout) itemView.findViewById(R.id.ltmyGoods);//我的优惠券

            takeGoodsView = (TextView) itemView.findViewById(R.id.tvTakeGoods);
            returnTipView = (TextView) itemView.findViewById(R.id.tvTipService);
            waitPayTipView = (TextView) itemView.findViewById(R.id.tvMessageTip);
            waitCollectTipView = (TextView) itemView.findViewById(R.id.tvTipTakeGoods);
            waitCommentTipView = (TextView) itemView.findViewById(R.id.tvTipComment);
            allOrderTipView = (TextView) itemView.findViewById(R.id.tvTipAllOrder);
            allOrderView.setOnClickListener(this);
            settingView.setOnClickListener(this);
            userLayout.setOnClickListener(this);
            payView.setOnClickListener(this);
            commentView.setOnClickListener(this);
            serviceView.setOnClickListener(this);

            balanceView.setOnClickListener(this);
            scoreView.setOnClickListener(this);
            scoreLayout.setOnClickListener(this);
            balanceLayout.setOnClickListener(this);
            goodsLayout.setOnClickListener(this);
            takeGoodsView.setOnClickListener(this);
            messageView.setOnClickListener(this);

        }

        @Override
        void bindData(Object data) {

            // Re-read on every bind rather than kept, so a login or logout shows up the next time
            // the row is rebound, for example after setUserInfo or setItems.
            user = UserManager.getInstance().getUser();

            if (user != null) {
                loginLayout.setVisibility(View.VISIBLE);
                manageView.setVisibility(View.VISIBLE);
                userNameView.setText(user.getUserName());
                // Appending "" turns the numbers into text; getCouponData() must return a non-null
                // object here.
                scoreView.setText(userInfo.getScore() + "");
                balanceView.setText(userInfo.getBalanceFormat() + "");
                goodsView.setText(userInfo.getCouponData().getCount() + "");

                userLevelView.setVisibility(View.VISIBLE);
                // Type 1 gets the first label and every other value the second.
                if (user.getType() == 1) {
                    userLevelView.setText("普通用户");
                } else {
                    userLevelView.setText("会员");
                }

                // Each badge follows one rule: 0 hides it, above 99 shows "99+", anything else
                // shows the number itself; for example 5 shows "5", 150 shows "99+", and a
                // negative count such as -1 shows "-1".
                int size = userInfo.getWaitCommentNum();
                int size2 = userInfo.getWaitCollectNum();
                int size3 = userInfo.getWaitPayNum();
                int size4 = userInfo.getReturnNum();
                int size5 = userInfo.getAllNum();
                if (size == 0) {
                    waitCommentTipView.setVisibility(View.GONE);
                } else if (size > 99) {
                    waitCommentTipView.setVisibility(View.VISIBLE);
                    waitCommentTipView.setText("99+");
                } else {
                    waitCommentTipView.setVisibility(View.VISIBLE);
                    waitCommentTipView.setText(size + "");
                }

                if (size2 == 0) {
                    waitCollectTipView.setVisibility(View.GONE);
                } else if (size2 > 99) {
                    waitCollectTipView.setVisibility(View.VISIBLE);
                    waitCollectTipView.setText("99+");
                } else {
                    waitCollectTipView.setVisibility(View.VISIBLE);
                    waitCollectTipView.setText(size2 + "");
                }

                if (size3 == 0) {
                    waitPayTipView.setVisibility(View.GONE);
                } else if (size3 > 99) {
                    waitPayTipView.setVisibility(View.VISIBLE);
                    waitPayTipView.setText("99+");
                } else {
                    waitPayTipView.setVisibility(View.VISIBLE);
                    waitPayTipView.setText(size3 + "");
                }

                if (size4 == 0) {
                    returnTipView.setVisibility(View.GONE);
                } else if (size4 > 99) {
                    returnTipView.setVisibility(View.VISIBLE);
                    returnTipView.setText("99+");
                } else {
                    returnTipView.setVisibility(View.VISIBLE);
                    returnTipView.setText(size4 + "");
                }

                // Unlike the four badges above, every branch here leaves the all-orders badge
                // GONE; only its text follows the 99+ rule.
                if (size5 == 0) {
                    allOrderTipView.setVisibility(View.GONE);
                } else if (size5 > 99) {
                    allOrderTipView.setVisibility(View.GONE);
                    allOrderTipView.setText("99+");
                } else {
                    allOrderTipView.setVisibility(View.GONE);
                    allOrderTipView.setText(size5 + "");
                }

                // Loads the avatar cropped to a circle, keeping the source data in Glide's disk
                // cache and showing the default head while loading or on error.
                Glide.with(itemView.getContext()).load(user.getHeadImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.ic_default_head)
                        .error(R.drawable.ic_default_head)
                        .bitmapTransform(new CropCircleTransformation(itemView.getContext())).crossFade()
                        .into(headImage);
            } else {
                // Logged-out state resets every view the logged-in branch writes, because holders
                // are recycled and would otherwise keep the previous user's name, counts and
                // badges.
                userNameView.setText("登录/注册");
                userLevelView.setVisibility(View.GONE);

                waitCommentTipView.setVisibility(View.GONE);
                waitCollectTipView.setVisibility(View.GONE);
                waitPayTipView.setVisibility(View.GONE);
                returnTipView.setVisibility(View.GONE);
                allOrderTipView.setVisibility(View.GONE);

                loginLayout.setVisibility(View.GONE);
                manageView.setVisibility(View.GONE);

                scoreView.setText("0");
                balanceView.setText("0.00");
                goodsView.setText("0");

                // Loading the default drawable through Glide with the same circle crop keeps the
                // look consistent and replaces any earlier request still bound to headImage.
                Glide.with(itemView.getContext()).load(R.drawable.ic_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.ic_default_head)
                        .error(R.drawable.ic_default_head)
                        .bitmapTransform(new CropCircleTransformation(itemView.getContext())).crossFade()
                        .into(headImage);
            }

        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id; the order cases differ only in the status string passed to
            // openOrder. Every branch except the service one casts itemView's context to Activity.
            switch (v.getId()) {
                case R.id.ivSetting:
                    ActivityNavigator.getInstance().openSystemSetting((Activity) itemView.getContext());
                    break;
                case R.id.llUser:
                    ActivityNavigator.getInstance().openAccountManager((Activity) itemView.getContext());
                    break;
                case R.id.tvAllOrder:
                    ActivityNavigator.getInstance().openOrder((Activity) itemView.getContext(), "0");
                    break;
                case R.id.tvTakeGoods:
                    ActivityNavigator.getInstance().openOrder((Activity) itemView.getContext(), "3");
                    break;
                case R.id.tvService:
                    ActivityNavigator.getInstance().openReturnList(v.getContext());
                    break;
                case R.id.tvComment:
                    ActivityNavigator.getInstance().openOrder((Activity) itemView.getContext(), "4");
                    break;
                case R.id.tvPay:
                    ActivityNavigator.getInstance().openOrder((Activity) itemView.getContext(), "2");
                    break;
                case R.id.ivMessage:
                    ActivityNavigator.getInstance().openMessage((Activity) itemView.getContext());
                    break;
                // The number and its surrounding layout share one case; with no user at the last
                // bind the tap opens login, otherwise it opens the credit screen with the score
                // read from userInfo at tap time.
                case R.id.myscore:
                case R.id.ltmyscore:
                    if (user == null) {
                        ActivityNavigator.getInstance().openLogin(itemView.getContext());
                    } else {
                        ActivityNavigator.getInstance().openCredit((Activity) itemView.getContext(), userInfo.getScore() + "");
                    }
                    break;
                // Same pattern as the score case, passing the formatted balance as text.
                case R.id.mybalance:
                case R.id.ltmybalance:
                    if (user == null) {
                        ActivityNavigator.getInstance().openLogin(itemView.getContext());
                    } else {
                        ActivityNavigator.getInstance().openAccountBalance((Activity) itemView.getContext(), userInfo.getBalanceFormat() + "");
                    }
                    break;
                // Only the coupon layout reaches this case, and it opens the coupon screen without
                // a login check.
                case R.id.ltmyGoods:
                    ActivityNavigator.getInstance().openCoupon((Activity) itemView.getContext());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 小banner
     */
    class BannerViewHolder extends BaseViewHolder {

        /**
         * Widget that shows the banner images; setDefaultRes gives it a fallback drawable at
         * creation.
         */
        private BannerView bannerView;
        /**
         * Last list bound to this holder, kept from the data object passed in.
         */
        private List<BannerModel> banners;

        public BannerViewHolder(View parent) {
            super(parent);
            bannerView = (BannerView) parent.findViewById(R.id.bannerAction);
            bannerView.setDefaultRes(R.drawable.bannernormal);
        }


        /**
         * Only ArrayList data is used; null, other types or an empty list leave the banner showing
         * whatever a recycled holder had before.
         */
        @Override
        void bindData(Object data) {
            super.bindData(data);

            if (data instanceof ArrayList) {
                // Unchecked cast: each element must be a BannerModel, or getImagePath's caller
                // fails with a ClassCastException when it is read.
                banners = (ArrayList<BannerModel>) data;
                int size = banners.size();
                if (size > 0) {
                    // Copies image paths in list order; for three banners, datas holds three paths
                    // with index 0 from the first banner.
                    String[] datas = new String[size];
                    for (int i = 0; i < size; i++) {
                        datas[i] = banners.get(i).getImagePath();
                    }
                    bannerView.setData(datas);
                }
            }
        }
    }

    /**
     * 推荐列表
     */
    class RecommendViewHolder extends BaseViewHolder {

        /**
         * The goods list from the last bind, shared with the GridView's adapter.
         */
        private List<GoodsModel> goods;
        private GridView gridView;

        public RecommendViewHolder(View parent) {
            super(parent);
            gridView = (GridView) parent.findViewById(R.id.gridView_recommend);
        }

        /**
         * Unchecked cast: data must be a List of GoodsModel; a fresh GoodsAdapter is built on each
         * bind, so the grid always reflects this row's data.
         */
        @Override
        void bindData(Object data) {
            super.bindData(data);

            goods = (List<GoodsModel>) data;
            gridView.setAdapter(new GoodsAdapter(itemView.getContext(), goods));
        }

    }

    /**
     * 个人中心功能区
     */
    class ShortcutViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView helpFeedView;
        private TextView collectView;
        private TextView followView;
        private TextView phoneRechargeView;
        private TextView flowRechargeView;
        private TextView browseHistoryView;
        private TextView trainView;

        /**
         * Finds each shortcut once and routes all their clicks to this holder's onClick.
         */
        public ShortcutViewHolder(View itemView) {
            super(itemView);
            helpFeedView = (TextView) itemView.findViewById(R.id.tvHelpFeed);
            collectView = (TextView) itemView.findViewById(R.id.tvStoreCollect);
            followView = (TextView) itemView.findViewById(R.id.tvStoreFollow);
            phoneRechargeView = (TextView) itemView.findViewById(R.id.tvPhoneRecharge);
            flowRechargeView = (TextView) itemView.findViewById(R.id.tvFlowRecharge);
            browseHistoryView = (TextView) itemView.findViewById(R.id.tvBrowsHis);
            trainView = (TextView) itemView.findViewById(R.id.tvTrain);

            helpFeedView.setOnClickListener(this);
            collectView.setOnClickListener(this);
            followView.setOnClickListener(this);
            phoneRechargeView.setOnClickListener(this);
            flowRechargeView.setOnClickListener(this);
            browseHistoryView.setOnClickListener(this);
            trainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by id; the collection shortcut and the follow shortcut open the same
            // screen, differing only in the boolean flag.
            switch (v.getId()) {
                case R.id.tvHelpFeed:
                    ActivityNavigator.getInstance().openHelpFeedback((Activity) itemView.getContext());
                    break;
                case R.id.tvStoreCollect:
                    ActivityNavigator.getInstance().openCollection((Activity) itemView.getContext(), true);
                    break;
                case R.id.tvStoreFollow:
                    ActivityNavigator.getInstance().openCollection((Activity) itemView.getContext(), false);
                    // After opening the screen, posts a COLLECTION_HIDE_ICON ClickEvent on the
                    // default EventBus for subscribers elsewhere to react to.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_HIDE_ICON, null, null));
                    break;
                case R.id.tvPhoneRecharge:
                    // Both recharge shortcuts pass the same fixed argument values and differ only
                    // in the screen they open.
                    ActivityNavigator.getInstance().openCount((Activity) itemView.getContext(), "", "0", "", "");
                    break;
                case R.id.tvFlowRecharge:
                    ActivityNavigator.getInstance().openCountFlow((Activity) itemView.getContext(), "", "0", "", "");
                    break;
                case R.id.tvBrowsHis:
                    ActivityNavigator.getInstance().openBrowsHistory((Activity) itemView.getContext());
                    break;
            }
        }
    }


    /**
     * Heading row whose text is set once at creation; it inherits the no-op bindData, so any data
     * on its entry is ignored.
     */
    class TitleViewHolder extends BaseViewHolder {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            titleView.setText("为您推荐");
        }
    }
}
