/*
 * Resets a forgotten password in two steps on one screen. Step one loads an image code tied to the
 * device's ANDROID_ID, then sends the user name and the typed code to verify the user. A
 * successful verification stores the user's dhsUserId and swaps the first layout for the second.
 * Step two requests an SMS code for a phone number, then sends the new password with that number,
 * the code, the device id and the stored user id. All replies arrive through onEventMainThread,
 * which hides the loading dialog first and then acts on the event type.
 */
package com.garralia.webview.activity;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.StringUtils;
import com.garralia.library.widget.CountdownTextView;
import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.PhoneCodeEngine;
import com.garralia.webview.net.PicCodeEngine;
import com.garralia.webview.net.ResetPasswordEngine;
import com.garralia.webview.net.VerifyUserEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 * 第一步：用户名和图片验证码验证用户；第二步：手机验证码和新密码重置密码。
 */
public class FindPassActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout verifyUserLayout;// 第一步：验证用户
    private LinearLayout resetPassLayout;// 第二步：重置密码
    private EditText userNameEdit;// 用户名输入框
    private EditText photoCodeEdit;// 图片验证码输入框
    private ImageView codeImage;// 图片验证码
    private TextView nextButton;// 下一步
    private EditText phoneEdit;// 手机号输入框
    private EditText phoneCodeEdit;// 手机验证码输入框
    private CountdownTextView codeButton;// 获取手机验证码
    private EditText newPassEdit;// 新密码输入框
    private EditText surePassEdit;// 确认密码输入框
    private TextView confirmButton;// 确定
    /**
     * ANDROID_ID of the device, sent as code with the image code, the user check, the SMS code
     * and the reset.
     */
    private String deviceId;
    /**
     * Zero until VERIFY_USER_SUCCESS reports success; the reset step sends this value, and the
     * second layout only appears once it is set.
     */
    private int dhsUserId;// 第一步验证得到的用户id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pass;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "找回密码");
        verifyUserLayout = (LinearLayout) findViewById(R.id.layVerifyUser);
        resetPassLayout = (LinearLayout) findViewById(R.id.layResetPass);
        userNameEdit = (EditText) findViewById(R.id.etUserName);
        photoCodeEdit = (EditText) findViewById(R.id.etPhtotCode);
        codeImage = (ImageView) findViewById(R.id.ivCode);
        nextButton = (TextView) findViewById(R.id.tvNext);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        phoneCodeEdit = (EditText) findViewById(R.id.etPhoneCode);
        codeButton = (CountdownTextView) findViewById(R.id.btnCode);
        newPassEdit = (EditText) findViewById(R.id.etNewPass);
        surePassEdit = (EditText) findViewById(R.id.etSurePass);
        confirmButton = (TextView) findViewById(R.id.tvConfirm);
        // Read once and may be null, in which case loadData sends no image code request.
        deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        codeImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 加载图片验证码；点击图片时再次调用以刷新
     */
    @Override
    protected void loadData() {
        PicCodeEngine engine = new PicCodeEngine(getTag());
        // Without a device id no image code is requested, so the code image stays empty.
        if (deviceId != null) {
            engine.setImageCode(deviceId);
            engine.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCode://刷新验证码
                // Each tap fetches a fresh image code for the same device id, and it replaces the
                // one shown.
                loadData();
                break;
            case R.id.tvNext://验证用户
                // Fields are checked in order, and only the first empty one is reported.
                if (StringUtils.isEmpty(userNameEdit.getText().toString().trim())) {
                    showToast("请输入用户名");
                } else if (StringUtils.isEmpty(photoCodeEdit.getText().toString().trim())) {
                    showToast("请输入图片验证码");
                } else {
                    VerifyUserEngine engine = new VerifyUserEngine(getTag());
                    // The deviceId used to fetch the image code is sent again together with the
                    // typed code.
                    engine.setVerifyParams(userNameEdit.getText().toString().trim(), deviceId,
                            photoCodeEdit.getText().toString().trim());
                    engine.execute();
                    showLoading(getResources().getString(R.string.load_moring));
                }
                break;
            case R.id.btnCode://获取手机验证码
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.phone_format));
                } else {
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply.
                    codeButton.startCountdown();
                    PhoneCodeEngine engine = new PhoneCodeEngine(getTag());
                    engine.setCodeParams(deviceId, phoneEdit.getText().toString().trim());
                    engine.execute();
                }
                break;
            case R.id.tvConfirm://重置密码
                // Checks run top to bottom and stop at the first problem; the passwords are
                // compared untrimmed, so "abc " and "abc" differ.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else if (StringUtils.isEmpty(phoneCodeEdit.getText().toString().trim())) {
                    showToast("请输入手机验证码");
                } else if (StringUtils.isEmpty(newPassEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.change_newpass));
                } else if (StringUtils.isEmpty(surePassEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.change_surepass));
                } else if (!newPassEdit.getText().toString().equals(surePassEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.newpass_judge));
                } else {
                    ResetPasswordEngine engine = new ResetPasswordEngine(getTag());
                    // dhsUserId comes from step one; the passwords are sent untrimmed, while the
                    // phone number and code are trimmed.
                    engine.addParams(String.valueOf(dhsUserId), newPassEdit.getText().toString(),
                            deviceId, phoneEdit.getText().toString().trim(),
                            phoneCodeEdit.getText().toString().trim());
                    engine.execute();
                    showLoading(getResources().getString(R.string.load_moring));
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            // Runs before the switch for every event carrying this tag.
            hideLoading();
            switch (event.type) {
                case IMAGE_CODE_SUCCESS:
                    UserModel imageModel = (UserModel) event.data;
                    // Appending &time= with the current milliseconds makes each load a new URL, so
                    // a refreshed code is not served from Glide's cache under the old address.
                    Glide.with(this).load(imageModel.getImageUrl() + "&time=" + System.currentTimeMillis())
                            .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(codeImage);
                    break;
                case IMAGE_CODE_FAILURE:
                    showToast(event.data.toString());
                    break;
                case VERIFY_USER_SUCCESS:
                    UserModel user = (UserModel) event.data;
                    // A VERIFY_USER_SUCCESS event only means a reply came back; the user's own
                    // success flag decides whether to move to step two.
                    if (user.isSuccess()) {
                        // The user is known: the second step resets the password for this id.
                        dhsUserId = user.getDhsUserId();
                        verifyUserLayout.setVisibility(View.GONE);
                        resetPassLayout.setVisibility(View.VISIBLE);
                    } else {
                        showToast(user.getMessage());
                    }
                    break;
                case VERIFY_USER_FAILURE:
                    showToast(event.data.toString());
                    break;
                case PHONE_CODE_SUCCESS:
                    showToast("获取手机验证码成功");
                    break;
                case PHONE_CODE_FAILURE:
                    showToast(event.data.toString());
                    break;
                case RESET_PASS_SUCCESS:
                    // The engine passes the reply body on as it is, so its success flag is read
                    // here.
                    JSONObject reply;
                    try {
                        reply = new JSONObject(event.data.toString());
                    } catch (JSONException e) {
                        showToast("数据错误");
                        break;
                    }
                    // optBoolean gives false when "success" is missing, so such replies take the
                    // message branch; optString gives an empty string when "message" is missing.
                    if (reply.optBoolean("success")) {
                        // A plain Toast, because finish() cancels the screen's own toast.
                        Toast.makeText(this, "密码重置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        showToast(reply.optString("message"));
                    }
                    break;
                case RESET_PASS_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }
}
