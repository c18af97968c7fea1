/*
 * Loads the user's QQ and WeChat binding state from the server and shows it. A tap on a bound
 * account unbinds it; a tap on an unbound WeChat starts a WeChat authorization, whose openId comes
 * back as a ClickEvent and is then bound. Every bind or unbind request goes through changeBind,
 * and a successful reply calls loadData again so the labels match the server. Replies are matched
 * to this screen by getTag, and passData holds the last status read; it stays null until the first
 * status reply.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.PassData;
import com.garralia.webview.net.DeleteThirdBandEngine;
import com.garralia.webview.net.ThirdBandEngine;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 账号绑定
 * 显示QQ和微信的绑定状态；微信可绑定和解除绑定，QQ可解除绑定。
 */
public class AccountBindActivity extends BaseActivity implements View.OnClickListener {

    /** Third-party type sent to the binding endpoint: 1 QQ, 2 WeChat (as in the WeChat login). */
    private static final String TYPE_QQ = "1";
    private static final String TYPE_WEIXIN = "2";

    private RelativeLayout weiXinLayout;// 微信
    private RelativeLayout qqLayout;// QQ
    private TextView weiXinStatusText;// 微信绑定状态
    private TextView qqStatusText;// QQ绑定状态
    /**
     * Replaced on each ISTHRIDBALAN_SUCCESS; onClick reads from it both the bound flags and the
     * openIds to unbind.
     */
    private PassData passData;// 当前的绑定状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "账号绑定");
        weiXinLayout = (RelativeLayout) findViewById(R.id.rlWeiXin);
        qqLayout = (RelativeLayout) findViewById(R.id.rlQq);
        weiXinStatusText = (TextView) findViewById(R.id.tvWeiXinStatus);
        qqStatusText = (TextView) findViewById(R.id.tvQqStatus);
        weiXinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
    }

    /**
     * 查询绑定状态
     */
    @Override
    protected void loadData() {
        ThirdBandEngine engine = new ThirdBandEngine(getTag());
        // The query is keyed by the current user's dhsUserId, sent as a string.
        engine.setUserId(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
        engine.execute();
        // The dialog is hidden by the next event carrying this tag, whatever its type.
        showLoading(getResources().getString(R.string.load_moring));
    }

    @Override
    public void onClick(View v) {
        // Taps before the status has arrived do nothing.
        if (passData == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlWeiXin:
                // A tap on a bound WeChat unbinds it ("0") with the stored openId. A tap on an
                // unbound one asks WeChat for authorization instead of binding, because no openId
                // is known yet.
                if (passData.isWxBand()) {
                    changeBind("0", TYPE_WEIXIN, passData.getWxOpenId());
                } else {
                    // WeChat answers through WXEntryActivity, which posts GETOPENID with the openId.
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    wxApi.sendReq(req);
                }
                break;
            case R.id.rlQq:
                // A tap on an unbound QQ does nothing; QQ can only be unbound from this screen.
                if (passData.isQqBand()) {
                    changeBind("0", TYPE_QQ, passData.getQqOpenId());
                }
                break;
        }
    }

    /**
     * 绑定("1")或解除绑定("0")
     */
    private void changeBind(String isBand, String type, String openId) {
        // Shared by bind and unbind: isBand selects the action, type is TYPE_QQ or TYPE_WEIXIN,
        // and openId names the third-party account.
        DeleteThirdBandEngine engine = new DeleteThirdBandEngine(getTag());
        engine.setParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), isBand, type, openId);
        engine.execute();
        showLoading(getResources().getString(R.string.load_moring));
    }

    /**
     * The WeChat openId for the logged-in user; it is empty when the user cancelled or refused.
     */
    @Override
    public void onEventMainThread(ClickEvent clickEvent) {
        super.onEventMainThread(clickEvent);
        // An empty openId skips binding, so no request is sent and no loading dialog appears.
        if (clickEvent.type == ClickEvent.Type.GETOPENID) {
            String openId = (String) clickEvent.data;
            if (!StringUtils.isEmpty(openId)) {
                changeBind("1", TYPE_WEIXIN, openId);
            }
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // hideLoading runs for any event with this tag, including types the switch does not
        // handle.
        if (event.message.equals(getTag())) {
            hideLoading();
            switch (event.type) {
                case ISTHRIDBALAN_SUCCESS:
                    passData = (PassData) event.data;
                    weiXinStatusText.setText(passData.isWxBand() ? "已绑定" : "未绑定");
                    qqStatusText.setText(passData.isQqBand() ? "已绑定" : "未绑定");
                    break;
                case ISTHRIDBALAN_FAILURE:
                    showToast(event.data.toString());
                    break;
                case THRIDBALAN_SUCCESS:
                    PassData result = (PassData) event.data;
                    showToast(result.getMessage());
                    // A successful change reloads the status, which shows the loading dialog again
                    // until the new ISTHRIDBALAN reply arrives; a result whose success flag is
                    // false only shows its message.
                    if (result.isSuccess()) {
                        loadData();
                    }
                    break;
                case THRIDBALAN_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }
}
