/*
 * Shows a web page whose address comes from the "url" extra, resolved through
 * ServerConfig.resolve. Every link navigation stays inside the same web view and is resolved the
 * same way. JavaScript is enabled, and this activity is exposed to page scripts under the name
 * "android". The back container just closes the screen.
 */
package com.garralia.webview.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.autolayout.AutoRelativeLayout;
import com.garralia.webview.net.ServerConfig;

public class InsuranceActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.back)
    AutoRelativeLayout mBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(ServerConfig.resolve(url));
                // Returning true tells the WebView that the app has handled this URL itself, so
                // the WebView does not also load the unresolved address.
                return true;
            }
        });
        mWebView.loadUrl(ServerConfig.resolve(url));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
