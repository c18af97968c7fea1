/*
 * Builds a short toast, centred on screen, whose view is a TextView drawn on a rounded,
 * translucent black GradientDrawable.
 */
package com.garralia.webview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.webview.util.DensityUtil;

/**
 * Short toast in the middle of the screen: white text on a rounded dark panel.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context, String message) {
        super(context);
        GradientDrawable panel = new GradientDrawable();
        // The leading CC is the alpha byte, so the panel is mostly opaque black.
        panel.setColor(Color.parseColor("#CC000000"));
        panel.setCornerRadius(DensityUtil.dpToPx(context, 6));
        TextView text = new TextView(context);
        int padding = DensityUtil.dpToPx(context, 16);
        // The vertical padding is half the horizontal padding, 8dp against 16dp, which makes the
        // panel wider than it is tall.
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setBackground(panel);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        setView(text);
        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
