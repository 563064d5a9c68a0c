/*
 * Static shortcuts that send fixed category and action pairs through Analytics.trackEvent: game
 * over carries the saved-game total, notifications carry 0.
 */
package com.obbevel.common.tracking;

import com.obbevel.common.progress.GameProgress;

public class TrackingEvents {

    public static void trackGameOver(GameProgress progress) {
        Analytics.getInstance().trackEvent("Game", "GameOver", progress.getGameName(), progress.getTotalSavedGames());
    }

    public static void track(String label) {
        Analytics.getInstance().trackEvent("Push", "Notification", label, 0L);
    }
}
