/*
 * Shows a phone top-up confirmation built from a CountInfoModel passed in the intent, and sends
 * the recharge request when pay is tapped. The engine is created with this screen's tag, and
 * onEventMainThread acts only on events carrying that tag. On ADDSN_SUCCESS the returned order
 * gets this top-up's amount, the payment screen opens and this screen closes.
 */
package com.garralia.webview.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.model.CountInfoModel;
import com.garralia.webview.net.RechargePhoneEngine;

public class PopActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        cancelView = (ImageView) findViewById(R.id.iamgeView_cancel);
        cancelView.setOnClickListener(this);
        countInfoText = (TextView) findViewById(R.id.tvCountInfo);//充值信息
        countInfoText.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.pay_button);//立即支付
        payButton.setOnClickListener(this);
        totalNumView = (TextView) findViewById(R.id.total_num);//合计
    }

    @Override
    protected void loadData() {
        // The "countInfo" extra must be present, because the next lines and the pay handler
        // dereference it. This method also relies on initViews having run first, since it writes
        // into views found there.
        countInfo = (CountInfoModel) getIntent().getSerializableExtra("countInfo");
        countInfoText.setText(countInfo.getPhone() + "   " + countInfo.getInfo());
        totalNumView.setText("合计：¥" + countInfo.getMoney());

    }

    private ImageView cancelView;//关闭
    private Button payButton;//立即支付
    private TextView totalNumView;//合计
    private TextView countInfoText;//话费信息展示
    //充值信息
    private CountInfoModel countInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iamgeView_cancel:
                finish();
                break;
            case R.id.pay_button://立即支付
                Log.i("支付---",countInfo.getPhone()+"--"+countInfo.getType()+"---"+countInfo.getId());
                // Tagging the engine with getTag lets the result event be matched back to this
                // screen in onEventMainThread.
                RechargePhoneEngine rechargeEngine = new RechargePhoneEngine(getTag());
                // The user id and the type are turned into strings by concatenating them with an
                // empty string.
                rechargeEngine.setRechargeParams("" + UserManager.getInstance().getUser().getDhsUserId(),
                        countInfo.getPhone(), countInfo.getType() + "", countInfo.getId());
                rechargeEngine.execute();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Events carrying any other tag are ignored, so results meant for other screens do nothing
        // here.
        if (!event.message.equals(getTag()))
            return;
        switch (event.type) {
            case ADDSN_SUCCESS:
                ConfrimOrderModel confrimOrderModel = (ConfrimOrderModel) event.data;
                Log.e("dssss",confrimOrderModel.getTradeNo());
                // The amount comes from the intent model, not from the event, and is copied onto
                // the order before it is passed on.
                confrimOrderModel.setMoney(countInfo.getMoney());
                // A type of 1 is passed as 3 and every other type as 1.
                ActivityNavigator.getInstance().openPaymentWithOrder(PopActivity.this, confrimOrderModel, countInfo.getType() == 1 ? 3 : 1);
                finish();
                break;
        }
    }
}
