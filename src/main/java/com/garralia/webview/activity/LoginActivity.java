/*
 * Logs a user in with account and password, or hands off to registration, password recovery or
 * WeChat authorization. The login button checks both fields, sends LoginEngine's request and shows
 * a loading dialog. The reply tagged with this screen's tag hides the dialog; on success it stores
 * the returned user in UserManager and its phone in the "user_info" preferences, then closes the
 * screen. A CheckedEvent whose checked flag is true also closes it.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.LoginEngine;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录界面
 * 用户名(手机号)和密码登录，也可去注册、找回密码或微信登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEdit;// 帐号输入框
    private EditText passwordEdit;// 密码输入框
    private TextView loginButton;// 登录按钮
    private TextView registerButton;// 注册按钮
    private TextView findPassButton;// 找回密码按钮
    private TextView weiXinButton;// 微信登录按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "登录");
        userNameEdit = (EditText) findViewById(R.id.etUserName);
        passwordEdit = (EditText) findViewById(R.id.etUsrPass);
        loginButton = (TextView) findViewById(R.id.tvLogin);
        registerButton = (TextView) findViewById(R.id.tvRegister);
        findPassButton = (TextView) findViewById(R.id.tvFindPass);
        weiXinButton = (TextView) findViewById(R.id.tvWeiXin);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        findPassButton.setOnClickListener(this);
        weiXinButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin://登录
                // Both checks trim, so an account or a password made only of spaces counts as
                // empty and is rejected.
                if (StringUtils.isEmpty(userNameEdit.getText().toString().trim())) {
                    showToast("请输入用户名/手机号");
                } else if (StringUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.pass_verify));
                } else {
                    // The engine sends the device id as code itself; the third-party fields stay
                    // empty for a plain login.
                    LoginEngine engine = new LoginEngine(getTag());
                    // The account is sent trimmed but the password as typed, so spaces around the
                    // password are kept. Trimming it here would change what the server compares.
                    engine.setLoginParams(userNameEdit.getText().toString().trim(),
                            passwordEdit.getText().toString(), UserManager.getInstance().getDeviceId(),
                            "", "", "", "", "");
                    engine.execute();
                    // Shown after execute; every reply tagged for this screen hides it, whether it
                    // succeeds or fails.
                    showLoading("正在登录");
                }
                break;
            case R.id.tvRegister://注册
                ActivityNavigator.getInstance().openRegister(this, false, "", "", "");
                break;
            case R.id.tvFindPass://忘记密码
                ActivityNavigator.getInstance().openFindPass(this);
                break;
            case R.id.tvWeiXin://微信登录，结果回到WXEntryActivity
                // The third argument true turns on the SDK's signature check. The app id is
                // registered before the request is sent.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for the user's profile, not only their openid.
                req.scope = "snsapi_userinfo";
                wxApi.sendReq(req);
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            // Hidden before the switch, so the dialog also closes for reply types not handled
            // below.
            hideLoading();
            switch (event.type) {
                case LOGIN_SUCCESS:
                    UserModel user = (UserModel) event.data;
                    // A successful request can still carry a refused login. In that case the
                    // server's message is shown and the screen stays open.
                    if (user.isLogin()) {
                        // A plain Toast, because finish() cancels the screen's own toast.
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                        UserManager.getInstance().setUser(user);
                        // The invite page shows this phone as the member's invite code.
                        getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("phone", user.getPhone()).commit();
                        finish();
                    } else {
                        showToast(user.getMessage());
                    }
                    break;
                case LOGIN_FAILURE:
                    // Shows the failure text carried in event.data and keeps the typed fields for
                    // another try.
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    /**
     * A login made elsewhere (WeChat, bind login) also closes this screen.
     */
    @Override
    public void onEventMainThread(CheckedEvent event) {
        // An event with checked false is ignored, so a logout does not close this screen.
        if (event.checked) {
            finish();
        }
    }
}
