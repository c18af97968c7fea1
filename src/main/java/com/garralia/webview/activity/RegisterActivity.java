/*
 * Drives a sign-up form with two modes chosen by the REGISTER_BIND extra: plain registration, and
 * registration that also forwards third-party profile fields. Text watchers and focus listeners
 * keep the delete buttons, the register button and the SMS-code button in step with the fields,
 * while clicks start network engines tagged with getTag(). Each engine's reply comes back through
 * onEventMainThread as a DataEvent and moves a fixed chain forward: image code loaded, image code
 * verified, phone checked, SMS code sent, SMS code verified, then RegisterEngine. Delayed UI work
 * goes through uiHandler, whose callbacks are dropped in onDestroy.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.StringUtils;
import com.garralia.library.widget.CountdownTextView;
import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.PhoneCheckEngine;
import com.garralia.webview.net.PhoneCodeEngine;
import com.garralia.webview.net.PicCodeEngine;
import com.garralia.webview.net.RegisterEngine;
import com.garralia.webview.net.VerifyImageCodeEngine;
import com.garralia.webview.net.VerifyPhoneCodeEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    // 注册页面类型
    public static final String REGISTER_BIND_KEY = "REGISTER_BIND";
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 20;

    private EditText userNameEdit;
    private EditText phoneEdit;
    private EditText photoCodeEdit;
    private EditText phoneCodeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    /**
     * Optional field: the register button's enabling rule passes whether it is blank or not, and
     * its text is sent to RegisterEngine as typed.
     */
    private EditText requestCodeEdit;
    private TextView agreementText;
    private TextView titleText;
    private ImageView userDelButton;  // 删除手机号的按钮
    private ImageView photoCodeDelButton; // 删除图形验证码的按钮
    private ImageView requestDelButton;
    private ImageView passDeleteButton; // 删除密码的按钮
    private ImageView confirmPasswordDelButton;
    private ImageView confirmPasswordHideButton;
    private ImageView passHideButton;  // 控制密码显示隐藏的按钮
    private TextView registerButton;  // 注册
    /**
     * Starts with no click listener. It gets one only after a successful image-code verification
     * while the phone field is non-empty, and loses it whenever the image code is edited to any
     * length other than 4.
     */
    private CountdownTextView codeButton;  // 获取手机验证码
    private ImageView codeImage;
    private boolean passwordVisible = false; // 密码是否可见
    private boolean confirmPasswordVisible = false;
    private ImageView agreementCheckbox; // 用户协议选择框
    private boolean agreementChecked = false;
    /**
     * Starts at 0 before the user-name field has ever had focus, becomes 2 on each focus gain, and
     * becomes 1 once a blur has sent a PhoneCheckEngine request.
     */
    private int focusState;
    /**
     * Set to true only in the initViews branch where the REGISTER_BIND extra is false or absent.
     * It selects both the RegisterEngine arguments and the success handling in onEventMainThread.
     */
    private boolean isBindMode = false;
    /**
     * Read in bindViews from the ANDROID_ID setting. It keys the image-code, image-verify, SMS and
     * phone-verify requests, and loadData sends nothing while it is null.
     */
    private String deviceId; // 设备id
    /**
     * These three are filled from the intent only when REGISTER_BIND is true, and otherwise stay
     * empty strings. They are sent to RegisterEngine only when isBindMode is false.
     */
    private String avatarUrl = "";
    private String userName = "";
    private String openId = "";
    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity and
     * its posted runnables run there.
     */
    private final Handler uiHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // Views must be bound before the mode branch, which touches titleText, and before
        // setListeners, which references every view.
        bindViews();
        // getExtras() must be non-null here, so the launching intent has to carry a bundle even in
        // plain mode or this line throws.
        if (getIntent().getExtras().getBoolean(REGISTER_BIND_KEY, false)) {
            setTitleBar(R.drawable.ic_back, getResources().getString(R.string.register_title1));
            titleText.setVisibility(View.VISIBLE);
            // Bundle.getString returns null for a missing key, which would replace the
            // empty-string defaults of these fields.
            userName = getIntent().getExtras().getString("userName");
            avatarUrl = getIntent().getExtras().getString("userImg");
            openId = getIntent().getExtras().getString("openid");

        } else {
            setTitleBar(R.drawable.ic_back, getResources().getString(R.string.register_title));
            titleText.setVisibility(View.GONE);
            isBindMode = true;
        }
        setListeners();
    }

    @Override
    protected void loadData() {
        // 加载图片验证码
        PicCodeEngine engine = new PicCodeEngine(getTag());
        // 设备id
        if (deviceId != null){
            // The same deviceId is passed later to VerifyImageCodeEngine and the SMS engines, so
            // all of these requests share one key. The reply comes back as IMAGE_CODE_SUCCESS or
            // IMAGE_CODE_FAILURE.
            engine.setImageCode(deviceId);
            engine.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the 2-second login redirect and the 59-second button restyle if they are still
        // pending, so neither runs against a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 1.找控件
     */
    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.etRegisterUser);
        passwordEdit = (EditText) findViewById(R.id.etRegisterPass);
        photoCodeEdit = (EditText) findViewById(R.id.etPhtotCode);
        phoneCodeEdit = (EditText) findViewById(R.id.etRegisterCode);
        userDelButton = (ImageView) findViewById(R.id.ivUserDel);
        passDeleteButton = (ImageView) findViewById(R.id.ivPassDelete);
        confirmPasswordDelButton = findViewById(R.id.iv_confirm_password);
        confirmPasswordHideButton = findViewById(R.id.iv_confirm_password_hide);
        passHideButton = (ImageView) findViewById(R.id.ivPassHide);
        photoCodeDelButton = (ImageView) findViewById(R.id.ivPhotoCodeDel);
        registerButton = (TextView) findViewById(R.id.tvRegister); // 注册
        agreementCheckbox = (ImageView) findViewById(R.id.checkbox);
        codeButton = (CountdownTextView) findViewById(R.id.btnCode);
        agreementText = (TextView) findViewById(R.id.tvAgreement);
        titleText = findViewById(R.id.tvTitle);
        userNameEdit = findViewById(R.id.etUserName);
        confirmPasswordEdit = findViewById(R.id.et_confirm_password);
        codeImage = findViewById(R.id.ivCode);
        requestDelButton = findViewById(R.id.iv_requestDel);
        requestCodeEdit = findViewById(R.id.et_requestCode);
        // ANDROID_ID is read here through Settings.System. A null result makes loadData skip the
        // image-code request.
        deviceId = Settings.System.getString(getContentResolver(),Settings.System.ANDROID_ID);

    }

    /**
     * 2.给控件添加事件
     */
    private void setListeners() {
        // The activity itself watches every field, so each keystroke reruns onTextChanged and its
        // register-button rule.
        confirmPasswordEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        requestCodeEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        photoCodeEdit.addTextChangedListener(this);
        phoneCodeEdit.addTextChangedListener(this);
        userNameEdit.addTextChangedListener(this);
        userDelButton.setOnClickListener(this);
        passDeleteButton.setOnClickListener(this);
        confirmPasswordDelButton.setOnClickListener(this);
        passHideButton.setOnClickListener(this);
        confirmPasswordHideButton.setOnClickListener(this);
        photoCodeDelButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // The SMS-code button starts inactive, with no listener and the disabled background, until
        // an image code is verified.
        codeButton.setOnClickListener(null);
        codeButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Watching the button's countdown text reruns the register-button rule on every tick as
        // well.
        codeButton.addTextChangedListener(this);
        agreementCheckbox.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        requestDelButton.setOnClickListener(this);
        // setFilters replaces the whole array rather than adding to it. The LengthFilter calls
        // below therefore override lengthFilter for user name, phone, request code and password.
        // Phone code and photo code keep lengthFilter, and confirm password gets no filter.
        userNameEdit.setFilters(new InputFilter[]{lengthFilter});
        phoneEdit.setFilters(new InputFilter[]{lengthFilter});
        requestCodeEdit.setFilters(new InputFilter[]{lengthFilter});
        passwordEdit.setFilters(new InputFilter[]{lengthFilter});
        phoneCodeEdit.setFilters(new InputFilter[]{lengthFilter});
        photoCodeEdit.setFilters(new InputFilter[]{lengthFilter});
        requestCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        userNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Caps the phone field at 11 characters. The number's format is checked only when the SMS
        // button is clicked.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On blur, a non-empty user name is sent to PhoneCheckEngine with flag 1. Because
                // regaining focus resets focusState to 2, the check is sent again on each later
                // blur. A blur with an empty name sends nothing and leaves focusState at 2.
                if (!hasFocus) {
                    if (focusState != 1) {
                        if (!userNameEdit.getText().toString().equals("")) {
                            //失去焦点触发的方法
                            PhoneCheckEngine engine = new PhoneCheckEngine(getTag());
                            engine.setPhoneParams(userNameEdit.getText().toString(), 1);
                            engine.execute();
                            focusState = 1;
                        }
                    }
                } else {
                    focusState = 2;
                }
            }
        });
        // Each of these focus listeners shows its field's delete button only while that field has
        // focus. The text watchers added in onTextChanged also toggle the same buttons by content,
        // so whichever fires last decides visibility.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    userDelButton.setVisibility(View.GONE);
                } else {
                    userDelButton.setVisibility(View.VISIBLE);
                }
            }
        });
        photoCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    photoCodeDelButton.setVisibility(View.GONE);
                } else {
                    photoCodeDelButton.setVisibility(View.VISIBLE);
                }
            }
        });
        requestCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    requestDelButton.setVisibility(View.GONE);
                } else {
                    requestDelButton.setVisibility(View.VISIBLE);
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    passDeleteButton.setVisibility(View.GONE);
                } else {
                    passDeleteButton.setVisibility(View.VISIBLE);
                }
            }
        });
        confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    confirmPasswordDelButton.setVisibility(View.GONE);
                } else {
                    confirmPasswordDelButton.setVisibility(View.VISIBLE);
                }
            }
        });
        passwordEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requesting focus on tap also shows the password delete button through the focus
                // listener above.
                passwordEdit.requestFocus();
            }
        });
        photoCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters triggers a server check of the image code, answered by
                // VERIFY_IMAGE_CODE_SUCCESS or VERIFY_IMAGE_CODE_FAILURE. Any other length turns
                // the SMS button back off, including 5 after one extra keystroke, since this field
                // has no length cap.
                if (photoCodeEdit.getText().length() == 4) {
                    VerifyImageCodeEngine verifyImageCodeEngine = new VerifyImageCodeEngine(getTag());
                    verifyImageCodeEngine.setParams(deviceId, photoCodeEdit.getText().toString());
                    verifyImageCodeEngine.execute();
                } else {
                    codeButton.setOnClickListener(null);
                    codeButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
                }
            }
        });
    }

    /**
     * Blocks whitespace one keystroke at a time. An insertion that is exactly a newline, or
     * exactly a space when source compares equal to the String " ", is replaced with nothing.
     * Returning null accepts the input unchanged, so pasted text such as "a b" still gets through.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The two branches differ only in whether the request code is filled. Together they enable
        // the button whenever the agreement is ticked and phone, password, phone code, photo code
        // and user name are all non-blank after trim; confirm password is never looked at.
        // Example: all five filled, request code empty and box ticked takes the second branch, so
        // the button is enabled. Untick the box and the else branch disables it.
        if (agreementChecked
                && !StringUtils.isEmpty(phoneEdit.getText().toString().trim())
                && !StringUtils.isEmpty(passwordEdit.getText().toString().trim())
                && !StringUtils.isEmpty(phoneCodeEdit.getText().toString().trim())
                && !StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())
                && !StringUtils.isEmpty(userNameEdit.getText().toString().trim())
                && !StringUtils.isEmpty(requestCodeEdit.getText().toString().trim())) {
            registerButton.setEnabled(true);
            registerButton.setBackgroundResource(R.drawable.login_bg);
            registerButton.setTextColor(Color.WHITE);
        }else if (agreementChecked
                && !StringUtils.isEmpty(phoneEdit.getText().toString().trim())
                && !StringUtils.isEmpty(passwordEdit.getText().toString().trim())
                && !StringUtils.isEmpty(phoneCodeEdit.getText().toString().trim())
                && !StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())
                && !StringUtils.isEmpty(userNameEdit.getText().toString().trim())
                && StringUtils.isEmpty(requestCodeEdit.getText().toString().trim())) {
            registerButton.setEnabled(true);
            registerButton.setBackgroundResource(R.drawable.login_bg);
            registerButton.setTextColor(Color.WHITE);
        }else {
            registerButton.setEnabled(false);
            registerButton.setBackgroundResource(R.drawable.login_bg_unenable);
        }
        // Attaches watchers that show each field's delete button only while its trimmed text is
        // non-empty and hide it otherwise.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    userDelButton.setVisibility(View.VISIBLE);
                } else {
                    userDelButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        photoCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())) {
                    photoCodeDelButton.setVisibility(View.VISIBLE);
                } else {
                    photoCodeDelButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
                    confirmPasswordDelButton.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordDelButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    passDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    passDeleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        requestCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(requestCodeEdit.getText().toString().trim())) {
                    requestDelButton.setVisibility(View.VISIBLE);
                } else {
                    requestDelButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable control and dispatches by view id. The SMS button
        // reaches this method only after the image-code reply has called
        // codeButton.setOnClickListener(this).
        switch (v.getId()) {
            case R.id.ivUserDel:
                phoneEdit.getText().clear();
                break;
            case R.id.iv_requestDel:
                requestCodeEdit.getText().clear();
                break;
            case R.id.ivPhotoCodeDel:
                photoCodeEdit.getText().clear();
                break;
            case R.id.ivPassHide:
                // Focus is cleared before the input type changes. TYPE_CLASS_TEXT alone shows the
                // characters, and adding TYPE_TEXT_VARIATION_PASSWORD masks them again.
                passwordEdit.clearFocus();
                this.passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passHideButton.setImageResource(R.drawable.ic_login_visable);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passHideButton.setImageResource(R.drawable.ic_login_invisible);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_confirm_password_hide:
                // Same toggle as the password field, tracked separately by confirmPasswordVisible.
                confirmPasswordEdit.clearFocus();
                this.confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    confirmPasswordHideButton.setImageResource(R.drawable.ic_login_visable);
                    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    confirmPasswordHideButton.setImageResource(R.drawable.ic_login_invisible);
                    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_confirm_password:
                confirmPasswordEdit.getText().clear();
                break;
            case R.id.ivPassDelete:
                passwordEdit.getText().clear();
                break;
            case R.id.tvRegister:
                // This local variable shadows the userName field that holds the third-party name,
                // so that field is not changed here.
                String userName = userNameEdit.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure. The user name
                // must be 4 to 20 characters after trim, must not contain "dhs" or "DHS", must not
                // be all digits, and must contain no emoji. The "dhs" test is case-sensitive, so
                // mixed case such as "Dhs" passes.
                if (userName.length() < 4) {
                    showToast("用户名不能少于4位");
                } else if (userName.length() > 20) {
                    showToast("用户名不能超过20位");
                } else {
                    if (userName.contains("dhs") || userName.contains("DHS")) {
                        showToast("用户名不能包含dhs或DHS，请重新输入");
                    } else if (isAllDigits(userName)) {
                        showToast("用户名不能纯数字");
                    } else {
                        if (containsEmoji(userName)) {
                            showToast("不能输入表情");
                        } else if (passwordEdit.getText().toString().trim().length() < 6){
                            showToast("初始密码长度不得少于6位");
                        }else if(passwordEdit.getText().toString().trim().length() > 20){
                            showToast("初始密码长度不超过20位");
                        } else if (isAllDigits(passwordEdit.getText().toString().trim())){
                            showToast("初始密码不能纯数字");
                        } else {
                            if (!TextUtils.equals(passwordEdit.getText().toString().trim(), confirmPasswordEdit.getText().toString().trim())) {
                                showToast("两次密码不相同");
                            } else {
                                // Passing every local check only verifies the SMS code. The
                                // account itself is created in onEventMainThread once
                                // VERIFY_PHONE_CODE_SUCCESS arrives with true.
                                VerifyPhoneCodeEngine engine = new VerifyPhoneCodeEngine(getTag());
                                engine.setParams(deviceId, phoneEdit.getText().toString(),
                                        phoneCodeEdit.getText().toString());
                                engine.execute();
                            }
                        }
                    }
                }
                break;
            case R.id.checkbox:
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    agreementCheckbox.setSelected(true);
                } else {
                    agreementCheckbox.setSelected(false);
                }
                // Toggling the box changes no text, so no watcher fires. This reruns the same
                // enabling rule as onTextChanged to refresh the button.
                if (agreementChecked
                        && !StringUtils.isEmpty(phoneEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(passwordEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(phoneCodeEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(userNameEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(requestCodeEdit.getText().toString().trim())) {
                    registerButton.setEnabled(true);
                    registerButton.setBackgroundResource(R.drawable.login_bg);
                    registerButton.setTextColor(Color.WHITE);
                } else if (agreementChecked
                        && !StringUtils.isEmpty(phoneEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(passwordEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(phoneCodeEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())
                        && !StringUtils.isEmpty(userNameEdit.getText().toString().trim())
                        && StringUtils.isEmpty(requestCodeEdit.getText().toString().trim())) {
                    registerButton.setEnabled(true);
                    registerButton.setBackgroundResource(R.drawable.login_bg);
                    registerButton.setTextColor(Color.WHITE);
                } else {
                    registerButton.setEnabled(false);
                    registerButton.setBackgroundResource(R.drawable.login_bg_unenable);
                }
                break;
            case R.id.btnCode: // 获取验证码
                // An empty phone field and a badly formatted number are rejected locally. A valid
                // number goes to PhoneCheckEngine with flag 2, and the SMS code is requested only
                // when that check replies that the number is usable.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())){
                    showToast(getResources().getString(R.string.phone_format));
                }  else {
                    PhoneCheckEngine engine = new PhoneCheckEngine(getTag());
                    engine.setPhoneParams(phoneEdit.getText().toString(), 2);
                    engine.execute();
                }
                break;
            case R.id.ivCode:
                //调用更新验证码接口
                loadData();
                break;
            case R.id.tvAgreement://注册协议
                ActivityNavigator.getInstance().openRegistAgreement(this);
                break;
            default:
                break;
        }
    }

    /**
     * 接收网络请求，并进行分发处理
     */
    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Only events whose message matches this screen's tag are handled, so replies to engines
        // started elsewhere are ignored. hideLoading runs for every matching reply, success or
        // failure.
        if (event.message.equals(getTag())) {
            hideLoading();
            switch (event.type) {
                //注册成功
                case REGISTER_SUCCESS:
                    // event.data is a Boolean here. True means the account was created, and false is
                    // reported as an existing user name.
                    if ((Boolean) event.data) {
                        // In plain mode, after a 2-second delay, the code shows the toast, opens
                        // login and finishes; onDestroy cancels this if the activity is destroyed
                        // first. With the bind extra set, only a toast is shown and the screen
                        // stays open.
                        if (isBindMode) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                    ActivityNavigator.getInstance().openLogin((Context) RegisterActivity.this);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            showToast("注册绑定成功");
                        }
                    } else {
                        showToast("注册失败!用户名已存在,请重新输入!");
                    }
                    break;
                //注册失败
                case REGISTER_FAILURE:
                    // For failure events, event.data carries the message to show.
                    showToast(event.data.toString());
                    break;
                //获取图片验证码成功
                case IMAGE_CODE_SUCCESS:
                    // event.data is a UserModel when the image code loads successfully.
                    UserModel userModel = (UserModel) event.data;
                    // 展示网络图片
                    Glide.with(this).load(userModel.getImageUrl()+"&time=" + System.currentTimeMillis())
                            .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(codeImage);
                    break;
                //获取图片验证码失败
                case IMAGE_CODE_FAILURE:
                    showToast(event.data.toString());
                    break;
                //获取手机验证码成功
                case PHONE_CODE_SUCCESS:
                    showToast("获取手机验证码成功");
                    break;
                //获取手机验证码失败
                case PHONE_CODE_FAILURE:
                    showToast(event.data.toString());
                    break;
                //验证图片验证码成功
                case VERIFY_IMAGE_CODE_SUCCESS:
                    // event.data is a Boolean here. The button is enabled only if the phone field is
                    // not empty at the moment the reply arrives. Filling in the phone number
                    // afterwards does not re-enable it without another image-code check.
                    if ((Boolean) event.data) {
                        // equalsIgnoreCase against "" is only an emptiness test. Unlike the other
                        // checks it does not trim, so a phone field holding only spaces counts as
                        // filled.
                        if (!(phoneEdit.getText().toString().equalsIgnoreCase(""))){
                            codeButton.setOnClickListener(this);
                            codeButton.setBackgroundColor(Color.parseColor("#E53935"));
                        }else {
                            showToast("请填写手机号码");
                        }
                    } else {
                        // A false result puts the SMS button back in its starting state: no
                        // listener and the disabled background.
                        codeButton.setOnClickListener(null);
                        codeButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
                        showToast("图片验证码错误");
                    }
                    break;
                //验证图片验证码失败
                case VERIFY_IMAGE_CODE_FAILURE:
                    showToast("图片验证码错误");
                    break;
                //验证手机验证码成功
                case VERIFY_PHONE_CODE_SUCCESS:
                    // Both branches send the same six form values plus deviceId, all untrimmed.
                    // They differ only in the last four arguments: these are empty in plain mode,
                    // and with the bind extra they are "1", openId, avatarUrl and the third-party
                    // userName field.
                    if ((Boolean) event.data) {
                        if (isBindMode) {
                            RegisterEngine engine = new RegisterEngine(getTag());
                            engine.addParams(userNameEdit.getText().toString(),
                                    phoneEdit.getText().toString(),
                                    passwordEdit.getText().toString(),
                                    phoneCodeEdit.getText().toString(),
                                    photoCodeEdit.getText().toString(),
                                    deviceId,
                                    requestCodeEdit.getText().toString(),
                                    "", "", "", "");
                            engine.execute();
                            showLoading(getResources().getString(R.string.load_moring));
                        } else {
                            RegisterEngine engine = new RegisterEngine(getTag());
                            engine.addParams(userNameEdit.getText().toString(),
                                    phoneEdit.getText().toString(),
                                    passwordEdit.getText().toString(),
                                    phoneCodeEdit.getText().toString(),
                                    photoCodeEdit.getText().toString(),
                                    deviceId,
                                    requestCodeEdit.getText().toString(),
                                    "1", openId, avatarUrl, userName);
                            engine.execute();
                            showLoading(getResources().getString(R.string.load_moring));
                        }
                    } else {
                        showToast("手机验证码错误");
                    }
                    break;
                //验证手机验证码失败
                case VERIFY_PHONE_CODE_FAILURE:
                    showToast("手机验证码错误");
                    break;
                case ISUSERPHONE_SUCCESS: {
                    // The outcome arrives as server text and is matched exactly. Any other string
                    // falls through with no feedback to the user.
                    String string = (String) event.data;
                    // A usable number greys the button, starts the countdown and requests the SMS
                    // code in one step, with the reply arriving as PHONE_CODE_SUCCESS or
                    // PHONE_CODE_FAILURE.
                    if (string.equals("手机号码可用!")) {
                        codeButton.setBackgroundResource(R.drawable.login_bg_unenable);
                        codeButton.setTextColor(getResources().getColor(R.color.grey_500));
                        codeButton.startCountdown();
                        PhoneCodeEngine phoneCodeEngine = new PhoneCodeEngine(getTag());
                        phoneCodeEngine.setCodeParams(deviceId, phoneEdit.getText().toString());
                        phoneCodeEngine.execute();
                        showLoading(getResources().getString(R.string.load_moring));
                        // Restores the enabled style after 59 seconds. This timer runs apart from
                        // CountdownTextView's own countdown and is cancelled by onDestroy.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                codeButton.setBackgroundResource(R.drawable.code_register_bg);
                                codeButton.setTextColor(Color.WHITE);
                            }
                        }, 59000);
                    } else if (string.equals("手机号码已存在!")) {
                        showToast("手机号码已存在");
                    } else if (string.equals("用户名已存在!")) {
                        showToast("用户名已存在!请重新输入");
                    }
                    break;
                }
                case ISUSERPHONE_FAILURE: {
                    showToast("服务器错误");
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * Scans from the last character down and returns false at the first non-digit. An empty string
     * has nothing to scan and returns true. Character.isDigit accepts any Unicode decimal digit,
     * not only 0 to 9. Example: "abc1" checks '1' and then stops at 'c', returning false; "123"
     * returns true.
     */
    public static boolean isAllDigits(String str) {
        int size = str.length();
        for (int i = size; --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsEmoji(String userName) {
        // The fourth range spans both the first and the third, so those two add nothing to what
        // matches.
        String format = "[\\x{1F600}-\\x{1F64F}]|[\u2702-\u27b0]|[\\x{1F680}-\\x{1F6CF}]|[\\x{1F300}-\\x{1F70F}]|[\u2600-\u26ff]";
        Pattern p = Pattern.compile(format);
        Matcher m = p.matcher(userName);
        return m.find();
    }
}
