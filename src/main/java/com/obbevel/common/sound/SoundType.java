package com.obbevel.common.sound;

/**
 * The game's sounds. MusicManager.playSound takes their ordinals.
 */
public enum SoundType {
    SOUND_STARTUP, SOUND_BLOW_ELEM, SOUND_APPEAR_NEW, SOUND_GAME_OVER, SOUND_WIN
}
