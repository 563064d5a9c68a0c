// Stand-in for the Google Mobile Ads SDK: callbacks of an AdView; the default bodies only log.
package com.google.android.gms.ads;

import android.util.Log;

public abstract class AdListener {
    private static final String TAG = "Ads";

    public void onAdLoaded() {
        Log.d(TAG, "placeholder ad loaded");
    }

    public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, "ad failed to load, error " + errorCode);
    }

    public void onAdLeftApplication() {
        Log.d(TAG, "ad left application");
    }
}
