/*
 * Shows the message text passed in the "content" extra under a fixed title.
 */
package com.garralia.webview.activity;

import android.widget.TextView;

import com.garralia.webview.R;

/**
 * 消息详情
 * 显示列表传入的一条消息内容("content")。
 */
public class MessInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mess_info;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "消息详情");
        TextView contentText = (TextView) findViewById(R.id.tvContent);
        contentText.setText(getIntent().getStringExtra("content"));
    }

    /**
     * Nothing to fetch; the caller passes the whole content.
     */
    @Override
    protected void loadData() {

    }
}
