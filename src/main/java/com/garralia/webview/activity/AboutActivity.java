/*
 * Shows the app name and the installed version name, then asks the server for the latest version
 * and compares version codes when the reply event arrives.
 */
package com.garralia.webview.activity;

import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.VersionModel;
import com.garralia.webview.net.VersionEngine;
import com.garralia.webview.util.AppInfoUtils;

/**
 * 关于我们
 * 显示应用名称和版本号，并检查服务器上的最新版本。
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "关于我们");
        TextView appNameText = (TextView) findViewById(R.id.tvAppName);
        TextView versionNameText = (TextView) findViewById(R.id.tvVersionName);
        appNameText.setText(getResources().getString(R.string.app_name));
        versionNameText.setText("版本号：" + AppInfoUtils.getVersionName(this));
    }

    @Override
    protected void loadData() {
        // The engine carries this screen's tag so that onEventMainThread can pick out its own
        // reply.
        new VersionEngine(getTag()).execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Events from other screens carry other tags and are ignored; only VERSION_SUCCESS updates
        // the text, so a failure leaves tvNewVersion as laid out.
        if (event.message.equals(getTag()) && event.type == DataEvent.Type.VERSION_SUCCESS) {
            // Only a strictly greater server code counts as new: server code 12 against installed
            // 11 shows the new name, while equal codes show the up-to-date text.
            VersionModel version = (VersionModel) event.data;
            ((TextView) findViewById(R.id.tvNewVersion)).setText(version.getCode() > AppInfoUtils.getVersionCode(this)
                    ? "发现新版本：" + version.getName() : "已是最新版本");
        }
    }
}
