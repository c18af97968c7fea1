/*
 * Signs in with an account name, password and image captcha so that a third-party identity passed
 * in by the launching screen can be bound to that account. initViews reads that identity (user
 * name, avatar, open id, type) from the intent extras and wires the views. loadData fetches a
 * captcha for the device's ANDROID_ID and is reused to refresh it. onTextChanged keeps the login
 * button enabled only while all three fields hold text, and a tap on it sends LoginEngine the
 * typed credentials together with the extras. Captcha and login results come back through
 * onEventMainThread, matched to this screen by its tag.
 */
package com.garralia.webview.activity;

import android.graphics.Color;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.LoginEngine;
import com.garralia.webview.net.PicCodeEngine;
import com.bumptech.glide.Glide;

/**
 * 绑定登录
 */
public class BindLoginActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener {

    private EditText userNameEdit;// 帐号输入框
    private EditText passwordEdit;// 密码输入框
    private EditText photoCodeEdit;//图片验证码输入框
    private ImageView clearUserNameButton;// 清空帐号按钮
    private ImageView hidePasswordButton;// 隐藏密码按钮
    private ImageView clearPasswordButton;// 清空密码按钮
    private ImageView clearPhotoCodeButton;// 清空图片验证码按钮
    private ImageView captchaImage;//图片验证码
    private TextView loginButton;// 登录按钮
    private TextView findPassButton;// 找回密码按钮
    /**
     * The four strings hold the third-party identity taken from the intent extras and are
     * forwarded unchanged with the login request; deviceId stays null until findViews reads it.
     */
    private String userImage = "", userName = "", openId = "", deviceId, loginType = "";
    /**
     * Tracks which of the two input types the password field currently uses; the eye button flips
     * it.
     */
    private boolean passwordVisible = false;// 密码是否显示

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_login;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.login_bind));
        // All four values come from the launching intent's extras bundle, so this screen has to be
        // started with extras present; a missing key yields null, which is passed to the login
        // request as-is.
        userName = getIntent().getExtras().getString("userName");
        userImage =  getIntent().getExtras().getString("userImg");
        openId =  getIntent().getExtras().getString("openid");
        loginType = getIntent().getExtras().getString("type");
        findViews();
        setListeners();
    }

    @Override
    protected void loadData() {
        // A new engine is created for each request and tagged with this screen's tag so the reply
        // can be matched in onEventMainThread; the request is sent only when deviceId was found,
        // since it is passed through setImageCode.
        PicCodeEngine engine = new PicCodeEngine(getTag());
        if (deviceId!=null){
            engine.setImageCode(deviceId);
            engine.execute();
        }
    }

    private void findViews() {
        loginButton = (TextView) findViewById(R.id.tvLogin);
        passwordEdit = (EditText) findViewById(R.id.etUsrPass);
        userNameEdit= (EditText) findViewById(R.id.etUserName);
        photoCodeEdit=(EditText)findViewById(R.id.etPhtotCode);
        clearUserNameButton = (ImageView) findViewById(R.id.ivDelete);
        hidePasswordButton = (ImageView) findViewById(R.id.ivHide);
        clearPasswordButton = (ImageView) findViewById(R.id.ivPassDelete);
        findPassButton = (TextView) findViewById(R.id.tvFindPass);
        clearPhotoCodeButton= (ImageView) findViewById(R.id.ivPhotoCodeDel);
        passwordEdit = (EditText) findViewById(R.id.etUsrPass);
        userNameEdit = (EditText) findViewById(R.id.etUserName);
        captchaImage = (ImageView) findViewById(R.id.ivCode);
        // ANDROID_ID is read here and used both for the captcha request and as the device
        // parameter of the login request, so findViews has to run before loadData for a captcha to
        // be fetched.
        deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
    }

    private void setListeners() {
        // The activity itself is the single TextWatcher for all three fields and the single click
        // listener for every button, so onTextChanged re-reads every field and onClick tells
        // sources apart by view id.
        userNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        photoCodeEdit.addTextChangedListener(this);
        clearUserNameButton.setOnClickListener(this);
        hidePasswordButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findPassButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        clearPhotoCodeButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to any of the three fields re-evaluates all three trimmed values, so the
        // button state never depends on which field fired; e.g. name "abc", password "  " and
        // captcha "1234" disable it because the password trims to empty.
        if (StringUtils.isEmpty(userNameEdit.getText().toString().trim())
                || StringUtils.isEmpty(passwordEdit.getText().toString().trim())
                ||StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())) {
            loginButton.setEnabled(false);
            loginButton.setBackgroundResource(R.drawable.login_bg_unenable);
            loginButton.setTextColor(getResources().getColor(R.color.grey_500));
        } else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundResource(R.drawable.login_bg);
            loginButton.setTextColor(Color.WHITE);
        }

        // 帐号清空按钮显示控制
        if (StringUtils.isEmpty(userNameEdit.getText().toString().trim())) {
            clearUserNameButton.setVisibility(View.GONE);
        } else {
            clearUserNameButton.setVisibility(View.VISIBLE);
        }
        // 密码清空按钮显示控制
        if (StringUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            clearPasswordButton.setVisibility(View.GONE);
        } else {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }
        // 图片验证码清空按钮显示控制
        if(StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())) {
            clearPhotoCodeButton.setVisibility(View.GONE);
        }else {
            clearPhotoCodeButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhotoCodeDel://清空图片验证码
                photoCodeEdit.getText().clear();
                break;
            case R.id.ivDelete://清空帐号
                userNameEdit.getText().clear();
                break;
            case R.id.ivPassDelete://清空密码
                passwordEdit.getText().clear();
                break;
            case R.id.ivHide:// 密码显示按钮
                // Flipping the flag and resetting the input type switches masking: TYPE_CLASS_TEXT
                // alone shows the characters, and adding TYPE_TEXT_VARIATION_PASSWORD masks them
                // again.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    hidePasswordButton.setImageResource(R.drawable.ic_login_visable);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    hidePasswordButton.setImageResource(R.drawable.ic_login_invisible);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tvFindPass://忘记密码
                ActivityNavigator.getInstance().openFindPass(this);
                break;
            case R.id.ivCode://刷新验证码
                // Refreshing reuses loadData, which sends a fresh captcha request; the new image
                // replaces the old one when IMAGE_CODE_SUCCESS arrives.
                loadData();
                break;
            case R.id.tvLogin://登陆
                LoginEngine engine = new LoginEngine(getTag());
                // The typed credentials are sent untrimmed, along with deviceId, the fixed "1" and
                // the four extras read in initViews.
                engine.setLoginParams(userNameEdit.getText().toString(),
                        passwordEdit.getText().toString(),deviceId,"1",openId,userImage,userName,loginType);
                engine.execute();
                // The loading overlay stays up until the next DataEvent reaches onEventMainThread,
                // which hides it.
                showLoading("正在登录");
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        hideLoading();
        // Only events carrying this screen's tag are handled; replies from engines created with
        // another tag are ignored.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case LOGIN_SUCCESS:
                    UserModel user = (UserModel) event.data;
                    // LOGIN_SUCCESS means the request completed, not that the login was accepted:
                    // isLogin decides. Only then is the user stored in UserManager and the screen
                    // closed; otherwise the server message is shown.
                    if (user.isLogin()) {
                        showToast("登录成功");
                        UserManager.getInstance().setUser(user);
                        finish();
                    } else {
                        showToast(user.getMessage());
                    }
                    break;
                case LOGIN_FAILURE:
                    showToast(event.data.toString());
                    break;
                case IMAGE_CODE_SUCCESS:
                    UserModel userModel = (UserModel) event.data;
                    // The current time is appended so each refresh requests a different URL, and
                    // Glide loads a new image instead of serving the cached one for the same
                    // address.
                    Glide.with(this).load(userModel.getImageUrl() + "&time=" + System.currentTimeMillis()).crossFade().into(captchaImage);
                    break;
                case IMAGE_CODE_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

}
