/*
 * Shows a local HTML page in an X5 web view with geolocation allowed. A JavaScript bridge lets the
 * page send location data back as JSON. onCreate binds the title bar, turns on hardware
 * acceleration for the window and sets up the web view. onDestroy tears the web view down, and the
 * back button closes the screen.
 */
package com.garralia.webview.o2o.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.util.ActivityHelper;
import com.garralia.webview.o2o.model.Store;
import com.garralia.webview.o2o.custom.X5WebView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;

public class LocationActivity extends BaseActivity {
    private static final String NAVI_URL = "http://app.html5.qq.com/navi/index";
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    private X5WebView webView;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        enableHardwareAcceleration();
        initWebView();
    }

    private void enableHardwareAcceleration() {
        try {
            // FLAG_HARDWARE_ACCELERATED exists from API level 11; any exception while parsing the
            // SDK string leaves the window flags as they were.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    private void initWebView() {
        webView = (X5WebView) findViewById(R.id.x5_webview);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissionsCallback callback) {
                // Grants the page's geolocation request for this origin without retaining the
                // decision, so no prompt is shown.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Exposes this activity to the page's scripts under the name android; methods marked
        // @JavascriptInterface, such as onLocationReceived, become callable from the page.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl("file:///android_asset/iframe.html");
    }

    @JavascriptInterface
    public void onLocationReceived(String info) {
        Gson gson = new Gson();
        Store store = gson.fromJson(info, Store.class);
    }

    @Override
    protected void onDestroy() {
        // webView stays null if onCreate never reached initWebView, hence the check.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
