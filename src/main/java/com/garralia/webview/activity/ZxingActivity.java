/*
 * Loads the image at the "URL" extra into iv_zx with ImageLoader, passing the launcher icon as the
 * last argument. It extends AppCompatActivity directly, so it sets its own layout in onCreate.
 */
package com.garralia.webview.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.garralia.webview.R;
import com.garralia.webview.util.ImageLoader;

/**
 * 二维码
 */
public class ZxingActivity extends AppCompatActivity {

    private ImageView ivZx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        ivZx = (ImageView) findViewById(R.id.iv_zx);
        // 获取二维码url
        String url = getIntent().getExtras().getString("URL");
        ImageLoader.load(this,url,ivZx,R.mipmap.ic_launcher);

    }
}
