/*
 * Binds a phone number to the signed-in user in up to two steps. When the screen is started with
 * EXTRA_NEED_PASSWORD set, the user first confirms the account password, compared as an MD5 hex
 * against the stored user's password, and only then sees the phone field. The bind button checks
 * the number locally and asks PhoneCheckEngine whether it is in use; a reply other than the exists
 * message triggers PhoneCodeEngine. The code-sent reply opens a dialog with a countdown and a code
 * field, confirming sends VerifyPhoneCodeEngine, and a true reply closes this screen and opens the
 * change-bind screen. All replies return through onEventMainThread, matched by this screen's tag.
 */
package com.garralia.webview.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.library.widget.CountdownTextView;
import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.ApiConstants;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.PhoneCheckEngine;
import com.garralia.webview.net.PhoneCodeEngine;
import com.garralia.webview.net.VerifyPhoneCodeEngine;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BindPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Intent extra key: true makes the screen open on the password step, while absent or false
     * opens straight on the phone step.
     */
    public static final String EXTRA_NEED_PASSWORD = "KEY_NEED_PASSWORD";

    private TextView bindButton;//绑定
    private TextView cancelButton;//取消
    private TextView confirmButton;//确定
    private TextView nextButton;//下一步
    private TextView tipText;//验证码提示
    private EditText phoneEdit;//手机号码
    private EditText passwordEdit;//密码
    /**
     * Set only by showCodeDialog, like clearCodeButton, codeCountdown, cancelButton and
     * confirmButton; the click cases that touch them can only fire once the dialog exists.
     */
    private EditText codeEdit;//验证码
    private ImageView clearPhoneButton;
    private ImageView clearCodeButton;
    private LinearLayout phoneLayout;//手机
    private LinearLayout passwordLayout;//密码
    private Dialog codeDialog;
    private CountdownTextView codeCountdown;//倒计时提示
    /**
     * ANDROID_ID, sent with every code request and code check as the device identifier.
     */
    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initViews() {
        findViews();
        setListeners();
    }

    @Override
    protected void loadData() {

    }

    private void findViews() {
        bindButton = (TextView) findViewById(R.id.tvBind);
        nextButton = (TextView) findViewById(R.id.tvNext);
        phoneEdit = (EditText) findViewById(R.id.etBindPhone);
        passwordEdit = (EditText) findViewById(R.id.etBindPass);
        clearPhoneButton = (ImageView) findViewById(R.id.ivDelete);
        phoneLayout=(LinearLayout)findViewById(R.id.llPhone);
        passwordLayout=(LinearLayout)findViewById(R.id.llPass);

        tipText=(TextView)findViewById(R.id.tvTip);
        // getExtras() must return a bundle here, so this screen has to be launched with at least
        // one extra.
        if (getIntent().getExtras().getBoolean(EXTRA_NEED_PASSWORD, false)) {
            setTitleBar(R.drawable.ic_back,  getResources().getString(R.string.identity));
            passwordLayout.setVisibility(View.VISIBLE);
        }else{
            setTitleBar(R.drawable.ic_back, getResources().getString(R.string.phonenum_bind));
            phoneLayout.setVisibility(View.VISIBLE);
        }
        deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);

    }

    private void setListeners() {
        bindButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        // Only the phone field is watched here; the code field gets its own watcher in
        // showCodeDialog.
        clearPhoneButton.setOnClickListener(this);


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!StringUtils.isEmpty(phoneEdit.getText().toString())) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCode://获取验证码
                // Resend from inside the dialog: the countdown restarts at once and the code
                // request goes straight to PhoneCodeEngine, without the in-use check that the bind
                // button runs; the countdown is started again when PHONE_CODE_SUCCESS arrives.
                codeCountdown.startCountdown();
                PhoneCodeEngine phoneCodeEngine = new PhoneCodeEngine(getTag());
                phoneCodeEngine.setCodeParams(deviceId, phoneEdit.getText().toString().trim());
                phoneCodeEngine.execute();
                break;
            case R.id.tvPosition://dialog中确定
                // The code is sent untrimmed while the phone is trimmed; the reply arrives as
                // VERIFY_PHONE_CODE_SUCCESS or VERIFY_PHONE_CODE_FAILURE.
                VerifyPhoneCodeEngine verifyPhoneCodeEngine = new VerifyPhoneCodeEngine(getTag());
                // The code went to the new phone, so it is checked against that phone.
                verifyPhoneCodeEngine.setParams(deviceId, phoneEdit.getText().toString().trim(), codeEdit.getText().toString());
                verifyPhoneCodeEngine.execute();
                break;
            case R.id.tvNeigative://dialog中取消
                codeDialog.dismiss();
                break;
            case R.id.ivDelete:
                phoneEdit.getText().clear();
                break;
            case R.id.ivCodeDelete:
                codeEdit.getText().clear();
                break;

            case R.id.tvNext:// 下一步
                // Password step: the trimmed input is hashed with md5 and compared with the stored
                // user's password string, so it matches only when that field holds the lowercase
                // hex digest; e.g. typing "abc" matches only "900150983cd24fb0d6963f7d28e17f72". A
                // match swaps the password layout for the phone layout and retitles the screen.
                // getUser() must return a user here.
                UserModel user = UserManager.getInstance().getUser();
                if (StringUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.pass_verify));
                } else if (BindPhoneActivity.md5(passwordEdit.getText().toString().trim()).equals(user.getPassword())) {
                    setTitleBar(R.drawable.ic_back, getResources().getString(R.string.phonenum_bind));
                    passwordLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!BindPhoneActivity.md5(passwordEdit.getText().toString().trim()).equals(user.getPassword())) {
                        showToast("密码不正确");
                    }
                }
                break;
            case R.id.tvBind:// 绑定
                // Checks run in order: empty first, then format via StringUtils.isPhoneNumber.
                // Only a number that passes both is sent to PhoneCheckEngine, whose reply arrives
                // as ISUSERPHONE_SUCCESS.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.phone_verify));
                } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.phone_format));
                } else {
                    PhoneCheckEngine phoneCheckEngine = new PhoneCheckEngine(getTag());
                    phoneCheckEngine.setPhoneParams(phoneEdit.getText().toString().trim(), 2);
                    phoneCheckEngine.execute();
                }
                break;
        }

    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of text as 32 lowercase hex characters; both
     * checked exceptions are rethrown unchecked because every Java platform is required to provide
     * MD5 and UTF-8.
     */
    public static String md5(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(
                    text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // b & 0xff turns the signed byte into 0..255, and values below 16 get a leading zero
            // because toHexString drops it; e.g. byte -1 gives "ff" and byte 10 gives "0a",
            // keeping two characters per byte.
            if ((b & 0xff) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case PHONE_CODE_SUCCESS:
                    showToast(event.data.toString());
                    // The dialog is built only when none is showing; if one is already open, its
                    // existing views stay in use and only the countdown and tip are updated.
                    if (codeDialog == null || !codeDialog.isShowing()) {
                        showCodeDialog();
                    }
                    // codeCountdown is read after showCodeDialog, which assigns it, so on the
                    // first reply these two steps must stay in this order.
                    codeCountdown.startCountdown();
                    String phoneNum =phoneEdit.getText().toString();
                    // The tip shows the number from its eighth character on, between the two
                    // string resources, e.g. "13812345678" gives "5678"; tipText here is the
                    // dialog's tip view, reassigned in showCodeDialog.
                    String content =getResources().getString(R.string.sys_phone_nummber)+
                            phoneNum.substring(7,phoneNum.length())+getResources().getString(R.string.sys_phone_nummber1);
                    tipText.setText(content);
                    break;
                case PHONE_CODE_FAILURE:
                    showToast(event.data.toString());
                    break;
                case VERIFY_PHONE_CODE_SUCCESS:
                    // The reply's success flag tells whether the code matched.
                    if (!(Boolean) event.data) {
                        tipText.setText("短信验证码错误");
                        break;
                    }
                    // The dialog is dismissed before finish so its window does not outlive the
                    // activity; the change-bind screen is then opened and the toast shown.
                    codeDialog.dismiss();
                    finish();
                    ActivityNavigator.getInstance().openChangeBind(this);
                    showToast(getResources().getString(R.string.bind_success));
                    break;
                case VERIFY_PHONE_CODE_FAILURE:
                    showToast(event.data.toString());
                    tipText.setText("短信验证码错误");
                    break;
                case  ISUSERPHONE_SUCCESS://验证手机号成功,发送验证码
                    String message = (String)event.data;
                    // The server message is compared as an exact string; that text means the
                    // number is already taken, and any other message leads to sending the SMS
                    // code.
                    if (message.equals("手机号码已存在!")){
                        showToast(message);
                    }else{
                        PhoneCodeEngine engine = new PhoneCodeEngine(getTag());
                        engine.setCodeParams(deviceId, phoneEdit.getText().toString().trim());
                        engine.execute();
                    }
                 break;


            }
        }
    }


    /**
     * 弹出验证捆绑码Dialog
     */
    private void showCodeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_code, null);
        // The dialog content is half of ApiConstants.requestCounter wide, and -2 is
        // LayoutParams.WRAP_CONTENT for the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ApiConstants.requestCounter / 2, -2);
        view.setLayoutParams(layoutParams);
        cancelButton = (TextView) view.findViewById(R.id.tvNeigative);
        confirmButton = (TextView) view.findViewById(R.id.tvPosition);
        codeEdit = (EditText) view.findViewById(R.id.etDialogCode);
        clearCodeButton = (ImageView) view.findViewById(R.id.ivCodeDelete);
        codeCountdown = (CountdownTextView) view.findViewById(R.id.btnCode);
        // tipText is reassigned from the activity's tip view to the one inside the dialog, so all
        // later tip updates land in the dialog.
        tipText = (TextView) view.findViewById(R.id.tvTip);

        // 弹出对话框显示验证码
        codeDialog = new AlertDialog.Builder(BindPhoneActivity.this).create();
        codeDialog.show();
        codeDialog.getWindow().setContentView(view);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout has no text field; clearing
        // it lets the soft keyboard open for the code field.
        codeDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        codeDialog.setCanceledOnTouchOutside(true);

        // All dialog buttons route to the activity's onClick, which tells them apart by id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        codeCountdown.setOnClickListener(this);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm button is only recoloured, not disabled, so a tap on it still sends
                // whatever is in the code field.
                if (!StringUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                    confirmButton.setTextColor(getResources().getColor(R.color.red_500));
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                    confirmButton.setTextColor(getResources().getColor(R.color.grey_600));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }


}
