/*
 * Shows the balance handed over by the caller and links to the recharge screen, and through the
 * title bar's right button to the bill detail screen.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;

/**
 * 账户余额：显示余额，去充值或查看账单明细
 */
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceText;
    private TextView rechargeText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "账户余额", "明细");
        balanceText = (TextView) findViewById(R.id.tvBalance);
        rechargeText = (TextView) findViewById(R.id.tvRecharge);
        // The text is the caller's "balance" extra with a ¥ prefix, with no formatting or rounding
        // applied here.
        balanceText.setText("¥" + getIntent().getStringExtra("balance"));
        rechargeText.setOnClickListener(this);
    }

    /**
     * Nothing is fetched; the screen relies wholly on the intent.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onRightClick(View v) {
        ActivityNavigator.getInstance().openAccountDetail(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRecharge:
                ActivityNavigator.getInstance().openAccountPay(this);
                break;
        }
    }
}
