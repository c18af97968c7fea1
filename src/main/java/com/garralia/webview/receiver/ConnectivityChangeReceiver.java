package com.garralia.webview.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.garralia.webview.util.NetworkUtil;

/**
 * Keeps {@link #isConnected} in step with the device's network.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Whether a network is connected. Screens with a no-network layer read it; it is right once
     * {@link #register(Context)} has run.
     */
    public static boolean isConnected;

    /**
     * Reads the current state and registers for later changes. The application calls it at start.
     */
    public static void register(Context context) {
        isConnected = NetworkUtil.isNetworkAvailable(context);
        context.getApplicationContext().registerReceiver(new ConnectivityChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        isConnected = NetworkUtil.isNetworkAvailable(context);
    }
}
