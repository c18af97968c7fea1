package com.garralia.webview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garralia.webview.R;

/**
 * Loading dialog with the look of BaseActivity's (layout_loading), without its text line.
 */
public class DetailLoader extends Dialog {

    public DetailLoader(Activity activity) {
        super(activity, R.style.dialog_transparent);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null);
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        setContentView(view);
    }
}
