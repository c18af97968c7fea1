/*
 * Takes a recharge amount and sends it with the current user id to create a recharge order. On
 * success it turns the reply into an AccountModel, opens the payment screen with it and closes
 * itself. Replies are matched by this screen's tag, and every matching reply hides the loading
 * dialog.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AccountModel;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.net.RechargeEngine;

/**
 * 余额充值：输入金额生成充值单，再去支付
 */
public class AccountPayActivity extends BaseActivity implements View.OnClickListener {

    private EditText moneyEdit;
    private TextView confirmText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_pay;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "余额充值");
        moneyEdit = (EditText) findViewById(R.id.etMoney);
        confirmText = (TextView) findViewById(R.id.tvConfirm);
        confirmText.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                String amount = moneyEdit.getText().toString().trim();
                // Only empty input is rejected here; the trimmed text is sent as typed, with no
                // numeric check.
                if (amount.equals("")) {
                    showToast("请输入充值金额");
                } else {
                    showLoading("正在提交...");
                    RechargeEngine engine = new RechargeEngine(getTag());
                    engine.setRechargeParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), amount);
                    engine.execute();
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            // Hidden before the switch, so both success and failure dismiss the dialog.
            hideLoading();
            switch (event.type) {
                case ACCOUNT_SUCCESS:
                    // 充值单：id、金额、单号
                    ConfrimOrderModel order = (ConfrimOrderModel) event.data;
                    AccountModel account = new AccountModel();
                    // The order's id and money arrive as strings and are parsed into
                    // AccountModel's numeric fields; for example, id "25" becomes 25 and money
                    // "50.00" becomes 50.0.
                    account.setId(Integer.parseInt(order.getId()));
                    account.setMoney(Double.parseDouble(order.getMoney()));
                    account.setSn(order.getTradeNo());
                    ActivityNavigator.getInstance().openPaymentWithAccount(this, account);
                    // Finishing takes the recharge form off the back stack, so going back from
                    // payment does not return to it.
                    finish();
                    break;
                case ACCOUNT_FAILURE:
                    showToast(event.data.toString());
                    break;
                default:
                    break;
            }
        }
    }
}
