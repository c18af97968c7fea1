/*
 * Shows one product's detail screen. The upper page is native: an image banner, prices, stock,
 * spec, coupons, promotions and shop info. A WebView page holding the product's HTML detail snaps
 * below it, and a bottom bar offers collect, cart, buy and share. initViews binds the views,
 * configures the WebView and sends the detail request. Every network reply returns as a DataEvent
 * tagged with getTag(), which onEventMainThread uses to fill the page. The DETAIL_SUCCESS reply
 * sets goodsDetails, prod and firstGoods, and onClick ignores every click until prod is set.
 * ClickEvents from other screens update the chosen variant, the cart badge and the shop follow
 * count.
 */
package com.garralia.webview.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.widget.BannerView;
import com.garralia.webview.R;
import com.garralia.webview.adapter.PromotionAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.GoodsDetailsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.AddAttentionEngine;
import com.garralia.webview.net.AddCartEngine;
import com.garralia.webview.net.CancelFollowEngine;
import com.garralia.webview.net.GoodsDetailEngine;
import com.garralia.webview.net.GoodsPackageEngine;
import com.garralia.webview.net.ShopCartCouponEngine;
import com.garralia.webview.net.ShopCartNumEngine;
import com.garralia.webview.net.ServerConfig;
import com.garralia.webview.util.ToastUtil;
import com.garralia.webview.view.ContentPageHolder;
import com.garralia.webview.view.DetailLoader;
import com.garralia.webview.view.DetailPagerHelper;
import com.garralia.webview.view.McoySnapPageLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base address of the HTML detail page; DETAIL_SUCCESS appends prod's id and passes it through
     * ServerConfig.resolve before loading it. Its scheme, host and port also decide which origins
     * isDetailPageOrigin accepts for geolocation.
     */
    private static final String DETAIL_PAGE_URL = "http://www.mall.example/shop//jsp/app/goodsDetail/do/detail.jsp?pid=";
    /**
     * Mirrors the selected state of collectText. It is set from the goods' isFollow flag ("0" or 0
     * means collected) on load and on variant choice, and flipped by the collect button before its
     * request is sent.
     */
    private boolean collected = false;
    private McoySnapPageLayout flipLayout = null;
    private ContentPageHolder contentPageHolder = null;
    private DetailPagerHelper detailPagerHelper = null;
    private WebView webView;
    private BannerView banner;
    private TextView numText, marketPrice, minPrice, stockText, saleText, pagerText,
            collectText, storeText, shopNameText, allGoodsText, newWeekText, followText,
            specText, sendText, logisticsText, couponLabel1, couponLabel2, couponLabel3, titleText, addCartButton, buyButton;
    /**
     * Full banner image URLs, built in DETAIL_SUCCESS by prefixing the image host to each relative
     * path. It stays null until details arrive, which the choiceImgStr branch checks for.
     */
    private String[] imageUrls;
    private View detailPage, webPage, promotionLine, promotionGray,couponLine, couponGray;
    /**
     * Handed to the spec chooser each time it opens; nothing in this class assigns it, so it is
     * always the empty string here.
     */
    private String selectedSpec = "";
    private ImageView shareIcon, backIcon, shopCarIcon, shopLogo, couponIcon,
    activityIcon, specIcon;
    private RelativeLayout couponLayout, promotionLayout,specLayout;
    private LinearLayout shopLayout, newWeekLayout, allGoodsLayout, followLayout, extraLayout;
    private DetailLoader detailLoader;
    private UserModel user;
    private List<CouponModel.CouponData> coupons;
    private List<CouponModel.CouponDataUser> userCoupons;
    private PromotionAdapter adapter;
    /**
     * goodsId comes from the launching intent's "id" extra, and idCipher and shopType come from
     * prod. encodedId holds the Base64 form of firstGoods' id, built only when un-collecting.
     */
    private String goodsId, encodedId, idCipher, shopType;
    private GoodsDetailsModel goodsDetails;
    private GoodsDetailsModel.Prod prod;
    private GoodsDetailsModel.FirstGoods firstGoods;
    /**
     * Only one of these two lists is filled, depending on prod's isEnableSpec. "0" fills
     * specColorList, a single-spec list whose first entry buy and add-to-cart use directly. "1"
     * fills colorLists, which is passed to the color/spec chooser.
     */
    private List<GoodsDetailsModel.GoodsColorList> colorLists;
    private List<GoodsDetailsModel.Prod.GoodsColorListIs> specColorList;
    private TextView cartBadge;
    /**
     * Overwritten in initViews by the intent's "type" extra (default 2) and sent with the detail
     * request.
     */
    private int type = 1;
    private RecyclerView promotion;
    private ActivityModel activity;
    /**
     * Stays empty unless the shop type is "2", when DETAIL_SUCCESS copies prod's shop id; store
     * navigation passes this value along.
     */
    private String shopId = "";
    /**
     * Set to true in initViews and read once right after the WebView clients are installed, so the
     * network-image block set just before is lifted before any page loads.
     */
    private boolean loadImagesFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detial;
    }

    /**
     * Setup order matters here. bindViews must run before the detail request, because it reads
     * goodsId from the intent extras and caches the user that the request parameters depend on.
     * The snap pages are also wired only after both inflated pages exist.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        detailLoader = new DetailLoader(this);
        // Reads the "type" extra with a default of 2, replacing the field's initial 1.
        type = getIntent().getIntExtra("type", 2);
        cartBadge = (TextView) findViewById(R.id.tvMessageTip);
        // Requests the cart count straight away; the reply arrives as SHOPNUM_SUCCESS and drives
        // cartBadge.
        loadCartCount();
        flipLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        detailPage = inflater.inflate(R.layout.mcoy_produt_detail_layout, null);

        bindViews(detailPage);

        detailPagerHelper = new DetailPagerHelper(ProductDetailActivity.this, detailPage);
        webPage = inflater.inflate(R.layout.mcoy_product_content_page, null);
        webView = (WebView) webPage.findViewById(R.id.webview);
        // On KitKat and newer the WebView loads images automatically; below that, automatic image
        // loading is switched off.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        loadImagesFirst = true;
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().getCacheMode();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images start blocked here. The loadImagesFirst check after the clients are set
        // unblocks them again before loadUrl runs in DETAIL_SUCCESS.
        webView.getSettings().setBlockNetworkImage(true);

        webView.getSettings().setSupportZoom(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Only geolocation prompts and received titles are handled; progress updates are ignored.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only when the origin matches the detail page's scheme, host
                // and port; the last argument false keeps the browser from remembering the
                // decision.
                callback.invoke(origin, isDetailPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            // A page that has a title sets the activity title to an empty string; a page without
            // one sets it to the app name.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(!TextUtils.isEmpty(title)){
                    setTitle("");
                }
                else{
                    setTitle(getString(R.string.app_name));
                }
            }
        });

        // With this client installed, links open inside this WebView rather than being handed to
        // another app, because every override defers to WebViewClient's defaults.
        webView.setWebViewClient(new DetailWebViewClient());
        if(loadImagesFirst){
            webView.getSettings().setBlockNetworkImage(false);
            loadImagesFirst = false;
        }


        contentPageHolder = new ContentPageHolder(ProductDetailActivity.this, webPage);

        // The native detail page is given first and the web page second, so the snap layout shows
        // product info on top and the HTML detail below.
        flipLayout.setSnapPages(detailPagerHelper, contentPageHolder);
        bindClickListeners();



        // The reply comes back as DETAIL_SUCCESS or DETAIL_FAILURE under this tag. The user id is
        // sent when someone is logged in and an empty string otherwise.
        GoodsDetailEngine engine = new GoodsDetailEngine(getTag());
        if (user != null) {
            engine.addQueryParams(goodsId, user.getDhsUserId() + "", type);
        } else {
            engine.addQueryParams(goodsId, "", type);
        }

        engine.execute();
    }

    /**
     * Left empty because initViews already sends the detail request.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Null origins are refused. Ports are compared as parsed, and Uri.getPort returns -1 when none
     * is written. So if the base address has no explicit port, an origin naming port 80 gives 80
     * against -1 and is refused, while the same host without a port is accepted.
     */
    private static boolean isDetailPageOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri page = Uri.parse(DETAIL_PAGE_URL);
        Uri requested = Uri.parse(origin);
        return TextUtils.equals(page.getScheme(), requested.getScheme())
                && TextUtils.equals(page.getHost(), requested.getHost())
                && page.getPort() == requested.getPort();
    }

    /**
     * Asks the server for the cart item count, keyed by the logged-in user's id or, without a
     * user, by the device id. The reply is handled in SHOPNUM_SUCCESS.
     */
    public void loadCartCount() {
        UserModel user = UserManager.getInstance().getUser();
        ShopCartNumEngine shopCartNumEngine = new ShopCartNumEngine(getTag());
        if (user != null) {
            shopCartNumEngine.setParams(user.getDhsUserId() + "", "");
        } else {
            shopCartNumEngine.setParams("", UserManager.getInstance().getDeviceId());
        }
        shopCartNumEngine.execute();
    }


    /**
     * Every listed view routes to onClick, which switches on the view id. The promotion list
     * instead gets a full-height layout manager, a fresh PromotionAdapter and its own tap
     * detector.
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        banner.setOnClickListener(this);
        shopCarIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        specLayout.setOnClickListener(this);
        shopLogo.setOnClickListener(this);
        collectText.setOnClickListener(this);
        couponIcon.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        specIcon.setOnClickListener(this);

        shopNameText.setOnClickListener(this);
        allGoodsText.setOnClickListener(this);
        newWeekText.setOnClickListener(this);
        followText.setOnClickListener(this);
        newWeekLayout.setOnClickListener(this);
        allGoodsLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        couponLayout.setOnClickListener(this);

        // Measures every promotion row up front (see FullyLinearLayoutManager), so the list takes
        // its full content height inside the snapping detail page.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getApplicationContext());
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        promotion.setLayoutManager(fullyLinearLayoutManager);
        adapter = new PromotionAdapter();
        promotion.setAdapter(adapter);
        initGestureDetector();
    }

    /**
     * Lets a tap anywhere on the promotion list open the promotions screen. All other gestures
     * return false so the RecyclerView's own touch handling is left alone.
     */
    private void initGestureDetector() {
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            // Opens the promotions screen with the current activity field, which is filled by
            // ACTIVITY_SUCCESS.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ActivityNavigator.getInstance().openTotal(ProductDetailActivity.this, activity, "1");
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // The touch listener hands every event to the detector and reports it as consumed only
        // when the detector fires onSingleTapUp.
        promotion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Views found through v belong to the inflated detail page. The ones found with the activity's
     * own findViewById belong to the screen layout: back, share, cart, collect, store, add-to-cart
     * and buy.
     */
    private void bindViews(View v) {
        couponLabel1 = (TextView) v.findViewById(R.id.ivC01);
        couponLabel2 = (TextView) v.findViewById(R.id.ivC02);
        couponLabel3 = (TextView) v.findViewById(R.id.ivC03);
        newWeekLayout = (LinearLayout) v.findViewById(R.id.liNewWeek);
        allGoodsLayout = (LinearLayout) v.findViewById(R.id.liAllGoods);
        followLayout = (LinearLayout) v.findViewById(R.id.liFollwCount);
        promotion = (RecyclerView) v.findViewById(R.id.recycleView_product);
        titleText = (TextView) v.findViewById(R.id.tvGoodsTitle);
        specIcon = (ImageView) v.findViewById(R.id.ivSpecChoice);
        // These bottom- and title-bar views sit in the activity layout, not the inflated page, so
        // they are looked up on the activity.
        backIcon = (ImageView) findViewById(R.id.ivBack);
        addCartButton = (TextView) findViewById(R.id.tvAddShopCar);
        buyButton = (TextView) findViewById(R.id.tvBuy);
        banner = (BannerView) v.findViewById(R.id.bannerView);
        numText = (TextView) v.findViewById(R.id.tvNum);
        shopCarIcon = (ImageView) findViewById(R.id.ivShopCar);
        shareIcon = (ImageView) findViewById(R.id.ivGoodsShare);
        marketPrice = (TextView) v.findViewById(R.id.tvMarketPrice);
        minPrice = (TextView) v.findViewById(R.id.tvminPrice);
        stockText = (TextView) v.findViewById(R.id.tvdetailStock);
        saleText = (TextView) v.findViewById(R.id.tvdetailisSale);
        pagerText = (TextView) v.findViewById(R.id.tvpagers);
        collectText = (TextView) findViewById(R.id.tvCollect);
        storeText = (TextView) findViewById(R.id.tvStore);
        shopNameText = (TextView) v.findViewById(R.id.tvShopName);
        allGoodsText = (TextView) v.findViewById(R.id.tvAllGoods);
        newWeekText = (TextView) v.findViewById(R.id.tvNewWeek);
        followText = (TextView) v.findViewById(R.id.tvFollowCount);
        shopLogo = (ImageView) v.findViewById(R.id.ivShopName);
        specText = (TextView) v.findViewById(R.id.normal_type);
        shopLayout = (LinearLayout) v.findViewById(R.id.llShop);
        couponIcon = (ImageView) v.findViewById(R.id.product_coupon);
        sendText = (TextView) v.findViewById(R.id.tvSendShop);
        logisticsText = (TextView) v.findViewById(R.id.tvGoodsLiu);
        activityIcon = (ImageView) v.findViewById(R.id.product_activity);
        specLayout = (RelativeLayout) v.findViewById(R.id.rl_Spec);
        couponLayout = (RelativeLayout) v.findViewById(R.id.rlCoupon);
        promotionLayout = (RelativeLayout) v.findViewById(R.id.promotion);
        promotionLine = v.findViewById(R.id.promotion_line);
        promotionGray = v.findViewById(R.id.promotion_gray);
        couponLine = v.findViewById(R.id.coupon_line);
        couponGray = v.findViewById(R.id.coupon_gray);


        // Keeps the "current image" counter one-based: position 0 shows "1". The total shown next
        // to it comes from pagerText in DETAIL_SUCCESS.
        banner.setOnChange(new BannerView.OnChangeListener() {
            @Override
            public void onChange(int position) {
                numText.setText(String.valueOf(banner.getCurrentPosition() + 1));
            }
        });

        banner.start();


        // The user is cached once here for the detail request. Later handlers ask UserManager
        // again, so a login made on another screen is seen by them.
        user = UserManager.getInstance().getUser();

        // Coupon labels start hidden and only become visible when SHOPCARTCOUPON_SUCCESS fills
        // them.
        couponLabel1.setVisibility(View.INVISIBLE);
        couponLabel2.setVisibility(View.INVISIBLE);
        couponLabel3.setVisibility(View.INVISIBLE);

        // The launching intent must carry extras with an "id" string; the loading indicator shown
        // next is cleared by DETAIL_SUCCESS or DETAIL_FAILURE.
        goodsId = getIntent().getExtras().getString("id");
        showLoading("正在加载...");
    }


    /**
     * Handles two kinds of events. The "choiceImgStr" message is checked before the tag test, so
     * it is handled whatever the sender's tag. All other handling needs a message equal to
     * getTag(), which is how replies to requests made here are picked out, and then switches on
     * the event type.
     */
    @Override
    public void onEventMainThread(DataEvent event) {

        // The event carries an image path relative to the image host. The banner jumps to every
        // entry whose full URL equals the prefixed path, so the last match wins if paths repeat.
        if (event.message.equals("choiceImgStr")) {
            if (imageUrls != null) {
                for (int i = 0; i < imageUrls.length; i++) {
                    if (imageUrls[i].equals("http://203.0.113.10:8080/" + (String) event.data)) {
                        banner.setCurrentItem(i);
                    }
                }
            }
        }
        if (event.message.equals(getTag())) {
            switch (event.type) {
                // Order matters: prod and firstGoods are set first because every later step and
                // most of onClick read them. The shop-type and spec branches pick which views and
                // lists are used, and the WebView load and hideLoading come last.
                case DETAIL_SUCCESS:
                    goodsDetails = (GoodsDetailsModel) event.data;

                    prod = goodsDetails.prod;
                    firstGoods = goodsDetails.firstGoods;
                    // Both follow-up requests use this screen's tag, so their replies also pass
                    // the tag test above; they are keyed by firstGoods' id.
                    GoodsPackageEngine packageEngine = new GoodsPackageEngine(getTag());
                    packageEngine.requestGoodsPackage(firstGoods.getId());
                    packageEngine.execute();
                    ShopCartCouponEngine shopCartCouponEngine = new ShopCartCouponEngine(getTag());
                    UserModel user1 = UserManager.getInstance().getUser();
                    if (user1 != null) {
                        shopCartCouponEngine.addCouponParams("" + user1.getDhsUserId(), firstGoods.getId(), "", "");
                        shopCartCouponEngine.execute();
                    } else {
                        shopCartCouponEngine.addCouponParams("", firstGoods.getId(), "", "");
                        shopCartCouponEngine.execute();
                    }
                    specText.setText(firstGoods.getSpecVal());
                    // With isEnableSpec "0" the single-spec list comes from prod; with "1" the
                    // color lists come from goodsDetails. In both cases isFollow "0" means
                    // collected. Any other value leaves collected as it was.
                    if (prod.getIsEnableSpec().equals("0")) {
                        specColorList = prod.goodsColorListIses;
                        if (goodsDetails.firstGoods.getIsFollow().equals("0")) {
                            collected = true;
                        } else {
                            collected = false;
                        }

                    } else if (prod.getIsEnableSpec().equals("1")) {
                        colorLists = goodsDetails.goodsColorLists;
                        if (goodsDetails.firstGoods.getIsFollow().equals("0")) {
                            collected = true;
                        } else {
                            collected = false;
                        }
                    }
                    // Reflects collected on the collect button; the selected state drives its
                    // look.
                    if (collected) {
                        collectText.setSelected(true);
                    } else {
                        collectText.setSelected(false);
                    }
                    idCipher = prod.getIdCipher();
                    shopType = prod.getType();
                    // Shop type "1" hides the shop row and detaches the store button's listener.
                    // Type "2" shows the row, fills the shop name, logo and counts, attaches the
                    // listener and records shopId. Other values leave these views untouched.
                    if (shopType.equals("1")) {
                        shopLayout.setVisibility(View.GONE);
                        Drawable d = getResources().getDrawable(R.drawable.storeno);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        storeText.setCompoundDrawables(null, d, null, null);
                        storeText.setOnClickListener(null);

                    } else if (shopType.equals("2")) {
                        shopLayout.setVisibility(View.VISIBLE);
                        Drawable d = getResources().getDrawable(R.drawable.shop);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        storeText.setCompoundDrawables(null, d, null, null);
                        storeText.setOnClickListener(this);
                        sendText.setText("配送:" + prod.getShopName() + "配送");
                        logisticsText.setText("物流：" + prod.getShopName() + "物流");
                        shopNameText.setText(prod.getShopName());
                        Glide.with(this).load(prod.getShopLogoImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.recommendnormal).error(R.drawable.recommendnormal).crossFade().into(shopLogo);
                        allGoodsText.setText(prod.getProdCount());
                        newWeekText.setText(prod.getWeekCount());
                        followText.setText(prod.getShopFollowCount());
                        shopId = prod.getShopId();
                    }

                    // Title, stock and sales come from firstGoods or prod. The price uses the
                    // activity price when firstGoods' isActivityGoods is "1" and the regular price
                    // string otherwise.
                    titleText.setText(goodsDetails.prod.getName());
                    stockText.setText("库存：" + firstGoods.getStock() + "件");
                    // The price text gets three size spans. For "¥ 12.50" the space sits at index
                    // 1 and the dot at 4, so "¥" (0–1) and ".50" (4–7) get the 12 size and " 12"
                    // (1–4) gets the 16 size, giving a larger whole-number part.
                    if (firstGoods.getIsActivityGoods().equals("1")) {
                        String minString = "¥ " + firstGoods.getActivityPrice();
                        int index = minString.indexOf(" ");
                        int index2 = minString.indexOf(".");
                        SpannableString spanString = new SpannableString(minString);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(minPrice.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        spanString.setSpan(span, 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(minPrice.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16));
                        spanString.setSpan(span2, index, index2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(minPrice.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        spanString.setSpan(span3, index2, minString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        minPrice.setText(spanString);
                        minPrice.getPaint().setFakeBoldText(true);
                    } else {
                        String minString = "¥ " + firstGoods.getGoodsPriceStr();
                        int index = minString.indexOf(" ");
                        int index2 = minString.indexOf(".");
                        SpannableString spanString = new SpannableString(minString);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(minPrice.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        spanString.setSpan(span, 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(minPrice.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16));
                        spanString.setSpan(span2, index, index2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(minPrice.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        spanString.setSpan(span3, index2, minString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        minPrice.setText(spanString);
                        minPrice.getPaint().setFakeBoldText(true);
                    }

                    // The market price is drawn with a strike-through line; note setFlags replaces
                    // the paint's existing flags rather than adding to them.
                    marketPrice.setText("市场价:¥" + goodsDetails.prod.getMarketPrice());
                    marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    saleText.setText("已售：" + firstGoods.getSales() + "件");

                    // pagerText shows the total image count, and the banner receives absolute URLs
                    // built by prefixing each relative image path with the image host.
                    List<GoodsDetailsModel.Prod.Imgs> imgs = goodsDetails.prod.images;
                    pagerText.setText(imgs.size() + "");
                    imageUrls = new String[imgs.size()];
                    for (int i = 0; i < imgs.size(); ++i) {
                        imageUrls[i] = "http://203.0.113.10:8080/" + imgs.get(i).getImg();
                    }
                    banner.setData(imageUrls);
                    if (prod.getIsEnableSpec().equals("0")) {
                        specColorList = goodsDetails.prod.goodsColorListIses;
                    } else if (prod.getIsEnableSpec().equals("1")) {
                        colorLists = goodsDetails.goodsColorLists;
                    }


                    // The HTML detail is loaded only once prod's id is known. It finishes the
                    // success path together with hideLoading.
                    webView.loadUrl(ServerConfig.resolve(DETAIL_PAGE_URL + prod.getId()));
                    hideLoading();

                    break;
                // On failure the loading indicator is cleared and the event's data is shown as the
                // message; the page stays unfilled and prod stays null, so onClick ignores clicks.
                case DETAIL_FAILURE:
                    hideLoading();
                    showToast(event.data.toString());
                    break;
                // Both collect and un-collect replies only toast and post FINISHCOLLECT; the
                // button state was already flipped when the click was made.
                case ATTENTION_SUCCESS:
                    showToast("取消收藏");
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FINISHCOLLECT, null, null));
                    break;
                case ATTENTION_FAILURE:
                    showToast(event.data.toString());
                    break;
                case ADD_ATTENTION_SUCCESS:
                    showToast("收藏成功");
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FINISHCOLLECT, null, null));
                    break;
                case ADD_ATTENTION_FAILURE:
                    showToast(event.data.toString());
                    break;

                // The coupons list takes priority over userCoupons, and up to three labels are
                // filled in list order; from the fourth entry on, items are not shown. An empty
                // list leaves all labels as they were. Only when both lists are null is the whole
                // coupon row, with its line and gray divider, hidden.
                case SHOPCARTCOUPON_SUCCESS:
                    CouponModel couponModel = (CouponModel) event.data;
                    coupons = couponModel.couponDatas;
                    userCoupons = couponModel.couponDataUsers;
                    if (coupons != null) {
                        if (coupons.size() == 1) {
                            couponLabel1.setText(getCouponTypeName(coupons.get(0).getType(), coupons.get(0)));
                            couponLabel1.setVisibility(View.VISIBLE);
                            couponLabel2.setVisibility(View.INVISIBLE);
                            couponLabel3.setVisibility(View.INVISIBLE);
                        } else if (coupons.size() == 2) {
                            couponLabel1.setText(getCouponTypeName(coupons.get(0).getType(), coupons.get(0)));
                            couponLabel2.setText(getCouponTypeName(coupons.get(1).getType(), coupons.get(1)));
                            couponLabel1.setVisibility(View.VISIBLE);
                            couponLabel2.setVisibility(View.VISIBLE);
                            couponLabel3.setVisibility(View.INVISIBLE);
                        } else if (coupons.size() >= 3) {
                            couponLabel1.setText(getCouponTypeName(coupons.get(0).getType(), coupons.get(0)));
                            couponLabel2.setText(getCouponTypeName(coupons.get(1).getType(), coupons.get(1)));
                            couponLabel3.setText(getCouponTypeName(coupons.get(2).getType(), coupons.get(2)));
                            couponLabel1.setVisibility(View.VISIBLE);
                            couponLabel2.setVisibility(View.VISIBLE);
                            couponLabel3.setVisibility(View.VISIBLE);
                        }
                    } else if (userCoupons != null) {
                        if (userCoupons.size() == 1) {
                            couponLabel1.setText(getCouponTypeName(userCoupons.get(0).getType(), userCoupons.get(0)));
                            couponLabel1.setVisibility(View.VISIBLE);
                            couponLabel2.setVisibility(View.INVISIBLE);
                            couponLabel3.setVisibility(View.INVISIBLE);
                        } else if (userCoupons.size() == 2) {
                            couponLabel1.setText(getCouponTypeName(userCoupons.get(0).getType(), userCoupons.get(0)));
                            couponLabel2.setText(getCouponTypeName(userCoupons.get(1).getType(), userCoupons.get(1)));
                            couponLabel1.setVisibility(View.VISIBLE);
                            couponLabel2.setVisibility(View.VISIBLE);
                            couponLabel3.setVisibility(View.INVISIBLE);
                        } else if (userCoupons.size() >= 3) {
                            couponLabel1.setText(getCouponTypeName(userCoupons.get(0).getType(), userCoupons.get(0)));
                            couponLabel2.setText(getCouponTypeName(userCoupons.get(1).getType(), userCoupons.get(1)));
                            couponLabel3.setText(getCouponTypeName(userCoupons.get(2).getType(), userCoupons.get(2)));
                            couponLabel1.setVisibility(View.VISIBLE);
                            couponLabel2.setVisibility(View.VISIBLE);
                            couponLabel3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        couponLayout.setVisibility(View.GONE);
                        couponGray.setVisibility(View.GONE);
                        couponLine.setVisibility(View.GONE);
                        couponLabel1.setVisibility(View.INVISIBLE);
                        couponLabel2.setVisibility(View.INVISIBLE);
                        couponLabel3.setVisibility(View.INVISIBLE);
                    }
                    break;
                // The count is written both to MainActivity's shared messageTip badge and to this
                // screen's cartBadge. "0" hides both, any other count shows the number, and the
                // value must parse as an integer.
                case SHOPNUM_SUCCESS:
                    String num = (String) event.data;
                    if (num.equals("0")) {
                        MainActivity.messageTip.setVisibility(View.GONE);
                    } else {
                        MainActivity.messageTip.setVisibility(View.VISIBLE);
                        MainActivity.messageTip.setText(num);
                    }
                    if (Integer.parseInt(num) != 0) {
                        cartBadge.setVisibility(View.VISIBLE);
                        cartBadge.setText("" + num);
                    } else {
                        cartBadge.setVisibility(View.GONE);
                    }
                    break;
                // Builds the promotion rows with every activity entry first, as SALES_ONE, then
                // every packet, as SALE_TWO. If both lists are null the promotion row and its
                // dividers are hidden and the adapter gets an empty list. A click on the row then
                // opens the same promotions screen as a tap on the list.
                case ACTIVITY_SUCCESS:
                    activity = (ActivityModel) event.data;
                    if (activity != null) {
                        List<ActivityModel.ActivityListModel> activityListModels = activity.activityListModels;
                        List<ActivityModel.PacketModel> packetModels = activity.packetModels;
                        List<ItemModel> itemModels = new ArrayList<ItemModel>();
                        if (activityListModels == null && packetModels == null) {
                            promotionLayout.setVisibility(View.GONE);
                            promotionLine.setVisibility(View.GONE);
                            promotionGray.setVisibility(View.GONE);
                        } else {
                            promotionLayout.setVisibility(View.VISIBLE);
                            promotionLine.setVisibility(View.VISIBLE);
                            promotionGray.setVisibility(View.VISIBLE);
                            if (activityListModels != null) {
                                int size = activityListModels.size();
                                for (int i = 0; i < size; ++i) {
                                    itemModels.add(new ItemModel(ItemModel.SALES_ONE, activityListModels.get(i)));
                                }
                            }
                            if (packetModels != null) {
                                int size = packetModels.size();
                                for (int i = 0; i < size; ++i) {
                                    itemModels.add(new ItemModel(ItemModel.SALE_TWO, packetModels.get(i)));
                                }
                            }
                        }
                        adapter.setItems(itemModels);
                        promotionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.getInstance().openTotal(ProductDetailActivity.this, activity, "1");
                            }
                        });
                    }
                    break;
                // data[1] equal to "true" marks success, which posts ADD_SHOP_CART_SUCCESS,
                // refreshes the cart count and shows a toast. Otherwise data[0] is shown as the
                // server's message.
                case ADDCART_SUCCESS:
                    String[] data = (String[]) event.data;
                    if (data[1].equals("true")) {
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_SHOP_CART_SUCCESS, null, null));
                        loadCartCount();
                        Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(this, data[0], Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ADDCART_FAILURE:
                    Toast.makeText(this, (String) event.data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * Maps coupon type codes "1" to "5" to their label text; any other code gives an empty label.
     * Only the code decides the result.
     */
    public String getCouponTypeName(String typeCode, CouponModel.CouponData coupon) {
        String typeName = "";
        switch (typeCode) {
            case "1":
                typeName = "包邮券";
                break;
            case "2":
                typeName = "换购券";
                break;
            case "3":
                typeName = "折扣券";
                break;
            case "4":
                typeName = "现金券";
                break;
            case "5":
                typeName = "满减券";
                break;
        }
        return typeName;
    }

    /**
     * Same code-to-label mapping as the CouponData overload, for coupons in the user's list.
     */
    public String getCouponTypeName(String typeCode, CouponModel.CouponDataUser couponDataUser) {
        String typeName = "";
        switch (typeCode) {
            case "1":
                typeName = "包邮券";
                break;
            case "2":
                typeName = "换购券";
                break;
            case "3":
                typeName = "折扣券";
                break;
            case "4":
                typeName = "现金券";
                break;
            case "5":
                typeName = "满减券";
                break;
        }
        return typeName;
    }


    /**
     * Reacts to ClickEvents from other screens, such as the spec chooser and store pages. Unlike
     * the DataEvent handler, it does not filter by tag.
     */
    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            // Shows the badge with the posted count without checking for "0".
            case ADD_NUM:
                String num = (String) event.data;
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText("" + num);
                break;

            // The event data is a list holding the color group index (Integer) and the chosen
            // variant id (String). The matching variant in that group updates the price, spec,
            // stock, sales and collect state. The price here is plain text, without the size spans
            // used on first load.
            case CHOICE_CLICK:
                List<Object> objs = (List<Object>) event.data;
                int goodsType = (Integer) objs.get(0);
                String id = (String) objs.get(1);
                int sizes = goodsDetails.goodsColorLists.get(goodsType).getGoodsRespses().size();
                List<GoodsDetailsModel.GoodsColorList.GoodsResps> identities = goodsDetails.goodsColorLists.get(goodsType).getGoodsRespses();
                for (int i = 0; i < sizes; ++i) {
                    if (String.valueOf(identities.get(i).getId()).equals(id)) {
                        if (identities.get(i).getIsActivityGoods().equals("1")) {
                            minPrice.setText("活动价：¥" + identities.get(i).getActivityPrice());
                        } else {
                            minPrice.setText("¥" + identities.get(i).getGoodsPriceStr());
                        }
                        specText.setText(identities.get(i).getSpecVal());
                        stockText.setText("库存：" + identities.get(i).getStock() + "件");
                        saleText.setText("已售：" + identities.get(i).getSales() + "件");
                        // Here isFollow is compared as an int, while DETAIL_SUCCESS compares it as
                        // the string "0"; 0 means collected in both.
                        if (identities.get(i).getIsFollow() == 0) {
                            collected = true;
                        } else {
                            collected = false;
                        }
                        if (collected) {
                            collectText.setSelected(true);
                        } else {
                            collectText.setSelected(false);
                        }
                    }
                }
                break;

            // String data "1" lowers the shown follow count by one, unless it already reads "0";
            // any other string raises it, so "12" becomes "11" or "13". Data that is not a String
            // is ignored.
            case STORE_CANCEL_ADD_ATTION:
                if (event.data instanceof String) {
                    String judge = (String) event.data;
                    if (judge.equals("1")) {
                        if (!followText.getText().toString().equals("0")) {
                            int count = Integer.parseInt(followText.getText().toString()) - 1;
                            followText.setText(count + "");
                        }
                    } else {
                        int count = Integer.parseInt(followText.getText().toString()) + 1;
                        followText.setText(count + "");
                    }
                }
                break;
        }
    }

    /**
     * Receives share results from the share SDK and reports success, failure or cancellation with
     * a toast.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Does nothing before details load. The share panel offers four platforms, uses the product
     * name as text and title and the first product image as media, and links to the share link
     * from the detail reply.
     */
    private void share() {
        if (goodsDetails == null || prod == null) {
            return;
        }
        SHARE_MEDIA[] list = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };
        new ShareAction(this)
                .setDisplayList(list)
                .withText(prod.getName())
                .withTitle(prod.getName())
                .withMedia(new UMImage(this, "http://203.0.113.10:8080/" + prod.getImages().get(0).getImg()))
                .withTargetUrl(goodsDetails.getShareLink())
                .setListenerList(shareListener)
                .open();
    }

    /**
     * Every action is gated on prod, so until DETAIL_SUCCESS arrives no button, including the
     * on-screen back icon, responds; the hardware back key still works through onKeyDown.
     */
    @Override
    public void onClick(View v) {
        if (prod != null) {
            switch (v.getId()) {
                // Single-spec goods open the plain chooser with specColorList. Multi-spec goods
                // open the color chooser with the overall and first-goods color specs, the first
                // goods' id and selectedSpec; the button label passed in names the action.
                case R.id.rl_Spec:
                case R.id.ivSpecChoice:
                    if (prod.getIsEnableSpec().equals("0")) {
                        ActivityNavigator.getInstance().openChoice(this, specColorList,"0", "加入购物车", prod.getName());
                    } else if (prod.getIsEnableSpec().equals("1")) {
                        ActivityNavigator.getInstance().openChoiceWithColors(this, colorLists,"1", "加入购物车", prod.getName(), goodsDetails.getColorSpec(), goodsDetails.firstGoods.getColorSpec(), goodsDetails.firstGoods.getId(), selectedSpec);
                    }
                    break;
                // Shop logo, shop name, follow count, all goods and new this week all open the
                // store with goodsId, idCipher and shopId. Only the last argument differs: "0",
                // "3" or "1".
                case R.id.ivShopName:
                    ActivityNavigator.getInstance().openStore(this, goodsId, idCipher, shopId, "0");
                    break;
                // Opens the coupon list for firstGoods' id, falling back to the intent's goodsId
                // when firstGoods is unset.
                case R.id.product_coupon:
                case R.id.rlCoupon:
                    if (firstGoods != null) {
                        ActivityNavigator.getInstance().openGoodsCoupon(ProductDetailActivity.this, firstGoods.getId(), "0");
                    } else {
                        ActivityNavigator.getInstance().openGoodsCoupon(ProductDetailActivity.this, goodsId, "0");
                    }
                    break;
                case R.id.tvShopName:
                    ActivityNavigator.getInstance().openStore(this, goodsId, idCipher, shopId, "0");
                    break;
                case R.id.ivGoodsShare:
                    share();
                    break;
                // Clears ChoiceActivity's saved spec selections (keys "one" and "two") when its
                // preferences exist, posts ADD_NUM and closes the screen, the same steps as the
                // hardware back key.
                case R.id.ivBack:
                    if (ChoiceActivity.specOnePrefs != null) {
                        ChoiceActivity.specOnePrefs.edit().remove("one").commit();
                        ChoiceActivity.specTwoPrefs.edit().remove("two").commit();
                    }
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_NUM, null, null));
                    finish();
                    break;
                // Goods whose shop id is "30" can only be bought by a logged-in user of level 3 or
                // higher; everyone else gets a toast and nothing else happens.
                case R.id.tvBuy:
                    if (prod.getIsEnableSpec().equals("0")) {
                        UserModel user = UserManager.getInstance().getUser();
                            if(TextUtils.equals(prod.getShopId(),"30")&&(user == null || user.getLevel()<3)) {
                                ToastUtil.showToast("只有双赢会员才能购买，请先登录绿叶官网成为会员");
                            }else {
                                // Single-spec goods skip the chooser. One order line with count 1
                                // is built from the first spec entry and sent straight to order
                                // confirmation with mode 2, and the spec id must parse as an
                                // integer.
                                ShopCartModel.CartGoodsList goods = new ShopCartModel.CartGoodsList();
                                goods.setPrice(specColorList.get(0).getGoodsPriceStr());
                                goods.setCount(1);
                                goods.setGoodsImg("http://203.0.113.10:8080/" + specColorList.get(0).getMianImgStr());
                                goods.setGoodsSpec(specColorList.get(0).getSpecVal());
                                goods.setGoodsName(prod.getName());
                                goods.setGoodsId(Integer.parseInt(specColorList.get(0).getId()));
                                List<ShopCartModel.CartGoodsList> lists = new ArrayList<ShopCartModel.CartGoodsList>();
                                lists.add(goods);
                                ActivityNavigator.getInstance().openConfrimOrder(ProductDetailActivity.this, lists, "", 2);
                            }
                    } else if (prod.getIsEnableSpec().equals("1")) {
                        if(TextUtils.equals(prod.getShopId(),"30")&&(UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().getLevel()<3)) {
                            ToastUtil.showToast("只有双赢会员才能购买，请先登录绿叶官网成为会员");
                        }else {
                            ActivityNavigator.getInstance().openChoiceWithColors(this, colorLists, "1", "立即购买", prod.getName(), goodsDetails.getColorSpec(), goodsDetails.firstGoods.getColorSpec(), goodsDetails.firstGoods.getId(), selectedSpec);
                        }
                    }
                    break;
                // Opens the main screen at tab index 4 and closes this one.
                case R.id.ivShopCar:
                    ActivityNavigator.getInstance().openMainActivity(ProductDetailActivity.this, 4);
                    finish();
                    break;
                // The store button opens the store only for shop type "2"; type "1" shows a toast
                // instead.
                case R.id.tvStore:
                    if (shopType.equals("2")) {
                        ActivityNavigator.getInstance().openStore(this, goodsId, idCipher, shopId, "0");
                    } else if (shopType.equals("1")) {
                        showToast("没有店铺信息");
                    }
                    break;
                // Uses the same shop-"30" level gate as buying. A refused add-to-cart leaves the
                // switch through break, which also skips the cart count reload below.
                case R.id.tvAddShopCar:
                    if (prod.getIsEnableSpec().equals("0")) {
                        UserModel user = UserManager.getInstance().getUser();
                        if(TextUtils.equals(prod.getShopId(),"30")&&(user == null || user.getLevel()<3)) {
                            ToastUtil.showToast("只有双赢会员才能购买，请先登录绿叶官网成为会员");
                            break;
                        }else {
                            // Single-spec goods are added directly: first spec entry, quantity 1,
                            // keyed by the logged-in user's id or, for guests, by the device id.
                            // The reply is handled in ADDCART_SUCCESS or ADDCART_FAILURE.
                            if (user != null) {
                                AddCartEngine engine = new AddCartEngine(getTag(), "http://www.mall.example/shop//interface/goods/do/addShopCart.jsp");
                                engine.setCartParams(specColorList.get(0).getId(), 1, "" + user.getDhsUserId(), "");
                                engine.execute();
                            } else {
                                AddCartEngine engine = new AddCartEngine(getTag(), "http://www.mall.example/shop//interface/goods/do/addShopCart.jsp");
                                engine.setCartParams(specColorList.get(0).getId(), 1, "", "" + UserManager.getInstance().getDeviceId());
                                engine.execute();
                            }
                        }
                    } else if (prod.getIsEnableSpec().equals("1")) {
                        if(TextUtils.equals(prod.getShopId(),"30")&&(UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().getLevel()<3)) {
                            ToastUtil.showToast("只有双赢会员才能购买，请先登录绿叶官网成为会员");
                            break;
                        }else {
                        ActivityNavigator.getInstance().openChoiceWithColors(this, colorLists, "1", "加入购物车", prod.getName(), goodsDetails.getColorSpec(), goodsDetails.firstGoods.getColorSpec(), goodsDetails.firstGoods.getId(), selectedSpec);
                    }
                    }
                    // Runs for both branches that passed the gate, including the one that only
                    // opened the chooser, so the count may be fetched before any item is added.
                    reloadCartCount();
                    break;

                case R.id.tvCollect:
                    // The toggle is applied to the UI before the request completes; the reply only
                    // shows a toast. Both act on the shown goods (firstGoods, also when the screen
                    // was opened with a product id); add sends its raw id, cancel Base64-encoded.
                    if (UserManager.getInstance().isLoggedIn()) {
                        collected = !collected;
                        collectText.setSelected(collected);
                        if (collected) {
                            AddAttentionEngine engine = new AddAttentionEngine(getTag(), AddAttentionEngine.TYPE_PLAIN);
                            engine.addGoodsIds(firstGoods.getId());
                            engine.execute();
                        } else {
                            encodedId = new String(Base64.encode(firstGoods.getId().getBytes(), Base64.DEFAULT));
                            CancelFollowEngine engine = new CancelFollowEngine(getTag());
                            engine.setCancelFollowParams("" + UserManager.getInstance().getUser().getDhsUserId(), "" + UserManager.getInstance().getUser().getMemeberId(), encodedId.trim(), "1");
                            engine.execute();
                        }
                    } else {
                        // Guests are sent to login; collected and the button state stay unchanged.
                        ActivityNavigator.getInstance().openLogin(ProductDetailActivity.this);
                    }

                    break;
                case R.id.liAllGoods:
                    ActivityNavigator.getInstance().openStore(this, goodsId, idCipher, shopId, "3");
                    break;
                case R.id.liNewWeek:
                    ActivityNavigator.getInstance().openStore(this, goodsId, idCipher, shopId, "1");
                    break;
                case R.id.liFollwCount:
                    ActivityNavigator.getInstance().openStore(this, goodsId, idCipher, shopId, "0");
                    break;
                // Opens the full-screen album at the banner's current position with every image
                // URL.
                case R.id.bannerView:
                    ActivityNavigator.getInstance().openGoodsAlbum(ProductDetailActivity.this, banner.getCurrentPosition(), imageUrls);
                    break;
            }
        }
    }

    /**
     * The WebView is destroyed after the base class's own teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * Sends the same cart count request as loadCartCount; the reply is handled in SHOPNUM_SUCCESS.
     */
    public void reloadCartCount() {
        ShopCartNumEngine engine = new ShopCartNumEngine(getTag());
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            engine.setParams(user.getDhsUserId() + "", "");
        } else {
            engine.setParams("", UserManager.getInstance().getDeviceId());
        }
        engine.execute();
    }

    /**
     * Hands activity results to the share SDK so it can finish a share started from this screen
     * and report it to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every override only calls the base WebViewClient, so pages keep the default behavior.
     * Installing it at all keeps navigation inside this WebView.
     */
    public class DetailWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Adds a custom onMeasure so that, in wrap-content mode, the RecyclerView sizes itself to all
     * of its rows instead of a scrolling window.
     */
    public class FullyLinearLayoutManager extends LinearLayoutManager {
        private final String className = FullyLinearLayoutManager.class.getSimpleName();
        /**
         * Scratch buffer shared across calls: measureItem writes an item's width with margins to
         * index 0 and its height with margins to index 1.
         */
        private int[] measuredSize = new int[2];

        public FullyLinearLayoutManager(Context context) {
            super(context);
        }

        public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * The per-item loop sums sizes along the scroll axis. The widthMode and heightMode checks
         * then let a parent's exact size win on each axis.
         */
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            // Each position is measured on its own, so in vertical mode the height is the sum of
            // the row heights: rows of 40px, 60px and 20px give 120. The cross-axis width or
            // height comes from the first item only. With no items the result is 0×0.
            for (int i = 0; i < getItemCount(); i++) {
                measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
                if (getOrientation() == HORIZONTAL) {
                    width = width + measuredSize[0];
                    if (i == 0) {
                        height = measuredSize[1];
                    }
                } else {
                    height = height + measuredSize[1];
                    if (i == 0) {
                        width = measuredSize[0];
                    }
                }
            }
            // When the parent fixes a dimension (EXACTLY), that size replaces the summed one. In
            // AT_MOST or UNSPECIFIED mode the summed size is used as is, with no clamping to the
            // given limit.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;
                default:
                    break;
            }
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                    break;
                default:
                    break;
            }
            setMeasuredDimension(width, height);
        }


        // Measures the view for position i.
        private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] measuredDimension) {
            // If getting or measuring the view throws, the exception is printed and
            // measuredDimension keeps the previous item's values, which onMeasure then adds again.
            try {
                View view = recycler.getViewForPosition(i);

                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Child specs take this layout's padding away and honor the item's own width
                    // and height params, as a ViewGroup does for its children.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Margins are included in the reported size, so a 40px row with 4px top and
                    // bottom margins counts as 48.
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view goes back to the recycler right after measuring, so it can be
                    // reused when the real layout pass runs.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the default display's height in pixels as reported by DisplayMetrics.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Returns the default display's width in pixels as reported by DisplayMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts ADD_NUM and closes this screen before the default key
        // handling runs. Like ivBack, it clears ChoiceActivity's spec selections first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ChoiceActivity.specOnePrefs != null) {
                ChoiceActivity.specOnePrefs.edit().remove("one").commit();
                ChoiceActivity.specTwoPrefs.edit().remove("two").commit();
            }
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_NUM, null, null));
            finish();
        }
        // For keys other than back this only delegates; for back it runs after finish has already
        // been requested.
        return super.onKeyDown(keyCode, event);
    }
}
