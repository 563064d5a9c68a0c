/*
 * Base game screen that makes itself the process-wide host. onCreate and onResume put it in
 * ActivityRegistry, so dialogs, sound and settings code that ask the registry reach the screen the
 * user sees. onCreate also hands its context to OnlineCheckTask and Analytics before any network
 * check or event is sent. The AppHost methods answer from its own fields and the default
 * typefaces, and showMessage routes text through PopupMessage over the window's decor view.
 */
package com.obbevel.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.billing.ObbevelBillingActivity;
import com.obbevel.common.dialogs.ScoreDialogs;
import com.obbevel.common.network.OnlineCheckTask;
import com.obbevel.common.popup.PopupMessage;
import com.obbevel.common.tracking.Analytics;

/**
 * The base of a game's screen: it registers itself as the host that dialogs and views use.
 */
public abstract class ObbevelActivity extends ObbevelBillingActivity implements AppHost {
    /**
     * Read by AdController.isEnabled; true there turns ads off for every screen.
     */
    public static boolean noAds = false;
    public static boolean adFree = false;
    public static boolean updateDialogShown = false;

    /**
     * Never assigned in this class, so getAdController returns null unless a subclass stores a
     * controller here.
     */
    protected AdController adController;
    private boolean soundOn = true;
    private boolean musicOn = true;
    private boolean fullscreen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance().register(this);
        OnlineCheckTask.init(this);
        Analytics.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume makes the registry point back at this screen after another
        // game screen was in front.
        ActivityRegistry.getInstance().register(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message, boolean shortOne) {
        // Shown for 2000 ms when shortOne is true, else 4000 ms, in white bold text of size 30
        // centred on the screen.
        PopupMessage.showPopupMessage(this, getWindow().getDecorView(), message, PopupMessage.COLOR_WHITE, 30,
                shortOne ? 2000 : 4000, getBoldTypeface(), Gravity.CENTER);
    }

    @Override
    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    @Override
    public Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    @Override
    public void setSoundOn(boolean on) {
        soundOn = on;
    }

    @Override
    public AdController getAdController() {
        return adController;
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public boolean isMusicOn() {
        return musicOn;
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    public float getFittedTextSize(Button button) {
        return ScoreDialogs.fitTextSize(button);
    }

    public void animateButton(Button button) {
        button.startAnimation(AnimationUtils.loadAnimation(this, R2.AnimRes.push_up_in));
    }
}
