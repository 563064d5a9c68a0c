// Stand-in for the AppCoins billing SDK: turns the bound binder into the billing interface.
package com.appcoins.sdk.billing.helpers;

import android.os.IBinder;

import com.appcoins.billing.AppcoinsBilling;
import com.appcoins.sdk.billing.LocalBilling;

public final class AppcoinsBillingStubHelper {

    private AppcoinsBillingStubHelper() {
    }

    public static final class Stub {

        private Stub() {
        }

        /** Returns the local billing service for its own binder, null for any other binder. */
        public static AppcoinsBilling asInterface(IBinder binder) {
            return binder == LocalBilling.getInstance() ? LocalBilling.getInstance() : null;
        }
    }
}
