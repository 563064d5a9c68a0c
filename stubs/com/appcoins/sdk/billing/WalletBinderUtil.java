// Stand-in for the AppCoins billing SDK: "binds" the local billing service by connecting it directly.
package com.appcoins.sdk.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public final class WalletBinderUtil {

    private WalletBinderUtil() {
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = new ComponentName(context.getPackageName(), LocalBilling.class.getName());
        connection.onServiceConnected(name, LocalBilling.getInstance());
        return true;
    }
}
