/*
 * Account-security screen that shows the stored phone number with its middle digits masked and
 * opens the phone-rebinding or password-change screens when their rows are tapped. The number is
 * read from UserManager while the views are bound and is masked only when isValidPhone accepts it.
 */
package com.garralia.webview.useractivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.activity.BaseActivity;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;

/**
 * 账户安全
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

    // 手机号码
    private TextView phoneText;
    // 手机认证
    private RelativeLayout phoneApproveLayout;
    // 修改登陆密码
    private RelativeLayout loginPassLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.account_safe), null);

        bindViews();
        setClickListeners();
    }

    @Override
    protected void loadData() {
    }

    private void setClickListeners() {
        phoneApproveLayout.setOnClickListener(this);
        loginPassLayout.setOnClickListener(this);
    }

    private void bindViews() {
        phoneApproveLayout = (RelativeLayout) findViewById(R.id.phoneApprove);
        loginPassLayout = (RelativeLayout) findViewById(R.id.login_pass);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        // A number that fails isValidPhone, including an empty one, leaves the label with its
        // layout default.
        String phone = UserManager.getInstance().getUser().getPhone();
        if (isValidPhone(phone)) {
            // Keeps the first three and the last four characters; for example "12345678901" is
            // shown as "123****8901".
            phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phoneApprove:
                ActivityNavigator.getInstance().openChangeBind(AccountSafeActivity.this);
                break;

            case R.id.login_pass:
                ActivityNavigator.getInstance().openChangePass(AccountSafeActivity.this);
                break;
        }
    }

    /**
     * The pattern can match only 11 characters, so in practice any non-empty string of exactly 11
     * characters passes, and the length check alone decides; this guarantees that the substrings
     * taken in bindViews are in range.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && (phone.length() == 11 || phone.matches("[1][3578]\\d{9}"));
    }
}
