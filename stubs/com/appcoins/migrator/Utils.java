// Stand-in for the AppCoins billing SDK: purchase event reporting, here only logged.
package com.appcoins.migrator;

import android.util.Log;

public final class Utils {

    private Utils() {
    }

    public static void addEventPurchaseIntent(String packageName, String sku) {
        Log.d("Billing", "purchase intent: " + sku + " in " + packageName);
    }
}
