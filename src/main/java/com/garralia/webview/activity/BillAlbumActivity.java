/*
 * Shows the image paths from the "arr" extra in a ViewPager, starting at the "position" extra.
 * Cancel closes the screen, and change opens PictureSelector in single mode with the camera
 * option. When a result with request code 16154 and RESULT_OK carries an IMAGE_PATH extra, the
 * screen closes and posts that path as a BILL_PIC ClickEvent.
 */
package com.garralia.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garralia.library.picture.PictureSelector;
import com.garralia.webview.R;
import com.garralia.webview.adapter.ImagePagerAdapter;
import com.garralia.webview.event.ClickEvent;

import de.greenrobot.event.EventBus;

public class BillAlbumActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private int position;
    private String[] imagePaths;
    private TextView headerText;
    private TextView changeText;
    private TextView cancelText;
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_album;
    }

    @Override
    protected void initViews() {
        findViews();
    }

    @Override
    protected void loadData() {
        // Runs after initViews has read the extras, and BaseActivity calls it at once because
        // network checking is off.
        viewPager.setAdapter(new ImagePagerAdapter(imagePaths, this));
        viewPager.setCurrentItem(position);
        // The limit equals the number of paths, so every page stays alive; for 3 paths the limit
        // is 3.
        viewPager.setOffscreenPageLimit(imagePaths.length);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The intent must carry extras; a missing "position" key gives 0, so the pager opens at
        // the first image.
        position = this.getIntent().getExtras().getInt("position");
        imagePaths = this.getIntent().getExtras().getStringArray("arr");
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        changeText = (TextView) findViewById(R.id.tv_change);
        changeText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            finish();
        } else if (i == R.id.tv_change) {
            PictureSelector.with(BillAlbumActivity.this).singleMode().showCamera().start();
        }
    }

    /**
     * 回调
     * @param requestCode 请求码（即调用者身份标识）
     * @param resultCode     结果码（即处于处理那种状态）
     * @param data 所返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tupiam----", requestCode + "---");
        // Only RESULT_OK with request code 16154 is acted on; every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16154:
                    // finish only schedules the close, so the rest of this branch still runs and
                    // posts the event.
                    finish();
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().containsKey("IMAGE_PATH")) {
                            // Defaults to an empty string, so the event data is never null once
                            // the key is present.
                            imagePath = data.getExtras().getString("IMAGE_PATH", "");
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BILL_PIC, null, imagePath));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
