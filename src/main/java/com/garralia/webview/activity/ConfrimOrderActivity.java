/*
 * Drives an order-confirmation screen: it turns the goods handed over in the intent into Base64
 * order parameters, asks the server for a priced preview, the default address, saved invoice
 * details and the user's points, and lets the user change address, invoice, coupon and points
 * before paying. Requests go out through engines tagged with getTag(), and their replies come back
 * as DataEvents that onEventMainThread filters by that tag. Choices made on other screens come
 * back as untagged ClickEvents. The coupon and points handlers read back the payable total shown
 * in endMoneyText, minus its leading character, and adjust it, with discountedTotal holding the
 * coupon price when one applies. Paying submits the order directly, or first checks the login
 * password when a coupon or points are in use and submits on YZPASS_SUCCESS.
 */
package com.garralia.webview.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.ToastUtils;
import com.garralia.webview.R;
import com.garralia.webview.adapter.ConfirmOrderAdapter;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.fragment.CouponSelectFragment;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.DetailModel;
import com.garralia.webview.model.OrderPayModel;
import com.garralia.webview.model.PreViewModel;
import com.garralia.webview.model.PreviewList;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.model.ShopModel;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.SubmitOrderEngine;
import com.garralia.webview.net.OtherContentEngine;
import com.garralia.webview.net.InvoiceEngine;
import com.garralia.webview.net.PreviewOrderEngine;
import com.garralia.webview.net.SelectCouponEngine;
import com.garralia.webview.net.UserInfoEngine;
import com.garralia.webview.net.PasswordCheckEngine;
import com.garralia.webview.net.AddressListEngine;
import com.garralia.webview.view.WheelView;
import com.garralia.webview.view.DetailLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

/**
 * A single onClick switch handles the pay button and every row and text registered in
 * bindListeners; openSwitch is also registered whenever the preview allows points.
 */
