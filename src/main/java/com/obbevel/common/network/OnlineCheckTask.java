package com.obbevel.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the network connection and answers onResult on the calling thread, so a Handler made
 * there belongs to that thread. The application context comes from init, which each screen and
 * service calls before its first check.
 */
public abstract class OnlineCheckTask {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public abstract void onResult(boolean online);

    public void execute(String... params) {
        onResult(isOnline());
    }

    private static boolean isOnline() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
