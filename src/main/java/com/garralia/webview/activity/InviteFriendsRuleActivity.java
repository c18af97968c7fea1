/*
 * Shows the invite rules from a fixed layout and fills one text with the logged-in user's phone,
 * which serves as the invite code; nothing is loaded from the server.
 */
package com.garralia.webview.activity;

import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.UserManager;

/**
 * 邀请规则
 * 显示邀请好友的规则和本人的邀请码(手机号，好友注册时填写)。
 */
public class InviteFriendsRuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends_rule;
    }

    /**
     * The navigator opens this screen only for a logged-in user.
     */
    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "邀请规则");
        TextView requestCodeText = (TextView) findViewById(R.id.tvRequestCode);
        requestCodeText.setText("您的邀请码是:" + UserManager.getInstance().getUser().getPhone());
    }

    /**
     * Nothing to fetch: the code comes from the cached user, not from a request.
     */
    @Override
    protected void loadData() {

    }
}
