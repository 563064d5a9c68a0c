package com.obbevel.common.helpers;

/**
 * What a game host reports about the running game.
 */
public class AdHelper {
    private final int mode;

    /**
     * @param mode the game mode, 0 for classic
     */
    public AdHelper(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
