/*
 * Runs a two-step check before the user may rebind their phone number: it asks the server to text
 * a code to the phone now on record, then verifies the code the user types. Tapping the old-phone
 * row sends the request, and the PHONE_CODE_SUCCESS event opens a code dialog built in
 * showCodeDialog. The confirm button sends the code for checking. A positive
 * VERIFY_PHONE_CODE_SUCCESS reply opens the bind-phone screen. Every request carries this screen's
 * tag, and onEventMainThread ignores events whose message is not that tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.library.widget.CountdownTextView;
import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.PhoneCodeEngine;
import com.garralia.webview.net.VerifyPhoneCodeEngine;

public class ChangeBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tipText first points at the screen's tvTip, and showCodeDialog points it at the dialog's
     * tvTip, so once a dialog has been built every tip written below lands in the dialog.
     */
    private TextView negativeButton,positionButton,tipText;
    private EditText  codeInput;
    private RelativeLayout bindPhoneLayout,bindOldPhoneLayout;

    private Dialog codeDialog;

    /**
     * Device identifier sent with every code request and code check, together with the user's
     * phone.
     */
    private String androidId;

    private ImageView deleteIcon;

    private CountdownTextView countdownButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.phone_bind), getResources().getString(R.string.change_pass_position));
        bindViews();
        bindListeners();
    }

    @Override
    protected void loadData() {

    }

    private void bindViews(){
        bindPhoneLayout = (RelativeLayout)findViewById(R.id.rlBindPhone);//下一步
        bindOldPhoneLayout = (RelativeLayout)findViewById(R.id.rlBindOldPhone);//旧手机
        tipText = (TextView)findViewById(R.id.tvTip);

        // Read once when the views are bound and reused for all later requests from this screen.
        androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);// 手机设备号
    }

    private void bindListeners(){
        bindPhoneLayout.setOnClickListener(this);
        bindOldPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The target number comes from the logged-in user, so the user cannot edit it here.
            case R.id.rlBindOldPhone://旧手机
                PhoneCodeEngine oldPhoneEngine = new PhoneCodeEngine(getTag());
                oldPhoneEngine.setCodeParams(androidId, UserManager.getInstance().getUser().getPhone());
                oldPhoneEngine.execute();
                break;
            // This id and the three below belong to the dialog's views, so these cases only fire
            // after showCodeDialog has attached this listener.
            case R.id.btnCode://重新获取手机验证码
                countdownButton.startCountdown();
                PhoneCodeEngine phoneCodeEngine = new PhoneCodeEngine(getTag());
                phoneCodeEngine.setCodeParams(androidId, UserManager.getInstance().getUser().getPhone());
                phoneCodeEngine.execute();
                break;
            case R.id.tvNeigative://取消
                codeDialog.dismiss();
                break;
            // The typed text is sent as it is, without trimming, and the answer comes back as a
            // VERIFY_PHONE_CODE_* event with this screen's tag.
            case R.id.tvPosition://确认
                VerifyPhoneCodeEngine phoneCodeEngine1 = new VerifyPhoneCodeEngine(getTag());
                phoneCodeEngine1.setParams(androidId, UserManager.getInstance().getUser().getPhone(), codeInput.getText().toString());
                phoneCodeEngine1.execute();
                break;
            case R.id.ivCodeDelete:
                codeInput.getText().clear();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if(event.message.equals(getTag())) {
            switch (event.type) {
                case PHONE_CODE_SUCCESS://获取验证码成功
                    showToast(event.data.toString());
                    // A new dialog is built only when none is showing; a resend reuses the open one.
                    if (codeDialog == null || !codeDialog.isShowing()) {
                        showCodeDialog();
                    }
                    // The countdown restarts on every successful send, including a resend from the
                    // open dialog.
                    countdownButton.startCountdown();
                    String phone = UserManager.getInstance().getUser().getPhone();
                    // Shows only the digits after index 7; for an 11-digit number such as
                    // 13800001234 that is the last four, 1234. A number shorter than seven
                    // characters throws here.
                    tipText.setText(getResources().getString(R.string.sys_phone_nummber) + phone.substring(7, phone.length()) + getResources().getString(R.string.sys_phone_nummber1));
                    break;
                case PHONE_CODE_FAILURE://获取验证码失败
                    showToast(event.data.toString());
                    break;
                case VERIFY_PHONE_CODE_SUCCESS://验证码验证成功
                    // The reply's success flag tells whether the code matched.
                    if (!(Boolean) event.data) {
                        tipText.setText("短信验证码错误");
                        break;
                    }
                    // Reached only when the reply's flag is true; false tells the bind-phone
                    // screen which mode to open in.
                    codeDialog.dismiss();
                    ActivityNavigator.getInstance().openBindPhone(this, false);
                    break;
                case VERIFY_PHONE_CODE_FAILURE://验证码验证失败
                    showToast(event.data.toString());
                    tipText.setText("短信验证码错误");
                    break;
            }
        }
    }


    /**
     * Each call inflates a new view and repoints the dialog fields, including tipText and
     * countdownButton, at it, so earlier views are no longer updated.
     */
    private void showCodeDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_code, null);
        negativeButton = (TextView)view.findViewById(R.id.tvNeigative);
        positionButton = (TextView)view.findViewById(R.id.tvPosition);
        tipText = (TextView)view.findViewById(R.id.tvTip);
        codeInput = (EditText)view.findViewById(R.id.etDialogCode);
        deleteIcon = (ImageView)view.findViewById(R.id.ivCodeDelete);

        countdownButton =(CountdownTextView) view.findViewById(R.id.btnCode);

        codeDialog =new AlertDialog.Builder(this).create();
        codeDialog.show();
        // The custom view is set after show(), because AlertDialog installs its own content when
        // it is first shown and would replace a view set earlier.
        codeDialog.getWindow().setContentView(view);
        // AlertDialog sets this flag when its own content has no text editor; clearing it lets the
        // code field bring up the soft keyboard.
        codeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        codeDialog.setCanceledOnTouchOutside(true);

        negativeButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        countdownButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, which hides the delete icon and greys the
                // confirm text.
                if(!StringUtils.isEmpty(codeInput.getText().toString().trim())) {
                    deleteIcon.setVisibility(View.VISIBLE);
                    positionButton.setTextColor(getResources().getColor(R.color.red_500));
                }else {
                    deleteIcon.setVisibility(View.GONE);
                    positionButton.setTextColor(getResources().getColor(R.color.grey_600));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

}
