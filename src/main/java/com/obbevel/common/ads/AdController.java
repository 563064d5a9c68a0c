package com.obbevel.common.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R2;
import com.obbevel.common.progress.GameProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's ad state: one banner, loaded at start on screens wider than 480 px, shown in
 * dialogs while ads are not removed.
 */
public class AdController {
    private final NativeAd nativeAd = new NativeAd();
    private final GameProgress progress;
    private final boolean largeScreen;
    private View banner;
    private int openDialogs = 0;

    public AdController(Activity activity, GameProgress progress) {
        this.progress = progress;
        int layoutSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        largeScreen = layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        nativeAd.loadAd(activity, new NativeAd.LoadCallback() {
            @Override
            public void onAdReady() {
                banner = nativeAd.adContainer;
            }
        }, metrics.widthPixels, activity.getString(R2.StringRes.obbevel_default_ad), largeScreen);
    }

    /**
     * True while the banner has loaded and ads are not removed (shouldShowAds is true once they
     * are).
     */
    public boolean isEnabled() {
        return nativeAd.isLoaded() && !ObbevelActivity.noAds && !progress.shouldShowAds();
    }

    public boolean isLargeScreen() {
        return largeScreen;
    }

    public View createAdView(Dialog dialog) {
        return nativeAd.showAdInDialog(progress, dialog);
    }

    public void markAdShown() {
        progress.incrementStartAdShow();
    }

    /**
     * The banner containers that dialogs stack above their content; empty while ads are off.
     */
    public List<View> getBannerViews() {
        List<View> views = new ArrayList<View>();
        if (isEnabled() && banner != null) {
            views.add(banner);
        }
        return views;
    }

    public void onDialogShown() {
        openDialogs++;
        refresh();
    }

    /**
     * Once the last dialog that carried the banner has closed, the banner leaves it, ready for the
     * next one. A cancel followed by a dismiss is counted once.
     */
    public void onDialogClosed() {
        if (openDialogs > 0 && --openDialogs == 0) {
            detachBanner();
        }
    }

    /**
     * Drops the banner from the screen once ads are removed.
     */
    public void refresh() {
        if (!isEnabled()) {
            detachBanner();
        }
    }

    private void detachBanner() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    /**
     * Names the store that installed the app, as UpdateChecker.getStoreUrl knows them.
     */
    public static String getMarketName(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if ("com.amazon.venezia".equals(installer)) {
            return "amazon";
        }
        if ("com.sec.android.app.samsungapps".equals(installer)) {
            return "samsung";
        }
        if ("com.slideme.sam.manager".equals(installer)) {
            return "slideme";
        }
        return "google";
    }
}
