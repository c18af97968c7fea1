/*
 * Hosts a WebView that loads the "PATH" extra, resolved through ServerConfig, and keeps its own
 * list of visited URLs. HistoryWebViewClient handles each navigation. It records and loads
 * http/https URLs, with noHistory pages collapsing into one "" placeholder, and passes other URLs
 * to handleScheme as app commands. An uploadfile command opens the picture selector.
 * onActivityResult takes a picked image path and uploads it, then passes the returned relativePath
 * to the page's uploadSuccessCallback. onDestroy posts a FINISHSHOUHOU event.
 */
package com.garralia.webview.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garralia.library.picture.PictureSelector;
import com.garralia.webview.R;
import com.garralia.webview.util.FileUploader;
import com.garralia.webview.net.ServerConfig;
import com.garralia.webview.event.ClickEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    public static final String PATH_EXTRA = "PATH";

    private WebView webView;

    private List<String> history;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        if (webView == null) {
            logger.debug("WebView is null");
            finish();
        }
        // Before API 19, images stay off until the first onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //API 19_4.4后
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new HistoryWebViewClient());
        history = new ArrayList<>();

        if (getIntent() != null && getIntent().getExtras() != null) {
            String path = getIntent().getExtras().getString(PATH_EXTRA, null);
            if (path != null && path.length() > 0) {
                // History stores the raw path, while the WebView gets the path as resolved by
                // ServerConfig.
                history.add(path);
                showLoading("正在加载...");
                Log.i("AA", path);
                webView.loadUrl(ServerConfig.resolve(path));
            }
        }
    }

    @Override
    protected void loadData() {

    }

    private class HistoryWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            logger.info(url);
            String urlLower = url.toLowerCase();
            // Any scheme other than http or https is treated as an app command and is never
            // loaded.
            if (!(urlLower.startsWith("http://") || urlLower.startsWith("https://"))) {
                handleScheme(url);
            } else {
                Map<String, String> params = parseQueryParams(url);
                if (params != null
                        && params.containsKey("noHistory")
                        && params.get("noHistory").equals("true")) {
                    // Example: [a] plus a noHistory page gives [a, ""]; a second noHistory page
                    // leaves [a, ""]; a normal page b then drops the placeholder and gives [a, b].
                    if (!(history.size() > 0 && history.get(history.size() - 1).equals("")))
                        history.add("");
                } else {
                    if (history.size() > 0 && history.get(history.size() - 1).equals(""))
                        history.remove(history.size() - 1);
                    history.add(url);
                }
                view.loadUrl(ServerConfig.resolve(url));
            }
            // Returning true means the WebView does not load the URL itself; the load above uses
            // the resolved URL instead.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            // Only the first finished page needs this, since the setting stays true afterwards.
            if (!webView.getSettings().getLoadsImagesAutomatically())
                webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    /**
     * Returns null when there is no '?' or '?' is the last character. Pairs without exactly one
     * '=' (such as "flag" or "a=b=c") are skipped, values are not URL-decoded, and a repeated key
     * keeps its last value. Example: "x?noHistory=true&a" gives {noHistory=true}.
     */
    private Map<String, String> parseQueryParams(@NonNull String url) {
        // indexOf gives -1 when there is no '?', so li becomes 0 and fails the check below.
        int li = url.indexOf("?") + 1;
        Map<String, String> params = null;
        if (li > 0 && li < url.length()) {
            String[] keyValues = url.substring(li).split("&");
            params = new HashMap<>();
            for (String keyValue : keyValues) {
                String[] kv = keyValue.split("=");
                if (kv.length == 2)
                    params.put(kv[0], kv[1]);
            }
        }
        return params;
    }

    private void handleScheme(@NonNull String url) {
        try {
            // The whole URL is decoded first; if decoding throws, the original string is kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String scheme = "";
        // The command is everything before the first '{', for example "clearHistory:{...}" gives
        // "clearHistory:". A URL with no '{' leaves scheme empty, so no case matches.
        int li = url.indexOf("{");
        if (li > -1 && li < url.length()) {
            scheme = url.substring(0, li);
            try {
                new JSONObject(url.substring(li));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Lower-casing makes the command match regardless of case.
        switch (scheme.toLowerCase()) {
            case "clearhistory:":
                if (history != null) history.clear();
                if (webView != null) {
                    // The app's own list and the WebView's cache and back history are all cleared
                    // together.
                    webView.clearCache(true);
                    webView.clearHistory();
                }
                break;
            case "uploadfile:":
                PictureSelector.with(this)
                        .start();
                break;
			case "gobackfail:":
				finish();
				break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Drops the current entry and loads the one before it exactly as stored, without
     * ServerConfig.resolve. Example: [a, b] becomes [a], loads a and returns true; with [a] or an
     * empty list it returns false.
     */
    private boolean goBack() {
        if (webView != null)
            webView.clearHistory();
        if (history != null && history.size() > 1) {
            history.remove(history.size() - 1);
            if (webView != null)
                webView.loadUrl(history.get(history.size() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An upload starts only for an OK result with this request code and a non-empty
                // "IMAGE_PATH" extra.
                case 16154:
                    if (data != null
                            && data.getExtras() != null
                            && data.getExtras().containsKey("IMAGE_PATH")) {
                        String filePath = data.getExtras().getString("IMAGE_PATH", "");
                        if (filePath != null && filePath.length() > 0) {
                            logger.debug(filePath);
                            uploadFile(new File(filePath));
                        }
                    }
                    break;
            }
        }
    }

    private void uploadFile(File file) {
        showLoading("正在上传，请稍后");
        String real = null;
        try {
            // The file name is URL-encoded so it can go into the upload URL's query string.
            real = URLEncoder.encode(file.getName(), "UTF-8");
            Log.e("L", real);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        FileUploader.upload(file, "http://www.shop.example/app//component/upload/uploadify?originalName=" + real + "&remoteCallbackClass=com.up72.component.upload.callback.UploadCallbackImpl", "Filedata", new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(Object result) {
                WebViewActivity.this.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A response without a "data" object is only logged, and the page is not
                    // called back.
                    if (data == null) {
                        logger.debug("fail");
                        return;
                    }
                    final String uploadUrl = data.optString("relativePath");
                    // WebView methods must be called on the UI thread, and the upload callback is
                    // not assumed to run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The path is inserted as a JavaScript string literal built by
                            // toJsString, not as raw text.
                            webView.loadUrl(String.format("javascript:uploadSuccessCallback(%s)", toJsString(uploadUrl)));
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Object result) {
                WebViewActivity.this.hideLoading();
                logger.debug("fail");
            }
        });
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    protected void onDestroy() {
        // 售后服务
        Log.i("售后服务", "售后服务1");
        // The event is posted before super.onDestroy, while the activity is still alive.
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FINISHSHOUHOU, null, null));
        super.onDestroy();
    }
}
