package com.garralia.webview.util;

import android.view.View;

import de.greenrobot.event.EventBus;

public class EventBusUtil {

    /**
     * Keeps the subscriber registered only while the view is attached to a window: it is
     * unregistered when the view leaves the window and registered again when it comes back.
     */
    public static void registerWhileAttached(final Object subscriber, View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(subscriber)) {
                    EventBus.getDefault().register(subscriber);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(subscriber);
            }
        });
    }
}
