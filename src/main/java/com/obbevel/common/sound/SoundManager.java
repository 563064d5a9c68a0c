/*
 * Lazily created singleton wrapping one SoundPool: load maps a raw resource id to the pool's sound
 * id, play looks that id up, and pause and resume act on all its streams.
 */
package com.obbevel.common.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays short raw sounds. Each is loaded once, ahead of its first play.
 */
public class SoundManager {
    private static SoundManager instance;
    private SoundPool pool;
    private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void load(Context context, int resId) {
        if (pool == null) {
            // At most four streams play at once, on the music stream.
            pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
        // A resource already loaded keeps its first sound id, so repeated load calls cost nothing.
        if (!soundIds.containsKey(resId)) {
            soundIds.put(resId, pool.load(context, resId, 1));
        }
    }

    /**
     * @return the stream id, or 0 when the sound was not loaded
     */
    public int play(int resId) {
        Integer soundId = soundIds.get(resId);
        // Plays at full volume on both channels, priority 1, no loop, normal rate.
        return soundId == null ? 0 : pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void pause() {
        // Null until the first load, so pausing before any sound was loaded does nothing.
        if (pool != null) {
            pool.autoPause();
        }
    }

    public void resume() {
        if (pool != null) {
            pool.autoResume();
        }
    }
}
