package com.obbevel.common.sound;

import com.obbevel.common.AppHost;
import com.obbevel.common.GameHost;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.util.PreferenceStore;

/**
 * Plays the game's sounds through the registered game host while the sound setting, the one
 * GameProgress.setCanSound stores, is on.
 */
public class MusicManager {
    private static MusicManager instance;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        AppHost host = ActivityRegistry.getInstance().getHost();
        return host != null && new PreferenceStore(host.getContext()).getBoolean("obbevel.game.canSound", true);
    }

    /**
     * @param sound the ordinal of a SoundType
     */
    public void playSound(int sound) {
        AppHost host = ActivityRegistry.getInstance().getHost();
        if (host instanceof GameHost && isEnabled()) {
            ((GameHost) host).playSound(SoundType.values()[sound]);
        }
    }
}
