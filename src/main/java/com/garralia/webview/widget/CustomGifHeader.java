/*
 * Pull-to-refresh header that inflates a layout with one image and serves the refresh library's
 * header callbacks. Show and hide toggle the whole view; only the normal state touches the image,
 * and the other state and move callbacks do nothing.
 */
package com.garralia.webview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.garralia.webview.R;

public class CustomGifHeader extends LinearLayout implements IHeaderCallBack {

    private Context context;
    private ImageView mImageView;

    public CustomGifHeader(Context context) {
        super(context);
        // Only this constructor makes the background transparent.
        setBackgroundColor(Color.TRANSPARENT);
        initView(context);
        // The context field is assigned only here, after inflation; the attribute constructor
        // leaves it null.
        this.context = context;
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.my_header, this);
        mImageView = (ImageView) findViewById(R.id.image_head);
    }

    @Override
    public int getHeaderHeight() {

        // Returns 0 until the view has been through a measure pass.
        return getMeasuredHeight();
    }

    @Override
    public void hide() {
        setVisibility(GONE);

    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onStateNormal() {
        mImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateReady() {

    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void onStateFinish(boolean b) {

    }

    @Override
    public void setRefreshTime(long l) {

    }

    @Override
    public void onHeaderMove(double v, int i, int i1) {

    }
}
