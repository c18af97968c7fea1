package com.garralia.webview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout by {@link Builder}.
 */
public class CustomPopupWindow extends PopupWindow {

    private final Context context;

    private CustomPopupWindow(Builder builder) {
        super(LayoutInflater.from(builder.context).inflate(builder.contentViewId, null),
                builder.width, builder.height, builder.focusable);
        context = builder.context;
        // A background lets touches outside reach the popup, so that it can close on them.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideCancel);
    }

    /**
     * A view of the popup's layout.
     */
    public View getItemView(int id) {
        return getContentView().findViewById(id);
    }

    /**
     * Shows the popup over the screen whose layout is parentLayoutId: the window of the
     * builder's activity.
     */
    public void showAtLocation(int parentLayoutId, int gravity, int x, int y) {
        showAtLocation(((Activity) context).getWindow().getDecorView(), gravity, x, y);
    }

    public static class Builder {

        private final Context context;
        private int contentViewId;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutSideCancel(boolean outsideCancel) {
            this.outsideCancel = outsideCancel;
            return this;
        }

        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
