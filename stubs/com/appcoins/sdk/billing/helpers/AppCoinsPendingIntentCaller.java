// Stand-in for the AppCoins billing SDK: launches a purchase PendingIntent for a result.
package com.appcoins.sdk.billing.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class AppCoinsPendingIntentCaller {

    private AppCoinsPendingIntentCaller() {
    }

    public static void startPendingAppCoinsIntent(Activity activity, IntentSender intentSender, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues,
                extraFlags);
    }
}
