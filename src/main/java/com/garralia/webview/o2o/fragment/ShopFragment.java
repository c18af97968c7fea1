/*
 * Shows a shop page whose phone icon opens a dialog; confirming in it places a call to the number
 * the dialog shows. The dialog is assembled from a layout: its text views are set up through the
 * builder before build, and the cancel handler is attached afterwards, since it needs the built
 * dialog.
 */
package com.garralia.webview.o2o.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;
import com.garralia.webview.o2o.custom.CustomDialog;

public class ShopFragment extends BaseFragment {

    @Bind(R.id.image_phone)
    ImageView mImagePhone;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_o2o;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.image_phone)
    public void onViewClicked() {
        // The dialog layout must provide the tip, negative and position text views; the tip text
        // also serves as the number dialled, so changing that text changes who is called.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), R.layout.dialog_search);
        final TextView tipView = (TextView) builder.findView(R.id.tvTip);
        final TextView neigativeView = (TextView) builder.findView(R.id.tvNeigative);
        final TextView positionView = (TextView) builder.findView(R.id.tvPosition);
        tipView.setText("010-00000000");
        positionView.setText("呼叫");
        positionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the tip view at tap time and trimmed before it goes into
                // the tel: URI.
                callPhone(tipView.getText().toString().trim());
            }
        });
        positionView.setBackgroundResource(R.drawable.shape_bg_yellow_right);
        final CustomDialog dialog = builder.build();
        // Attached after build so the handler can refer to the final dialog it cancels.
        neigativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call at once instead of showing the dialer. It needs the
        // CALL_PHONE permission: without it the permission is asked for, and the call waits for
        // the next tap.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Example: a tip text of 010-00000000 yields the URI tel:010-00000000.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
