/*
 * Wraps a banner AdView in a centered LinearLayout and records impressions for an ad id. loadAd
 * resets the loaded flag, builds the container and view on the calling thread, and starts the ad
 * request on the UI thread. It then calls the callback right away, while the adLoaded flag is set
 * later by the listener. showAdInDialog keeps the dialog, hands back the container and runs
 * trackImpressions on a background thread. trackImpressions and needsImpressionTracking share a
 * per-ad boolean setting in GameProgress under "nativead_impression_" plus the ad id.
 */
package com.obbevel.common.ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.tracking.Analytics;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class NativeAd {

    /**
     * loadAd calls this once the AdView has been added to the container, not when the ad has
     * finished loading.
     */
    public interface LoadCallback {
        public void onAdReady();
    }

    String adTag = null;

    String adKey = null;

    /**
     * trackImpressions does nothing unless both impressionUrls and adId are non-null.
     */
    Vector<String> impressionUrls = null;
    String adId = null;
    String placement = null;
    String adType = null;
    Dialog dialog = null;

    ImageView imageView = null;
    LinearLayout adContainer = null;
    /**
     * Set to true only in the listener's onAdLoaded, and cleared at the start of each loadAd.
     */
    boolean adLoaded = false;

    public NativeAd() {
        resetFields();
    }

    private void resetFields() {
        adTag = null;
        adKey = null;
        impressionUrls = null;
        adId = null;
        placement = null;
        adType = null;
        dialog = null;
        imageView = null;
        adContainer = null;
        adLoaded = false;
    }

    /**
     * The returned container is null if loadAd was never called or returned early on a narrow
     * screen. The impression requests run on a new thread because they do blocking HTTP calls.
     */
    public View showAdInDialog(final GameProgress progress, Dialog dialog) {
        this.dialog = dialog;

        new Thread(new Runnable() {
            @Override
            public void run() {
                trackImpressions(progress);
            }
        }).start();
        return adContainer;
    }

    public void loadAd(Activity activity, final LoadCallback callback, int width, String adUnitId, boolean large) {
        // Clearing the flag first makes isLoaded report false until the new request's onAdLoaded
        // fires.
        adLoaded = false;
        // Ads are only shown on screens wider than 480 px
        if (width <= 480) {
            this.adLoaded = false;
            return;
        }

        adContainer = new LinearLayout(activity);

        adContainer.setOrientation(LinearLayout.HORIZONTAL);
        adContainer.setGravity(Gravity.CENTER);

        final AdView adView = new AdView(activity);
        final AdRequest request = new AdRequest.Builder().build();

        adView.setAdUnitId(adUnitId);
        final AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // failed to load
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.v("Ads", "not Loaded");
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                super.onAdLoaded();
                // loaded correctly
                Log.v("Ads", "Loaded");
            }
        };
        // large selects the LEADERBOARD size; otherwise the standard BANNER size is used.
        if (large) {
            adView.setAdSize(AdSize.LEADERBOARD);
        } else {

            adView.setAdSize(AdSize.BANNER);
        }
        // The listener and the request are posted to the UI thread, and loading then finishes
        // asynchronously.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setAdListener(adListener);
                adView.loadAd(request);


            }
        });
        // Clearing first keeps the container holding exactly one AdView.
        adContainer.removeAllViews();

        adContainer.addView(adView);
        // This runs before onAdLoaded, so isLoaded() may still be false inside the callback.
        callback.onAdReady();
    }


    public void trackImpressions(final GameProgress progress) {
        if (impressionUrls != null && adId != null) {
            // The first time for an ad id, the flag is set and "Impression" is tracked; later
            // calls track "ImpressionRepeat". The event value is the number of URLs.
            if (progress.getBooleanSetting("nativead_impression_" + adId, false))
                Analytics.getInstance().trackEvent("Native", "ImpressionRepeat", adId, impressionUrls.size());
            else {
                progress.setBooleanSetting("nativead_impression_" + adId, true);
                Analytics.getInstance().trackEvent("Native", "Impression", adId, impressionUrls.size());
            }
            // Request each impression URL once
            for (String url : impressionUrls) {
                HttpURLConnection urlConnectionGo = null;
                InputStream in = null;
                try {
                    URL urlGo = new URL(url);


                    urlConnectionGo = (HttpURLConnection) urlGo.openConnection();
                    urlConnectionGo.setDoInput(true);
                    urlConnectionGo.connect();
                    in = urlConnectionGo.getInputStream();

                    in.close();
                    urlConnectionGo.disconnect();


                } catch (Exception e) {
                    e.printStackTrace();
                    Analytics.getInstance().trackEvent("Native", "ImpressionError", adId, 0);
                    // Errors during cleanup are ignored, so one bad URL cannot stop the rest.
                    try {
                        in.close();
                        urlConnectionGo.disconnect();
                    } catch (Exception e1) {
                    }
                }


            }


        }

    }

    public boolean isLoaded() {
        return adLoaded;
    }

    public boolean needsImpressionTracking(GameProgress progress) {
        // True when no ad is loaded, when there is no ad id, or when an impression is already
        // recorded for this id.
        return !adLoaded || adId == null || progress.getBooleanSetting("nativead_impression_" + adId, false);
    }

}
