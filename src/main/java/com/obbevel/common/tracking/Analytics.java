/*
 * Lazily created singleton whose events become Log.i lines; init replaces the log tag with the
 * package name, and ObbevelActivity.onCreate calls it.
 */
package com.obbevel.common.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Records the game's events. No analytics service is named, so each event goes to the log under
 * the app's package name.
 */
public class Analytics {
    private static Analytics instance;
    /**
     * Stays "Analytics" for events sent before init.
     */
    private String tag = "Analytics";

    public static class Category {
        public static final String FEATURE = "Feature";
    }

    public static class Action {
        public static final String UPDATE = "Update";
    }

    public static class Label {
        public static final String ACCEPT = "Accept";
        public static final String RECORD = "Record";
        public static final String INFO = "Info";
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().tag = context.getPackageName();
    }

    public void trackEvent(String category, String action, String label, long value) {
        // A call trackEvent("Feature", "Update", "Accept", 1) logs "Feature/Update/Accept=1".
        Log.i(tag, category + "/" + action + "/" + label + "=" + value);
    }

    public void sendEvent(String name) {
        Log.i(tag, name);
    }
}
