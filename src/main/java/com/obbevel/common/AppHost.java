/*
 * Declares the app-wide services a host supplies: the Android context, user messages, regular and
 * bold typefaces, sound, music and fullscreen state, and ads.
 */
package com.obbevel.common;

import android.content.Context;
import android.graphics.Typeface;

import com.obbevel.common.ads.AdController;

public interface AppHost {
    Context getContext();

    void showMessage(String message, boolean shortOne);

    Typeface getTypeface();

    Typeface getBoldTypeface();

    void setSoundOn(boolean on);

    AdController getAdController();

    boolean isSoundOn();

    boolean isMusicOn();

    boolean isFullscreen();
}
