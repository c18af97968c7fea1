package com.garralia.webview.activity;

import com.bumptech.glide.Glide;
import com.garralia.library.picture.TouchImageView;
import com.garralia.webview.R;

/**
 * Image preview screen. initViews replaces the empty default with the "url" extra, which is null
 * when absent, and shows that image.
 */
public class PreViewImgActivity extends BaseActivity {

    private TouchImageView imageView;
    private String imageUrl="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_touch;
    }

    @Override
    protected void initViews() {
        imageView= (TouchImageView) findViewById(R.id.ivtouch);
        imageUrl=getIntent().getStringExtra("url");
        Glide.with(this).load(imageUrl).into(imageView);
    }

    @Override
    protected void loadData() {

    }
}
