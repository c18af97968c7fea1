/*
 * Lists orders in a vertical recycler view and offers a title-bar dialog that places a phone call
 * to the number it shows. The address-manager label builds that dialog. Its call button reads the
 * number back from the dialog text and hands it to callPhone, which either asks for the call
 * permission or starts the call.
 */
package com.garralia.webview.o2o.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.o2o.adapter.OrderAdapter;
import com.garralia.webview.o2o.custom.CustomDialog;
import com.garralia.webview.widget.LoadMoreRecyclerView;

public class OrderActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_address_manager)
    TextView mTvAddressManager;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    /**
     * Assigned when the dialog is built; the cancel listener reads it at click time, when it
     * refers to the dialog just shown.
     */
    private CustomDialog callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_o2o);
        ButterKnife.bind(this);
        // A LinearLayoutManager with default settings lays the orders out as one vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new OrderAdapter());
    }

    @OnClick({R.id.back, R.id.tv_address_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_address_manager:
                // A new dialog is built on every tap, and callDialog is pointed at the newest one.
                CustomDialog.Builder builder = new CustomDialog.Builder(OrderActivity.this, R.layout.dialog_search);
                final TextView tvTip = (TextView) builder.findView(R.id.tvTip);
                TextView tvNeigative = (TextView) builder.findView(R.id.tvNeigative);
                final TextView tvPosition = (TextView) builder.findView(R.id.tvPosition);
                tvNeigative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.cancel();
                    }
                });
                tvTip.setText("010-00000000");
                tvPosition.setText("呼叫");
                tvPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the dialog text at tap time and trimmed so
                        // surrounding spaces do not end up in the tel: URI.
                        String phoneNum = tvTip.getText().toString().trim();
                        callPhone(phoneNum);
                    }
                });
                tvPosition
                        .setBackgroundResource(R.drawable.shape_bg_yellow_right);
                callDialog = builder.build();
                callDialog.show();
                break;
        }
    }

    public void callPhone(String phoneNum) {
        // Without the CALL_PHONE permission it is asked for, and the call waits for the next tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
            return;
        }
        // ACTION_CALL places the call directly rather than opening the dialer, which is why the
        // CALL_PHONE check above is needed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
