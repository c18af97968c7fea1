/*
 * Pays a shop order, a phone or flow top-up, or a wallet top-up. initViews reads the amount,
 * order, pay type and account from the intent. Balance payment calls one of two balance engines
 * and opens a finish screen on success. WeChat payment first fetches a prepay id from one of three
 * engines. It then stores the payment's parameters in the static WXPayEntryActivity.payParams and
 * sends a PayReq. Replies arrive as DataEvents whose message equals this screen's tag.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AccountModel;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.net.BalancePayEngine;
import com.garralia.webview.net.BalancePayEngine2;
import com.garralia.webview.net.RechargeWxpayScanPayEngine;
import com.garralia.webview.net.WeixinPrepayEngine;
import com.garralia.webview.net.WxpayAppPayEngine;
import com.garralia.webview.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 支付：商城订单、话费/流量充值用余额或微信支付，余额充值只用微信支付
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private TextView moneyText;
    private TextView balancePayText;
    private TextView weixinPayText;

    private String money;
    /**
     * When this is null, the wallet top-up path through accountModel is used instead.
     */
    private ConfrimOrderModel orderModel;
    /**
     * 1 话费充值, 2 商城订单, 3 流量充值
     */
    private int payType;
    private AccountModel accountModel;
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "支付订单");
        money = getIntent().getStringExtra("money");
        orderModel = (ConfrimOrderModel) getIntent().getSerializableExtra("info");
        // Is 0 when the extra is missing; 0 takes the same branches as any type other than 2.
        payType = getIntent().getIntExtra("type", 0);
        accountModel = (AccountModel) getIntent().getSerializableExtra("accountModel");
        // The order is checked first, so when both models are passed the order's amount wins over
        // the account's and over the "money" extra.
        if (orderModel != null) {
            money = orderModel.getMoney();
        } else if (accountModel != null) {
            // Formats to two decimals, e.g. 50 becomes "50.00". String.format uses the default
            // locale, so the decimal separator follows it.
            money = String.format("%.2f", accountModel.getMoney());
        }
        bindViews();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void loadData() {

    }

    private void bindViews() {
        moneyText = (TextView) findViewById(R.id.tvPayMoney);
        balancePayText = (TextView) findViewById(R.id.tvBalancePay);
        weixinPayText = (TextView) findViewById(R.id.tvWeixinPay);
        moneyText.setText("¥" + money);
        // 余额充值不能再用余额支付
        if (accountModel != null) {
            balancePayText.setVisibility(View.GONE);
        }
        balancePayText.setOnClickListener(this);
        weixinPayText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBalancePay:
                payByBalance();
                break;
            case R.id.tvWeixinPay:
                payByWeixin();
                break;
        }
    }

    /**
     * 余额支付：商城订单按订单id，充值单按idCipher
     */
    private void payByBalance() {
        // Balance payment needs an order; without one the tap does nothing.
        if (orderModel == null) {
            return;
        }
        String userId = String.valueOf(UserManager.getInstance().getUser().getDhsUserId());
        showLoading("正在支付...");
        // Shop orders (type 2) pay by order id and merged pay sn; every other type pays by the
        // order's cipher id.
        if (payType == 2) {
            BalancePayEngine2 engine = new BalancePayEngine2(getTag());
            engine.setBalancePayParams(userId, orderModel.getId(), orderModel.getMergePaySn());
            engine.execute();
        } else {
            BalancePayEngine engine = new BalancePayEngine(getTag());
            engine.setPayParams(userId, orderModel.getIdCiper());
            engine.execute();
        }
    }

    /**
     * 微信支付：先向服务器取prepayId
     */
    private void payByWeixin() {
        if (orderModel != null) {
            showLoading("正在支付...");
            // Shop orders get their prepay id by order id and merged pay sn, and top-ups by trade
            // number. A wallet top-up, further down, uses the account's sn.
            if (payType == 2) {
                WxpayAppPayEngine engine = new WxpayAppPayEngine(getTag());
                engine.setOrderParams(orderModel.getId(), orderModel.getMergePaySn());
                engine.execute();
            } else {
                WeixinPrepayEngine engine = new WeixinPrepayEngine(getTag());
                engine.setCode(orderModel.getTradeNo());
                engine.execute();
            }
        } else if (accountModel != null) {
            showLoading("正在支付...");
            RechargeWxpayScanPayEngine engine = new RechargeWxpayScanPayEngine(getTag());
            engine.setCode(accountModel.getSn());
            engine.execute();
        }
    }

    /**
     * 余额支付成功：流量充值到充流量结果，商城订单和话费充值到支付完成
     */
    private void openFinish() {
        // The last argument is "1" for flow and shop orders and "2" for phone top-ups. orderModel
        // is non-null here because only a balance reply leads to this method, and payByBalance
        // needs an order.
        if (payType == 3) {
            ActivityNavigator.getInstance().openFlowFinish(this, money, orderModel.getId(), "1");
        } else if (payType == 2) {
            ActivityNavigator.getInstance().openPayFinish(this, money, orderModel.getId(), "1");
        } else {
            ActivityNavigator.getInstance().openPayFinish(this, money, orderModel.getId(), "2");
        }
        finish();
    }

    /**
     * 调起微信支付，结果由WXPayEntryActivity按payParams(金额, id, 类型)处理
     */
    private void sendWeixinPay(String prepayId) {
        if (orderModel != null) {
            // payParams is static so that WXPayEntryActivity, which the SDK starts separately, can
            // read the amount, id and type. For example, a shop order gives [money, order id,
            // "2"].
            WXPayEntryActivity.payParams = Arrays.asList(money, orderModel.getId(), String.valueOf(payType));
        } else {
            // 钱包充值
            WXPayEntryActivity.payParams = Arrays.asList(money, String.valueOf(accountModel.getId()), "2");
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.prepayId = prepayId;
        // "Sign=WXPay" is the fixed package value the SDK uses for app payments.
        req.packageValue = "Sign=WXPay";
        wxApi.sendReq(req);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            // Every tagged reply hides the dialog that either pay method showed.
            hideLoading();
            switch (event.type) {
                case BALANCE_SUCCESS:
                case BALANCEPHONE_SUCCESS:
                    // Balance replies carry a list. Element 0 is a Boolean success flag, and
                    // element 1 is the message shown when that flag is false.
                    List<Object> result = (List<Object>) event.data;
                    if ((Boolean) result.get(0)) {
                        openFinish();
                    } else {
                        showToast((String) result.get(1));
                    }
                    break;
                case WEIXIN_PAY_SUCCESS:
                    // event.data here is the prepay id from the server.
                    sendWeixinPay((String) event.data);
                    break;
                case BALANCE_FAILURE:
                case BALANCEPHONE_FAILURE:
                case WEIXIN_PAY_FAILURE:
                    showToast(event.data.toString());
                    break;
                default:
                    break;
            }
        }
    }
}
