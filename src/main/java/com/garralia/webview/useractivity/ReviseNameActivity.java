/*
 * Nickname editing screen: the field starts with the stored nickname, a clear icon shows while it
 * holds non-blank text, and the title bar's right button sends the update. Names longer than 20
 * characters open a notice dialog instead of a request. On a success event carrying this screen's
 * tag it posts CHANGE_USER_NAME for AccountManagerActivity, saves the nickname into the stored
 * user and closes.
 */
package com.garralia.webview.useractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.activity.BaseActivity;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.UpdateUserInfoEngine;

import de.greenrobot.event.EventBus;

/**
 * 修改用户名
 */
public class ReviseNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    // 用户名
    private EditText nameEdit;
    // 清除按钮
    private ImageView deleteIcon;
    // 长字符串的dialog
    private Dialog dialog;
    private LinearLayout dialogView;
    private UserModel user;
    private TextView knowText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revise;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.change_name), getResources().getString(R.string.change_pass_position));
        // Read before bindViews, which fills the field from this user's nickname.
        user = UserManager.getInstance().getUser();
        bindViews();
        setClickListeners();
    }

    @Override
    protected void loadData() {
    }

    private void setClickListeners() {
        nameEdit.addTextChangedListener(this);
        deleteIcon.setOnClickListener(this);
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.etUserName);
        deleteIcon = (ImageView) findViewById(R.id.ivDelete);
        nameEdit.setText(user.getNickName());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed so that text made only of spaces hides the clear icon, even though the untrimmed
        // text is what gets sent.
        if (!StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onRightClick(View v) {
        // Counts UTF-16 characters of the untrimmed text: 20 characters are sent, while 21 open
        // the dialog and send nothing.
        if (nameEdit.getText().toString().length() > 20) {
            showLongNameDialog();
        } else {
            UpdateUserInfoEngine engine = new UpdateUserInfoEngine(getTag(), "http://www.mall.example/shop//interface/member/do/updateUserMess.jsp");
            // Update type 2 carries the new nickname; gender is -1 and the other slots are empty.
            engine.setUserInfoParams(user.getDhsUserId(), user.getMemeberId(), 2, "", nameEdit.getText().toString(), -1, "");
            engine.execute();
        }
    }

    private void showLongNameDialog() {
        dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_reset_name, null);
        knowText = (TextView) dialogView.findViewById(R.id.tvKnow);
        knowText.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The layout is set on the window after show(), replacing the content AlertDialog puts in
        // place when it is shown.
        Window window = dialog.getWindow();
        window.setContentView(dialogView);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case CHANGEINFO_SUCCESS:
                    // The text is read again here, so anything typed between sending and the reply
                    // is what gets posted and saved.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CHANGE_USER_NAME, null, nameEdit.getText().toString()));
                    user.setNickName(nameEdit.getText().toString());
                    UserManager.getInstance().setUser(user);
                    finish();
                    break;
                case CHANDEINFO_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                nameEdit.getText().clear();
                break;

            case R.id.tvKnow:
                dialog.dismiss();
                break;
        }
    }
}
