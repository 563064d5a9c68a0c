package com.obbevel.common.activity;

import android.app.Activity;

import com.obbevel.common.AppHost;
import com.obbevel.common.ObbevelActivity;

/**
 * Holds the game screen that was created or resumed last; dialogs and views reach their host
 * through it.
 */
public class ActivityRegistry {
    private static ActivityRegistry instance;
    private ObbevelActivity host;

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void register(ObbevelActivity activity) {
        host = activity;
    }

    public AppHost getHost() {
        return host;
    }

    public Activity getActivity() {
        return host;
    }

    public String getGameName() {
        return host.getGameName();
    }
}
