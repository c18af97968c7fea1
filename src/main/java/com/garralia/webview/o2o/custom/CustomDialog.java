package com.garralia.webview.o2o.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.garralia.webview.R;

/**
 * A dialog whose whole content is one layout. The Builder inflates the layout first, so callers
 * can find and set up its views before the dialog is built.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context, View view) {
        super(context, R.style.Dialog);
        setContentView(view);
    }

    public static class Builder {

        private Context context;
        private View view;

        public Builder(Context context, @LayoutRes int layoutId) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(layoutId, null);
        }

        /**
         * A view of the inflated layout, or null when the layout has no such id.
         */
        public View findView(@IdRes int id) {
            return view.findViewById(id);
        }

        /**
         * The dialog around the inflated layout; one dialog per Builder.
         */
        public CustomDialog build() {
            return new CustomDialog(context, view);
        }
    }
}
