package com.garralia.library;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue. Requests carry the tag of the screen that sent them,
 * so a screen can drop its own requests when it goes away.
 */
public class BrowserLibrary {

    private static BrowserLibrary instance = new BrowserLibrary();

    public static BrowserLibrary getInstance() {
        return instance;
    }

    private RequestQueue requestQueue;

    /**
     * Creates the request queue; the application calls it once at start.
     */
    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Tags the request and puts it on the queue.
     */
    public void add(Request<?> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Cancels every pending request with this tag; their replies are never delivered.
     */
    public void cancel(String tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Clears what the engines keep for this key: its pending requests are cancelled.
     */
    public void clearCache(String key) {
        cancel(key);
    }
}
