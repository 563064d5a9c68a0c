/*
 * Lazily created singleton that answers one boolean setting from the preferences of the registered
 * host's context.
 */
package com.obbevel.common.purchase;

import com.obbevel.common.AppHost;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.util.PreferenceStore;

public class PurchaseManager {
    private static PurchaseManager instance;

    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * The vibration setting, the one GameProgress.setCanVibrate stores.
     */
    public boolean isEnabled() {
        AppHost host = ActivityRegistry.getInstance().getHost();
        // False when no screen has registered yet, and false when the key was never stored.
        return host != null && new PreferenceStore(host.getContext()).getBoolean("obbevel.game.canVibrate", false);
    }
}
