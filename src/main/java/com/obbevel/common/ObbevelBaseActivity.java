package com.obbevel.common;

import android.app.Activity;
import android.os.Bundle;

import com.obbevel.common.progress.GameProgress;

/**
 * A screen of a game, with that game's stored progress.
 */
public abstract class ObbevelBaseActivity extends Activity {
    protected GameProgress settings;

    /**
     * The name that the game's progress is stored under.
     */
    public abstract String getGameName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new GameProgress(this, getGameName());
    }
}