public class ConfrimOrderActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout addressLayout;
    private TextView addressText, phoneText, nameText;
    private RelativeLayout couponLayout, couponVoucherLayout, scoreRowLayout, scoreMoneyLayout, addressEmptyLayout, goodsShowLayout, onlyGoodsLayout, activityFreeLayout;
    private RecyclerView orderRecycler;
    private ConfirmOrderAdapter goodsAdapter;
    private SharedPreferences billPrefs;
    private TextView canUseNumText, invoiceText, goodsNumText, couponVoucherText, moneyText, fareText, scoreText, goodsSpecText, goodsNameText, goodsPriceText, endMoneyText, activityNameText, orderTypeText, scoreMoneyText;
    private ImageView goodsImage, deleteImage;
    private EditText businessEdit;
    private Button payButton;
    /**
     * Cart lines from the "buyInfo" extra; every order type reads its size further down, so the
     * extra has to be present even for package orders.
     */
    private List<ShopCartModel.CartGoodsList> cartGoods = null;
    /**
     * orderParams holds the Base64 item list built in initViews until paying swaps in payCode for
     * types 1 and 3; addressId stays empty until an address or shop is known, and both must be
     * non-empty to submit; zyTotal is the preview amount that caps usable points and shrinks by
     * the coupon's share.
     */
    private String goodsId = "", billType = "", orderParams = "", addressId = "", zyTotal = "";
    /**
     * addressType is 2 for a delivery address and 1 after a shop is picked, which moves addressId
     * to another submit argument; invoiceType is the 0 or 1 flag sent with the order; scoreMode 1
     * means no points and 0 means points are sent; orderType comes from the "type" extra and
     * chooses the preview request.
     */
    private int addressType = 2, invoiceType = 0, scoreMode = 1, orderType = 0;
    private int couponApplied = 0;//是否选择优惠券 1为选择 0为未选择
    private int scoreApplied = 0;//是否选择积分
    /**
     * Shown at start and dismissed by the first reply that carries this screen's tag, whatever its
     * type.
     */
    private DetailLoader detailLoader;
    private OrderPayModel orderPay;
    private List<OrderPayModel> orderPayList;
    /**
     * Collects one JSON string per ordered item before the whole array is Base64-encoded into
     * orderParams.
     */
    private JSONArray orderJsonArray;
    private TextView quickNumText, useSelectText, activityFavourableText, favourableText, couponText, scoreSpinner;
    private LinearLayout scoreLayout;
    private Switch openSwitch;
    private AddressModel selectedAddress;
    /**
     * Last preview received; COUPON_CLICK, SELECTCOUPON_SUCCESS and the coupon row all read it, so
     * they depend on PREVIEW_SUCCESS having arrived first.
     */
    private PreViewModel preview;
    private List<CouponModel> couponList;
    private List<CouponModel> unusableCouponList;
    /**
     * Saved invoice from INVOICE_SUCCESS, passed on to the invoice screen together with its type.
     */
    private PreViewModel.Invoice invoice;
    private RelativeLayout titleLayout;
    private RelativeLayout freeLayout;
    /**
     * A random int as text, made once at the end of initViews and sent with coupon pricing and
     * with every submit from this screen.
     */
    private String nonce = "";
    List<PreviewList> previewLists;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * True while the order note is shorter than 45 characters; the watcher in bindListeners keeps
     * it in step with each edit.
     */
    private boolean textValid = true;
    /**
     * Points to spend as text, set only to the switch default "1000" or to a wheel entry i*1000;
     * dividing by 100 gives yuan, so "1000" is worth 10.
     */
    private String scoreValue = "1000";
    /**
     * Yuan taken off by the last wheel choice; 0 means only the 1000-point default applies, and
     * every switch toggle resets it to 0.
     */
    private int scoreDeduction;
    /**
     * Preview total minus the chosen coupon; 0 stands for no coupon, which makes the points
     * handlers fall back to the shown text.
     */
    private double discountedTotal;
    /**
     * Server code from the preview that replaces orderParams at pay time for order types 1 and 3.
     */
    private String payCode;
    private String couponCode = "";
    /**
     * False until BILL_SELECT picks an invoice; while false, INVOICE_SUCCESS shows no invoice and
     * the invoice screen opens with type "0".
     */
    boolean invoiceEnabled = false;

    /**
     * Coupon selection state kept between visits to the coupon screen: handed out before opening
     * it and replaced by the COUPON_MAP and COUPON_BAGROUD_MAP replies.
     */
    private Map<String, Boolean> couponMap = new HashMap<>();
    private Map<String, Boolean> couponBackgroundMap = new HashMap<>();

    /**
     * Closes the screen on the positive dialog button and ignores every other button.
     */
    DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    ConfrimOrderActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Layout resource, network-check flag and content view id supplied to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_confrimorder;
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    /**
     * Step order matters: views are found before listeners are bound and before the recycler is
     * configured; the address request goes out first, then the item parameters are built, then the
     * preview for the order type and the invoice request, and last the goods area is filled and
     * the nonce made.
     */
    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "订单确认");
        detailLoader = new DetailLoader(this);
        detailLoader.show();
        Intent intent = getIntent();
        // Unchecked cast of the serialized cart list; a missing extra leaves cartGoods null, and
        // later calls on it assume it is set.
        cartGoods = (List<ShopCartModel.CartGoodsList>) intent.getSerializableExtra("buyInfo");
        orderType = intent.getIntExtra("type", 0);
        goodsId = intent.getStringExtra("id");
        // Private preferences store named "bill", opened here for this screen.
        billPrefs = getSharedPreferences("bill", Activity.MODE_PRIVATE);

        // Must run before bindListeners, which attaches listeners to the fields assigned here.
        findViews();
        bindListeners();
        // Address list request; ADDRESS_LIST_SUCCESS fills the default address and addressId.
        loadData();

        // Multi-item orders scroll horizontally in orderRecycler.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderRecycler.setLayoutManager(linearLayoutManager);
        StringBuffer stringBuffer = new StringBuffer();
        orderPayList = new ArrayList<>();
        orderJsonArray = new JSONArray();
        Log.d("cartModels--", cartGoods.toString());
        double total = 0;
        // A package order (type 3) sends one entry for goodsId with count 1, so goodsId must parse
        // as an int here.
        if (orderType == 3) {
            orderPay = new OrderPayModel(Integer.parseInt(goodsId), "", 1, "", "2");
            String json = new Gson().toJson(orderPay);
            orderJsonArray.put(json);
        } else {
            // Other types send one entry per cart line with goods id, cart line id, count and
            // activity id; total adds price times count, e.g. "12.50" times 2 adds 25.0.
            for (int i = 0; i < cartGoods.size(); i++) {
                int shopCount = cartGoods.get(i).getCount();
                orderPay = new OrderPayModel(cartGoods.get(i).getGoodsId(), cartGoods.get(i).getId() + "", shopCount, cartGoods.get(i).getActivityId() + "");
                String json = new Gson().toJson(orderPay);
                orderJsonArray.put(json);
                total = Double.parseDouble(cartGoods.get(i).getPrice()) * cartGoods.get(i).getCount() + total;
            }
        }
        // Each array element is a JSON string rather than an object, so the encoded text is a list
        // of quoted strings; Base64.DEFAULT also breaks long output into lines and ends with a
        // newline.
        orderParams = new String(Base64.encode(orderJsonArray.toString().getBytes(), Base64.DEFAULT));
        UserModel user = UserManager.getInstance().getUser();
        // Preview and invoice requests go out only for a logged-in user; an orderType outside 1 to
        // 3 gets no preview, so preview stays null.
        if (user != null) {
            // Type 1 previews by goodsId alone, type 2 by the encoded cart lines, type 3 by both,
            // with goodsId in the last slot.
            if (orderType == 1) {
                PreviewOrderEngine previewOrderEngine = new PreviewOrderEngine(getTag());
                previewOrderEngine.addParams(user.getDhsUserId() + "", "", goodsId, "");
                previewOrderEngine.execute();
            } else if (orderType == 2) {
                PreviewOrderEngine previewOrderEngine = new PreviewOrderEngine(getTag());
                previewOrderEngine.addParams(user.getDhsUserId() + "", orderParams, "", "");
                previewOrderEngine.execute();

            } else if (orderType == 3) {
                PreviewOrderEngine previewOrderEngine = new PreviewOrderEngine(getTag());
                previewOrderEngine.addParams(user.getDhsUserId() + "", orderParams, "", goodsId);
                previewOrderEngine.execute();
            }
            // Asks for the saved invoice details; INVOICE_SUCCESS handles the reply.
            loadCartPreview();
        }
        // One cart line is shown inline with image, name, spec and price; more lines switch to the
        // horizontal list with a total piece count.
        if (cartGoods.size() == 1) {
            Glide.with(getApplicationContext()).load(cartGoods.get(0).getGoodsImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(goodsImage);
            goodsNameText.setText(cartGoods.get(0).getGoodsName());
            goodsSpecText.setText(cartGoods.get(0).getGoodsSpec());
            String string = "¥ " + cartGoods.get(0).getPrice();
            // Over "¥ 12.50", firstIndex is 1 and point is 4, so [0,1) and [4,7) get text_size_12
            // and [1,4) gets text_size_14; the price text must contain a '.' for these ranges to
            // hold.
            int firstIndex = string.indexOf(" ");
            int point = string.indexOf(".");
            SpannableString spannableString = new SpannableString(string);
            AbsoluteSizeSpan absoluteFirst = new AbsoluteSizeSpan(goodsPriceText.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));
            spannableString.setSpan(absoluteFirst, 0, firstIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteInt = new AbsoluteSizeSpan(goodsPriceText.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.text_size_14));
            spannableString.setSpan(absoluteInt, firstIndex, point, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSecond = new AbsoluteSizeSpan(goodsPriceText.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));
            spannableString.setSpan(absoluteSecond, point, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            goodsPriceText.setText(spannableString);
            goodsPriceText.getPaint().setFakeBoldText(true);
        } else {
            orderRecycler.setVisibility(View.VISIBLE);
            goodsShowLayout.setVisibility(View.VISIBLE);
            onlyGoodsLayout.setVisibility(View.GONE);
            goodsAdapter = new ConfirmOrderAdapter(this, cartGoods);
            orderRecycler.setAdapter(goodsAdapter);
            // Sums quantities across lines, e.g. counts 2 and 3 show "共5件".
            int count = 0;
            for (int i = 0; i < cartGoods.size(); i++) {
                count = count + cartGoods.get(i).getCount();
            }
            goodsNumText.setText("共" + count + "件");
        }
        // Made after all initial requests; only coupon pricing and submission send it.
        Random random = new Random();
        nonce = random.nextInt() + "";
    }

    /**
     * Title-bar back asks for confirmation first; only the confirm button finishes, cancel just
     * closes the dialog.
     */
    @Override
    protected void onBackClick(View view) {

        // Custom layout inside a plain dialog; its button listeners are set after show().
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cancel_pay, null);
        dialog.setView(v);
        Button confrim = (Button) v.findViewById(R.id.confrimPay);
        Button cancel = (Button) v.findViewById(R.id.cancelPay);
        TextView tvTips = (TextView) v.findViewById(R.id.tvTips);
        tvTips.setText("你确定要取消订单吗？");
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfrimOrderActivity.this.finish();
            }
        });
    }

    /**
     * Requests the user's saved invoice details; BILL_SELECT calls it again once an invoice is
     * chosen, and the reply lands in INVOICE_SUCCESS.
     */
    private void loadCartPreview() {
        InvoiceEngine invoiceEngine = new InvoiceEngine(getTag());
        invoiceEngine.setUserId();
        invoiceEngine.execute();
    }

    /**
     * Finds the views, caps the order note at 45 characters and wires the points switch, which
     * rewrites the shown total.
     */
    private void findViews() {

        freeLayout = (RelativeLayout) findViewById(R.id.rlfree);
        titleLayout = (RelativeLayout) findViewById(R.id.re_title);
        favourableText = (TextView) findViewById(R.id.tvFavourable);
        activityFreeLayout = (RelativeLayout) findViewById(R.id.activityFree);
        activityFavourableText = (TextView) findViewById(R.id.activityFavourable);
        couponText = (TextView) findViewById(R.id.tvUserCoupon);
        scoreMoneyLayout = (RelativeLayout) findViewById(R.id.rlScoreMoney);
        scoreMoneyText = (TextView) findViewById(R.id.tvScoreMoney);
        useSelectText = (TextView) findViewById(R.id.tvUseSelect);
        goodsNumText = (TextView) findViewById(R.id.tvGoodsNumOrder);
        orderRecycler = (RecyclerView) findViewById(R.id.order_recyclerView);
        couponLayout = (RelativeLayout) findViewById(R.id.rtOrderCon);
        couponVoucherLayout = (RelativeLayout) findViewById(R.id.rtOrderConvon);
        scoreRowLayout = (RelativeLayout) findViewById(R.id.rtOrderScore);
        businessEdit = (EditText) findViewById(R.id.et_Bussiness);
        orderTypeText = (TextView) findViewById(R.id.tvOrderType);
        invoiceText = (TextView) findViewById(R.id.tvOrderCon);
        couponVoucherText = (TextView) findViewById(R.id.tvOrderConvon);
        canUseNumText = (TextView) findViewById(R.id.canUseNum);
        moneyText = (TextView) findViewById(R.id.tvOrderMoney);
        endMoneyText = (TextView) findViewById(R.id.tvOrderEndMoney);
        fareText = (TextView) findViewById(R.id.tvOrderFare);
        scoreText = (TextView) findViewById(R.id.tvOrderScore);
        payButton = (Button) findViewById(R.id.butOrderPay);
        addressLayout = (RelativeLayout) findViewById(R.id.address_order);
        nameText = (TextView) findViewById(R.id.tvOrderName);
        phoneText = (TextView) findViewById(R.id.tvOrderPhone);
        addressText = (TextView) findViewById(R.id.tvOrderAddress);
        goodsNameText = (TextView) findViewById(R.id.tvQuickName);
        goodsSpecText = (TextView) findViewById(R.id.tvQuickCommend);
        goodsPriceText = (TextView) findViewById(R.id.tvQuickPrice);
        goodsImage = (ImageView) findViewById(R.id.ivQuickBuy);
        addressEmptyLayout = (RelativeLayout) findViewById(R.id.address_gone);
        goodsShowLayout = (RelativeLayout) findViewById(R.id.goodsShow);
        onlyGoodsLayout = (RelativeLayout) findViewById(R.id.onlygoods);
        quickNumText = (TextView) findViewById(R.id.tvQuickNum);
        deleteImage = (ImageView) findViewById(R.id.ivDel);
        openSwitch = (Switch) findViewById(R.id.open);
        // With the filter at 45, the watcher's length >= 45 check fires exactly when the limit is
        // reached.
        businessEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});
        // Toggling rewrites the shown total in place: on applies the 1000-point default worth 10
        // yuan, off gives the points back or restores the coupon price.
        openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Resets the choice to the default each time points are turned on and marks points
                // as applied for the password check.
                if (isChecked) {
                    scoreMode = 0;//是否使用积分
                    scoreSpinner.setText("1000");
                    scoreValue = "1000";
                    scoreMoneyText.setText("-¥10.00");
                    useSelectText.setText("抵10元");
                    scoreLayout.setVisibility(View.VISIBLE);
                    scoreMoneyLayout.setVisibility(View.VISIBLE);
                    scoreApplied = 1;
                    if (scoreDeduction != 0) {
                        // substring(1) drops the "¥"; a remainder such as " 80.00" still parses
                        // because Double.parseDouble trims spaces.
                        if (!endMoneyText.getText().toString().trim().substring(1).equals("")) {
                            // An earlier wheel choice of 30 turns "¥ 80.00" into 80 + 30 - 10 =
                            // 100.00, swapping that choice for the default;
                            // Integer.parseInt("1000") / 100 is 10.
                            endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", Double.parseDouble(endMoneyText.getText()
                                    .toString().substring(1)) + scoreDeduction - Integer.parseInt(scoreValue) / 100));
                        }
                    } else {
                        // No earlier wheel choice: 80.00 - 10 shows "¥ 70.00".
                        if (!endMoneyText.getText().toString().trim().substring(1).equals("")) {
                            endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", Double.parseDouble(endMoneyText.getText()
                                    .toString().substring(1)) - Integer.parseInt(scoreValue) / 100));
                        }
                    }

                } else {
                    // Turning points off clears both the send flag and the applied flag and hides
                    // the points rows.
                    scoreMode = 1;
                    scoreApplied = 0;
                    scoreLayout.setVisibility(View.GONE);
                    scoreMoneyLayout.setVisibility(View.GONE);
                    // Without a coupon, scoreValue / 100 is added back, e.g. "1000" turns "¥
                    // 70.00" into 80.00; with a coupon the coupon price is shown directly.
                    if (discountedTotal == 0) {
                        if (!endMoneyText.getText().toString().trim().substring(1).equals("")) {
                            endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", (Integer.parseInt(scoreValue) / 100 + (Double.parseDouble(endMoneyText.getText().toString().substring(1))))));
                        }
                    } else {
                        endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", discountedTotal));
                    }
                }
                // Cleared on every toggle so the next switch-on does not add back an outdated
                // wheel choice.
                scoreDeduction = 0;
            }
        });
        // Assigned after the switch listener that uses them, which works because that listener
        // only runs on a later toggle.
        scoreLayout = (LinearLayout) findViewById(R.id.liscore);
        scoreSpinner = (TextView) findViewById(R.id.spinner);
        // Looks up the same view as the earlier assignment in this method.
        scoreText = (TextView) findViewById(R.id.tvOrderScore);
        activityNameText = (TextView) findViewById(R.id.tvActivityName);
    }

    /**
     * Sends taps on the listed rows and texts to onClick and watches the order note.
     */
    private void bindListeners() {
        couponLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addressEmptyLayout.setOnClickListener(this);
        goodsShowLayout.setOnClickListener(this);
        couponVoucherLayout.setOnClickListener(this);
        useSelectText.setOnClickListener(this);
        goodsNumText.setOnClickListener(this);
        onlyGoodsLayout.setOnClickListener(this);
        scoreText.setOnClickListener(this);
        // At 45 characters the toast appears and textValid turns false; the delete icon shows for
        // any non-empty note and empties it when tapped.
        businessEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (businessEdit.getText().toString().length() >= 45) {
                    showToast("输入的内容不能超过45个字");
                    textValid = false;
                } else {
                    textValid = true;
                }
                if (businessEdit.getText().toString().length() > 0) {
                    deleteImage.setVisibility(View.VISIBLE);
                    // A fresh click listener is set on each edit and replaces the previous one.
                    deleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            businessEdit.setText("");
                        }
                    });
                } else {
                    deleteImage.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Asks OtherContentEngine for content type "1", the same request that tapping the points
     * summary makes.
     */
    public void requestPointsInfo() {
        OtherContentEngine otherContentEngine = new OtherContentEngine(getTag());
        otherContentEngine.setContentType("1");
        otherContentEngine.execute();
    }


    /**
     * Only replies tagged for this screen enter the switch, so requests from other screens are
     * ignored; BALANCE_SUCCESS further down is checked for any tag.
     */
    @Override
    public void onEventMainThread(final DataEvent event) {
        if (event.message.equals(getTag())) {
            // Any tagged reply ends the loading state, including types the switch does not handle.
            detailLoader.dismiss();
            switch (event.type) {
                case CONFRIM_FAILURE:
                    detailLoader.dismiss();
                    break;
                // A successful submit opens payment, tells other screens to clear cart selection
                // and refresh the count, then closes; a refused submit shows the server message
                // and stays on this screen.
                case CONFRIM_SUCCESS:
                    ConfrimOrderModel orderModel = (ConfrimOrderModel) event.data;
                    if (orderModel.success) {
                        ActivityNavigator.getInstance().openPaymentWithOrder(ConfrimOrderActivity.this, orderModel, 2);
                        EventBus.getDefault()
                                .post(new ClickEvent(ClickEvent.Type.CLEAR_SHOP_CART_SELECT_STATE, null,
                                        null));
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADD_NUM, null, null));
                        finish();
                    } else {
                        ToastUtils.show(getApplicationContext(), orderModel.getMesage(),
                                Toast.LENGTH_SHORT);
                    }
                    break;
                case PREVIEW_SUCCESS:
                    // Coupon count and availability come from the preview; a null list marks
                    // coupons unusable and hides the count.
                    preview = (PreViewModel) event.data;

                    couponList = preview.couponModels;
                    if (couponList != null) {
                        canUseNumText.setVisibility(View.VISIBLE);
                        canUseNumText.setText(couponList.size() + "张可用");
                        couponVoucherText.setText("未使用");
                    } else {
                        canUseNumText.setVisibility(View.INVISIBLE);
                        couponVoucherText.setText("不可用");
                    }
                    unusableCouponList = preview.notCouponModels;
                    favourableText.setTextColor(Color.RED);

                    // Compared as text, so only exactly "0.00" hides the activity discount row.
                    if (preview.getActivityDiscountPrice().equals("0.00")) {
                        activityFreeLayout.setVisibility(View.GONE);
                    } else {
                        activityFreeLayout.setVisibility(View.VISIBLE);
                    }
                    // Package orders override that visibility with the package discount and their
                    // own label.
                    if (orderType == 3) {
                        if (preview.getPackageDiscountPrice().equals("0.00")) {
                            activityFreeLayout.setVisibility(View.GONE);
                        } else {
                            activityFreeLayout.setVisibility(View.VISIBLE);
                        }
                        activityNameText.setText("套餐优惠");
                        activityFavourableText.setText("-¥" + preview.getPackageDiscountPrice());
                    } else {
                        activityFavourableText.setText("-¥" + preview.getActivityDiscountPrice());
                    }
                    // endMoneyText starts as "¥" plus the server total with no space; every later
                    // parse drops just the first character.
                    moneyText.setText("¥" + preview.getTotalAmountBefor());
                    fareText.setText("+¥" + preview.getFreight());
                    endMoneyText.setText("¥" + preview.getTotalAmount());
                    // Points are requested only after a preview because USERINFO_SUCCESS reads
                    // zyTotal and the shown total, both set in this case.
                    UserModel userModelPoints = UserManager.getInstance().getUser();
                    UserInfoEngine userInfoEngine = new UserInfoEngine(getTag());
                    userInfoEngine.setParams(userModelPoints.getDhsUserId() + "", userModelPoints.getMemeberId() + "");
                    userInfoEngine.execute();
                    zyTotal = preview.getZyTotalAmount();
                    // A preview that forbids points disables the switch; otherwise taps on it also
                    // reach onClick.
                    if (preview.getIsUseScore() == 0) {
                        openSwitch.setOnClickListener(null);
                        openSwitch.setEnabled(false);
                    } else {
                        openSwitch.setOnClickListener(this);
                        openSwitch.setEnabled(true);
                    }
                    // Kept for types 1 and 3, whose submit sends this code instead of the item
                    // list.
                    payCode = preview.getCode();
                    break;
                // A null list, an empty list and a list without a default address all show the
                // empty-address prompt and leave addressId unchanged.
                case ADDRESS_LIST_SUCCESS:
                    detailLoader.dismiss();
                    ArrayList<AddressModel> models = (ArrayList<AddressModel>) event.data;
                    if (models == null) {
                        addressEmptyLayout.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.GONE);
                    } else {
                        addressEmptyLayout.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.VISIBLE);
                        boolean isDefaultAddress = false;
                        // Only the first default address is used; the loop stops there.
                        for (int i = 0; i < models.size(); i++) {
                            if (models.get(i).getIsDefault() == 1) {
                                phoneText.setText(models.get(i).getPhone());
                                nameText.setText(models.get(i).getMemberName());
                                String string = models.get(i).getAreas();

                                // Two carriage returns separate the area from the street address.
                                addressText.setText(string + "\r\r" + models.get(i).getDetailAddress());
                                addressId = models.get(i).getId();
                                isDefaultAddress = true;
                                break;
                            }
                        }
                        if (!isDefaultAddress) {
                            addressEmptyLayout.setVisibility(View.VISIBLE);
                            addressLayout.setVisibility(View.GONE);
                        }
                        // A loaded default address is always a delivery address, so the submit
                        // uses the addressId slot.
                        addressType = 2;
                    }
                    break;
                // The server's invoice type is used only after the user chose an invoice; "1" to
                // "3" set invoiceType 1 with a label, while "0" or anything else means no invoice.
                case INVOICE_SUCCESS:
                    invoice = (PreViewModel.Invoice) event.data;
                    String invoiceTypeString;
                    if (invoiceEnabled) {
                        invoiceTypeString = invoice.getType();
                    } else {
                        invoiceTypeString = "0";
                    }
                    if (invoiceTypeString.equals("0")) {
                        invoiceType = 0;
                        invoiceText.setText("不开发票");
                    } else if (invoiceTypeString.equals("1")) {
                        invoiceType = 1;
                        invoiceText.setText("明细-个人");
                    } else if (invoiceTypeString.equals("2")) {
                        invoiceType = 1;
                        invoiceText.setText("增值税普票");
                    } else if (invoiceTypeString.equals("3")) {
                        invoiceType = 1;
                        invoiceText.setText("增值税专票");
                    } else {
                        invoiceType = 0;
                        invoiceText.setText("不开发票");
                    }

                    break;
                case INVOICE_FAILURE:
                    detailLoader.dismiss();
                    break;
                // Builds the points choices in steps of 1000, capped at half of zyTotal at 100
                // points per yuan.
                case USERINFO_SUCCESS:
                    String string1 = ((UserInfoModel) event.data).getScore();
                    int scoreTemp = Integer.parseInt(string1);
                    // scoreTemp / 1000 is integer division, so 3500 points give 3.
                    int tempFive = (int) Math.ceil(scoreTemp / 1000);
                    int tempSix;
                    List<String> strings = new ArrayList<>();
                    // Snapshot of the shown total; without a coupon, the wheel subtracts from this
                    // snapshot rather than from the current text.
                    String money = endMoneyText.getText().toString().substring(1);
                    // Score 3500 with zyTotal "100": compareData 5000 >= 3500 gives
                    // ["1000","2000","3000"]; with zyTotal "40": compareData 2000 < 3500, floor
                    // gives 2 and ["1000","2000"].
                    double compareData = Double.parseDouble(zyTotal) * 100 / 2;
                    if (compareData >= scoreTemp) {

                        for (int i = 1; i <= tempFive; i++) {
                            strings.add(i * 1000 + "");
                        }
                    } else {

                        tempSix = (int) Math.floor(compareData / 1000);

                        strings.clear();
                        for (int i = 1; i <= tempSix; i++) {

                            strings.add(i * 1000 + "");
                        }
                    }
                    // Each USERINFO_SUCCESS replaces this listener, so the wheel shows the latest
                    // list and snapshot.
                    scoreSpinner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wheel_view, null);
                            final WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheel_view_wv);
                            wheelView.setOffset(2);
                            wheelView.setItems(strings);
                            wheelView.setSeletion(3);
                            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {
                                    scoreSpinner.setText(item);
                                    scoreValue = item;
                                    scoreDeduction = Integer.parseInt(scoreValue) / 100;
                                    useSelectText.setText("抵" + scoreDeduction + "元");
                                    scoreMoneyText.setText("-¥" + scoreDeduction);
                                    if (discountedTotal == 0) {
                                        double money1 = Double.parseDouble(money);
                                        endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", (money1 - scoreDeduction)));
                                    } else {
                                        endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", (discountedTotal - scoreDeduction)));
                                    }
                                }
                            });
                            AlertDialog.Builder popDialog = new AlertDialog.Builder(ConfrimOrderActivity.this).setTitle("积分")
                                    .setView(contentView)
                                    .setPositiveButton("确定", null);
                            popDialog.show();
                        }
                    });

                    // The switch appears only with at least 1000 points and a zyTotal of at least
                    // 20; both branches then build a list of at least one entry, since 20 gives
                    // compareData 1000, so strings.get below stays in range.
                    if (scoreTemp >= 1000) {
                        if (Double.parseDouble(zyTotal) >= 20) {
                            openSwitch.setVisibility(View.VISIBLE);
                            tempFive = tempFive * 1000;
                            // A list of three entries shows 3000 usable points worth 3 × 10 = 30
                            // yuan.
                            scoreText.setText("共" + string1 + "积分,可用" + strings.get(strings.size() - 1) + "积分," + "抵" + strings.size() * 10 + "元");

                        } else {
                            // If the switch was on, unchecking it here fires its listener, which
                            // puts the points back into the total.
                            openSwitch.setChecked(false);
                            openSwitch.setVisibility(View.GONE);
                        }
                    } else {
                        openSwitch.setVisibility(View.GONE);
                        scoreText.setText("共" + string1 + "积分,满1000可用");
                    }
                    break;
                // Shows the returned content in the tip popup near the title bar.
                case DETAILFP_SUCCESS:
                    DetailModel detailFp = (DetailModel) event.data;
                    if (detailFp.isSuccess()) {
                        showTipPopup(titleLayout, ConfrimOrderActivity.this, detailFp.getContent());
                    }
                    break;

                // list[0] is the coupon discount and list[1] the part taken off zyTotal, e.g.
                // total 100.00 and discount 15 give discountedTotal 85.00, and zyTotal becomes
                // text such as "85.0".
                case SELECTCOUPON_SUCCESS:
                    List<String> list = (List<String>) event.data;
                    String string = list.get(0);
                    freeLayout.setVisibility(View.VISIBLE);
                    couponApplied = 1;

                    double totalAmount = Double.parseDouble(preview.getTotalAmount());
                    double couponDiscount = Double.parseDouble(string);
                    discountedTotal = totalAmount - couponDiscount;
                    zyTotal = Double.parseDouble(preview.getZyTotalAmount())
                            - Double.parseDouble(list.get(1)) + "";

                    endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", discountedTotal));

                    String formatedCoupon = String.format(Locale.getDefault(), "-¥%.2f", couponDiscount);
                    // A zero discount hides the saving row, and further down it resets the coupon
                    // row to unused with couponApplied 0.
                    if (formatedCoupon.equals("-¥0.00")) {
                        freeLayout.setVisibility(View.GONE);
                    } else {
                        freeLayout.setVisibility(View.VISIBLE);
                        favourableText.setText(String.format(Locale.getDefault(), "-¥%.2f", couponDiscount));
                    }
                    // With points on, a wheel choice is taken off the new total unless that would
                    // go below zero, in which case the switch is unchecked; without a wheel choice
                    // the 10-yuan default is applied.
                    if (openSwitch.isChecked()) {
                        if (scoreDeduction != 0) {

                            useSelectText.setText("抵" + scoreDeduction + "元");
                            scoreMoneyText.setText("-¥" + scoreDeduction);
                            double money2 = Double.parseDouble(endMoneyText.getText().toString().substring(1));

                            if (money2 - scoreDeduction >= 0) {
                                endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", (money2 - scoreDeduction)));

                            } else {
                                openSwitch.setChecked(false);
                            }
                        } else {
                            scoreMode = 0;//是否使用积分
                            scoreMoneyText.setText("-¥10.00");
                            useSelectText.setText("抵10元");
                            scoreLayout.setVisibility(View.VISIBLE);
                            scoreMoneyLayout.setVisibility(View.VISIBLE);
                            scoreApplied = 1;
                            endMoneyText.setText(String.format(Locale.getDefault(), "¥ %.2f", (Double.parseDouble(endMoneyText.getText().toString().substring(1)) - Integer.parseInt(scoreValue) / 100)));
                        }
                    }
                    if (string != null) {
                        if (!formatedCoupon.equals("-¥0.00")) {
                            couponVoucherText.setTextColor(Color.parseColor("#E53935"));
                            couponVoucherText.setText(String.format(Locale.getDefault(), "-¥%.2f", couponDiscount));
                        } else {
                            couponVoucherText.setTextColor(Color.parseColor("#000000"));
                            couponVoucherText.setText("未使用");
                            couponApplied = 0;
                        }
                    }
                    // Points are fetched again because zyTotal changed and it caps the choices.
                    UserModel userModelPoints1 = UserManager.getInstance().getUser();
                    UserInfoEngine userInfoEngine1 = new UserInfoEngine(getTag());
                    userInfoEngine1.setParams(userModelPoints1.getDhsUserId() + "", userModelPoints1.getMemeberId() + "");
                    userInfoEngine1.execute();
                    break;

                // The password was accepted; the order is built the same way as on the direct pay
                // path in onClick.
                case YZPASS_SUCCESS:
                    UserModel userModel = (UserModel) event.data;
                    if (userModel.isSuccess()) {
                        SubmitOrderEngine submitOrderEngine = new SubmitOrderEngine(getTag());
                        UserModel user = UserManager.getInstance().getUser();
                        // Passes when orderParams and addressId are non-empty, because addressType
                        // as text is never empty; the & operator evaluates every operand.
                        boolean isValid = (!(addressType + "").equals("") & !orderParams.equals("")) & !addressId.equals("");
                        if (isValid) {
                            // Argument pattern: addressType 2 sends addressId as a delivery
                            // address, otherwise it goes in the next slot with the shown name and
                            // phone; scoreMode 1 sends 1 and no points, 0 sends 0 and scoreValue;
                            // type 3 adds goodsId.
                            if (scoreMode == 1) {
                                if (addressType == 2) {
                                    if (orderType == 3) {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 1,
                                                "", "1", "", "", goodsId, nonce);
                                    } else {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 1,
                                                "", "1", "", "", "", nonce);
                                    }

                                } else {
                                    if (orderType == 3) {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 1,
                                                "", "1", nameText.getText().toString(), phoneText.getText().toString(), goodsId, nonce);
                                    } else {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 1,
                                                "", "1", nameText.getText().toString(), phoneText.getText().toString(), "", nonce);
                                    }

                                }
                            } else {
                                if (addressType == 2) {
                                    if (orderType == 3) {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 0,
                                                scoreValue, "1", "", "", goodsId, nonce);
                                    } else {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 0,
                                                scoreValue, "1", "", "", "", nonce);
                                    }
                                } else {
                                    if (orderType == 3) {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 0,
                                                scoreValue, "1", nameText.getText().toString(), phoneText.getText().toString(), goodsId, nonce);
                                    } else {
                                        submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 0,
                                                scoreValue, "1", nameText.getText().toString(), phoneText.getText().toString(), "", nonce);
                                    }
                                }
                            }
                            submitOrderEngine.execute();
                        } else {
                            showToast("订单信息有误");
                        }
                    } else {
                        // A rejected password shows the server message and submits nothing.
                        showToast(userModel.getMessage());
                    }
                    break;
            }
        }
        // Closes the screen on a balance success from any sender.
        if (event.type == DataEvent.Type.BALANCE_SUCCESS) {
            finish();
        }
    }

    /**
     * Choices posted by other screens; there is no tag check, so the latest event of each type
     * wins.
     */
    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            // "不开发票" clears the invoice at once; any other label turns invoices on and re-requests
            // the saved invoice, and invoiceType is set when that reply arrives.
            case BILL_SELECT:
                billType = (String) event.data;
                if (billType.equals("不开发票")) {
                    invoiceText.setText(billType);
                    invoiceType = 0;
                    invoiceEnabled = false;
                } else {
                    invoiceEnabled = true;
                    loadCartPreview();
                    invoiceType = 0;
                }
                break;
            case ADDRESS_SELECT:
            case SAVE_ADDRESS_OF_ORDER:
                selectedAddress = (AddressModel) event.data;
                if (selectedAddress != null) {
                    // A default address gets the marker icon beside the phone; otherwise the side
                    // icons are cleared.
                    if (selectedAddress.getIsDefault() == 1) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.moren);
                        phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        phoneText.setCompoundDrawables(null, null, null, null);
                    }
                    phoneText.setText(selectedAddress.getPhone());
                    nameText.setText(selectedAddress.getMemberName());
                    addressText.setText(String.format("%s %s", selectedAddress.getAreas(), selectedAddress.getDetailAddress()));
                    addressId = selectedAddress.getId();
                    addressLayout.setVisibility(View.VISIBLE);
                    addressEmptyLayout.setVisibility(View.GONE);
                    // A chosen address always switches back to delivery, even after a shop was
                    // picked.
                    addressType = 2;
                }
                break;
            // Picking a shop sets addressType 1, so the shop id, name and phone shown here are
            // what the submit sends.
            case SHOP_CLICK:
                ShopModel shopModel = (ShopModel) event.data;
                phoneText.setText(shopModel.getPhone());
                nameText.setText(shopModel.getName());
                addressText.setText(shopModel.getAddress());
                addressId = String.valueOf(shopModel.getId());
                addressType = 1;
                break;
            case COUPON_MESSAGE:
                String con = (String) event.data;
                if (con == null || con.equals("")) {
                    couponText.setVisibility(View.GONE);
                } else {
                    couponText.setVisibility(View.VISIBLE);
                    couponText.setText(con);
                }
                break;
            // An empty code drops the coupon and restores the preview amounts; any other code asks
            // the server to price it, and SELECTCOUPON_SUCCESS handles the answer.
            case COUPON_CLICK:
                couponCode = ((String) event.data);
                Log.e("优惠券", couponCode);
                if (couponCode.equals("")) {
                    couponApplied = 0;
                    discountedTotal = 0;
                    if (Double.parseDouble(preview.getActivityDiscountPrice()) == 0) {
                        freeLayout.setVisibility(View.GONE);
                    } else {
                        freeLayout.setVisibility(View.VISIBLE);
                    }
                    favourableText.setText("-¥" + preview.getActivityDiscountPrice());
                    moneyText.setText("¥" + preview.getTotalAmountBefor());
                    fareText.setText("+¥" + preview.getFreight());
                    endMoneyText.setText("¥" + preview.getTotalAmount());
                } else {
                    SelectCouponEngine selectCouponEngine = new SelectCouponEngine(getTag());
                    UserModel user = UserManager.getInstance().getUser();
                    selectCouponEngine.requestSelectCoupon(orderParams, user.getDhsUserId() + "", couponCode, nonce);
                    selectCouponEngine.execute();
                }
                break;

            // Stored so the next visit to the coupon screen starts from the same selection.
            case COUPON_MAP:
                couponMap = (Map<String, Boolean>) event.data;
                break;
            case COUPON_BAGROUD_MAP:
                couponBackgroundMap = (Map<String, Boolean>) event.data;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.butOrderPay:
                // A coupon or points in use requires the login password first; otherwise the order
                // is submitted straight away.
                if (couponApplied == 1 || scoreApplied == 1) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    final android.support.v7.app.AlertDialog dialog = builder.create();
                    View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alertdialog_pay, null);
                    dialog.setView(v);
                    dialog.show();
                    Button confrim = (Button) v.findViewById(R.id.confrimPay);
                    Button cancel = (Button) v.findViewById(R.id.cancelPay);
                    final EditText editText = (EditText) v.findViewById(R.id.editloginpw);
                    final TextView tvpills = (TextView) v.findViewById(R.id.tvpw);
                    TextView tvForgetpass = (TextView) v.findViewById(R.id.tvForgetpass);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // The hint stays visible only while the password box is empty.
                            if (editText.getText().toString().equals("")) {
                                tvpills.setVisibility(View.VISIBLE);
                            } else {
                                tvpills.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    tvForgetpass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.getInstance().openFindPass(ConfrimOrderActivity.this);
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            dialog.dismiss();
                        }
                    });

                    confrim.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            final UserModel user = UserManager.getInstance().getUser();
                            // The trimmed password is sent as its MD5 hex.
                            String yzPass = ConfrimOrderActivity.md5(editText.getText().toString().trim());
                            // Set before the check so that YZPASS_SUCCESS submits the preview code
                            // for types 1 and 3.
                            if (orderType == 1 || orderType == 3) {
                                orderParams = payCode;
                            }
                            PasswordCheckEngine passwordCheckEngine = new PasswordCheckEngine(getTag());
                            passwordCheckEngine.setCredentials(user.getDhsUserId() + "", yzPass);
                            passwordCheckEngine.execute();
                            dialog.dismiss();
                        }
                    });
                } else {
                    if (orderType == 1 || orderType == 3) {
                        orderParams = payCode;
                    }
                    SubmitOrderEngine submitOrderEngine = new SubmitOrderEngine(getTag());
                    UserModel user = UserManager.getInstance().getUser();
                    // Same validity test as in YZPASS_SUCCESS; empty parameters or a missing
                    // address show the address prompt.
                    boolean isValid = (!(addressType + "").equals("") & !orderParams.equals("")) & !addressId.equals("");
                    if (isValid) {
                        if (scoreMode == 1) {
                            if (addressType == 2) {
                                if (orderType == 3) {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 1,
                                            "", "1", "", "", goodsId, nonce);
                                } else {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 1,
                                            "", "1", "", "", "", nonce);
                                }

                            } else {
                                if (orderType == 3) {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 1,
                                            "", "1", nameText.getText().toString(), phoneText.getText().toString(), goodsId, nonce);
                                } else {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 1,
                                            "", "1", nameText.getText().toString(), phoneText.getText().toString(), "", nonce);
                                }

                            }
                        } else {
                            if (addressType == 2) {
                                if (orderType == 3) {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 0,
                                            scoreValue, "1", "", "", goodsId, nonce);
                                } else {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", 2, orderParams, addressId, "", businessEdit.getText().toString(), invoiceType, 0,
                                            scoreValue, "1", "", "", "", nonce);
                                }

                            } else {
                                if (orderType == 3) {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 0,
                                            scoreValue, "1", nameText.getText().toString(), phoneText.getText().toString(), goodsId, nonce);
                                } else {
                                    submitOrderEngine.setOrderParams(user.getDhsUserId() + "", addressType, orderParams, "", addressId, businessEdit.getText().toString(), invoiceType, 0,
                                            scoreValue, "1", nameText.getText().toString(), phoneText.getText().toString(), "", nonce);
                                }
                            }
                        }
                        submitOrderEngine.execute();
                    } else {
                        showToast("请选择收货地址");
                    }
                }
                break;
            case R.id.address_order:
            case R.id.address_gone:
                ActivityNavigator.getInstance().openOrderAddressManager(this);
                // Posted as sticky so the address screen can still read the current addressId
                // after it starts.
                EventBus.getDefault().postSticky(new DataEvent(DataEvent.Type.SELECT_ID_TYPE, "id", addressId));
                break;
            case R.id.rtOrderCon:
                // The invoice screen gets the saved type once invoices are on, and "0" otherwise.
                if (invoiceEnabled) {
                    ActivityNavigator.getInstance().openBill(ConfrimOrderActivity.this, invoice.getType(), invoice);
                } else {
                    ActivityNavigator.getInstance().openBill(ConfrimOrderActivity.this, "0", invoice);
                }
                break;
            case R.id.rtOrderConvon:
                // Coupon state is handed over through both the static fields and events before the
                // coupon screen opens.
                CouponSelectFragment.couponMap = couponMap;
                CouponSelectFragment.bagroundMap = couponBackgroundMap;
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COUPON_MAP_PASS, null, couponMap));
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COUPON_BAGROUD_MAP_PASS, null, couponBackgroundMap));
                ActivityNavigator.getInstance().openOrderCoupon(ConfrimOrderActivity.this, preview);
                break;
            case R.id.tvGoodsNumOrder:
                ActivityNavigator.getInstance().openGoodsOrderList(this, cartGoods);
                break;
            case R.id.tvOrderScore:
                // Same request as requestPointsInfo.
                OtherContentEngine otherContentEngine = new OtherContentEngine(getTag());
                otherContentEngine.setContentType("1");
                otherContentEngine.execute();

                break;
            case R.id.tvUseSelect:
                requestPointsInfo();
                break;
            case R.id.goodsShow:
                ActivityNavigator.getInstance().openOrderGoodsList(this, cartGoods);
                break;
            case R.id.onlygoods:
                // Opens the detail page of the single item shown inline.
                ActivityNavigator.getInstance().openProductDetail(this, cartGoods.get(0).getGoodsId() + "", 2);
                break;
        }
    }

    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes, 32 characters for any input: bytes under
     * 0x10 get a leading 0, so 0x0a becomes "0a"; a missing algorithm or charset is rethrown
     * unchecked.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Requests the user's address list, answered by ADDRESS_LIST_SUCCESS; getUser() is
     * dereferenced here, so a user must be logged in.
     */
    @Override
    protected void loadData() {
        AddressListEngine engine = new AddressListEngine(getTag());
        engine.setUserId(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
        engine.execute();
    }

    /**
     * The hardware back key shows the same cancel dialog as the title bar and returns true, so the
     * default back handling does not close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cancel_pay, null);
            dialog.setView(v);
            Button confrim = (Button) v.findViewById(R.id.confrimPay);
            Button cancel = (Button) v.findViewById(R.id.cancelPay);
            TextView tvTips = (TextView) v.findViewById(R.id.tvTips);
            tvTips.setText("你确定要取消订单吗？");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfrimOrderActivity.this.finish();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*优惠信息显示*/
    @TargetApi(19)
    private void showTipPopup(View parent, Context context, String content) {
        // The popup is inflated once and reused; each call refreshes its text and listeners, shows
        // it full-screen over a translucent backdrop, and closes it on a tap on the backdrop
        // layout or the button; the gravity overload of showAsDropDown requires API 19.
        if (popupWindow == null) {
            popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_patrol_sm, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        popupWindow.showAsDropDown(parent, 0, -200, Gravity.CENTER_VERTICAL);
        TextView tvKnow = (TextView) popupView.findViewById(R.id.tvKnow);
        TextView tvContent = (TextView) popupView.findViewById(R.id.tvContent);
        tvContent.setText(content);
        popupView.findViewById(R.id.layoutActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

}
