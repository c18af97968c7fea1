/*
 * Confirms a finished flow top-up payment by showing the amount from the intent. It offers to open
 * that order's detail or to return to the main screen, and both choices close this screen.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;

/**
 * 流量充值支付完成：显示金额，可查看充值订单或回首页
 */
public class FlowFinishActivity extends BaseActivity implements View.OnClickListener {

    private TextView payMoneyText;
    private TextView selectOrderText;
    private TextView goHomeText;

    /**
     * Both come from intent extras read in initViews before bindViews uses money.
     */
    private String money;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_finish;
    }

    @Override
    protected void initViews() {
        money = getIntent().getStringExtra("money");
        id = getIntent().getStringExtra("id");
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.payment_finish));
        // Must run after money is read, since it sets the amount text.
        bindViews();
    }

    @Override
    protected void loadData() {

    }

    private void bindViews() {
        payMoneyText = (TextView) findViewById(R.id.tvPayMoney);
        selectOrderText = (TextView) findViewById(R.id.tvSelectOrder);
        goHomeText = (TextView) findViewById(R.id.tvGoHome);
        payMoneyText.setText(money);
        selectOrderText.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectOrder:
                ActivityNavigator.getInstance().openHistoryDetail(this, id);
                // Finishing keeps this confirmation off the back stack once the user leaves it.
                finish();
                break;
            case R.id.tvGoHome:
                ActivityNavigator.getInstance().openMainActivity(this, 1);
                finish();
                break;
        }
    }
}
