/*
 * Receives the WeChat SDK's pay result and routes a successful payment to a finish screen chosen
 * by the static payParams list, which other code sets before paying. Element 2 of that list picks
 * the route, and elements 0 and 1 are forwarded to the navigator.
 */
package com.garralia.webview.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.activity.BaseActivity;
import com.garralia.webview.manager.ActivityNavigator;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Read only in onResp; when non-null it needs at least three entries. For example
     * ["a","b","2"] leads to openPayFinish(this, "a", "b", "1"), and any element 2 other than "3"
     * or "2" passes "2" as the last argument.
     */
    public static List<String> payParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent hands the launching intent's result to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the activity receives a new intent, which
        // handleIntent then dispatches.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only type 5 responses are handled; any other type leaves the activity open.
        if (resp.getType() == 5) {
            if (resp.errCode == -1) {
                Toast.makeText(this, "支付失败！", Toast.LENGTH_LONG).show();
                finish();
            } else if (resp.errCode == 0) {
                // 表示支付成功
                if (payParams == null) {
                    finish();
                } else if (payParams.get(2).equals("3")) {
                    //目前用户通过流量支付
                    ActivityNavigator.getInstance().openFlowFinish(this, payParams.get(0), payParams.get(1), "1");
                    finish();
                } else if (payParams.get(2).equals("2")) {
                    //目前用户通过微信支付 wallet充值
                    ActivityNavigator.getInstance().openPayFinish(this, payParams.get(0), payParams.get(1), "1");
                    finish();
                } else {
                    //目前用户通过微信支付 电费充值
                    ActivityNavigator.getInstance().openPayFinish(this, payParams.get(0), payParams.get(1), "2");
                    finish();
                }
            } else if (resp.errCode == -2) {
                // 表示支付取消
                Toast.makeText(this, "支付取消！", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // 表示支付失败
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
    }
}
