// Stand-in for the AppCoins billing SDK: names of the (local) billing service and payload helpers.
package com.appcoins.migrator;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;

import com.appcoins.sdk.billing.LocalBilling;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingUtils {

    private BillingUtils() {
    }

    public static String getBillingServiceActionProxy() {
        return "local.billing.BIND";
    }

    public static String getBillingServicePackageProxy() {
        return "local.billing";
    }

    /** "Unbinds" the local billing service by reporting it disconnected. */
    public static void unbindServiceProxyWallet(Context context, ServiceConnection connection) {
        connection.onServiceDisconnected(new ComponentName(context.getPackageName(), LocalBilling.class.getName()));
    }

    /** Wraps the developer payload in a small JSON object: {"developerPayload": "..."}. */
    public static String buildIntentPayload(String developerPayload) {
        try {
            return new JSONObject().put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
