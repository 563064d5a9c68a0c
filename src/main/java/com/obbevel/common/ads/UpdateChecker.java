/*
 * Asks a server whether a newer app version exists and, if it does, shows a dialog that opens the
 * right store page. maybeCheckUpdate starts a check only while "updatechecked" is false, the
 * current version code differs from "update_accepted", and "update_offered" is below 1.
 * startUpdateCheck sets "updatechecked" and runs fetchUpdateInfo on a new thread. fetchUpdateInfo
 * queries the server, parses a StoreInfo and, when an update is available, posts showUpdateDialog
 * through mainHandler. The dialog increments "update_offered", and its button stores the version
 * code in "update_accepted". cancelUpdateCheck clears "updatechecked" so a later maybeCheckUpdate
 * can run again.
 */
package com.obbevel.common.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obbevel.common.AppHost;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.scores.ScoreRequest;
import com.obbevel.common.layout.DialogHelper;
import com.obbevel.common.layout.LayoutParamsFactory;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.ui.AutoResizeTextViewNew;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

public class UpdateChecker {
    GameProgress settings;
    AppHost host;

    public UpdateChecker(GameProgress settings, AppHost host) {
        this.settings = settings;
        this.host = host;
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the checker, so the dialog
     * is shown on that thread.
     */
    Handler mainHandler = new Handler();

    @SuppressLint("InlinedApi")
    private void showUpdateDialog(final StoreInfo storeInfo) {
        // Counting offers here means maybeCheckUpdate will not start another check once one dialog
        // has been offered.
        settings.setIntSetting("update_offered", settings.getIntSetting("update_offered", 0) + 1);
        final ActivityRegistry reg = ActivityRegistry.getInstance();
        final AppHost currentHost = reg.getHost();
        // The dialog is built on the registry's current host context, while the button opens the
        // store through the host passed to the constructor.
        final Dialog dialog = new Dialog(currentHost.getContext(),
                android.R.style.Theme_Translucent);
        final DisplayMetrics dm = new DisplayMetrics();
        (((Activity) currentHost.getContext()).getWindowManager().getDefaultDisplay())
                .getMetrics(dm);
        final int width = dm.widthPixels;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connecterror);
        // ww truncates width * 11 / 14 before scaling, so a width of 1080 gives 848, then 975. For
        // hh, 8.8 * 1080 / 9.0 = 1056, times 1.15 gives 1214.
        int ww = (int) (width * 11 / 14 * 1.15f);
        int hh = (int) (8.8 * width / 9.0 * 1.15f);

        final LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ww, hh);

        LinearLayout scrollLinearLayout = (LinearLayout) dialog
                .findViewById(R.id.scroll_linear);


        dialog.getWindow().setLayout(ww, hh);
        LP.gravity = Gravity.CENTER;

        dialog.getWindow().findViewById(R.id.connect_error)
                .setLayoutParams(LP);

        final AutoResizeTextViewNew text = (AutoResizeTextViewNew) dialog
                .findViewById(R.id.error_title);

        text.setTextSize(200f);
        text.setTypeface(reg.getHost()
                .getBoldTypeface());
        // Title height is width / 8 scaled by 1.15, for example 135 × 1.15 → 155 at width 1080.
        text.setLayoutParams(new LinearLayout.LayoutParams(ww,

                (int) (width / 8 * 1.15f)));
        text.setPadding(width / 15, width / 50, width / 15, width / 40);
        text.setGravity(Gravity.LEFT);
        text.setText(R.string.update_title);
        final AutoResizeTextViewNew scrollText = (AutoResizeTextViewNew) dialog
                .findViewById(R.id.error_text);
        scrollText.setSingleLine(false);

        scrollText.setTextSize(width / 15);
        scrollText.setShadowLayer(0f, 0f, 0f, 0);
        // At width 1080 the body area is 830 × 1.15 → 954 wide and 675 × 1.15 → 776 tall.
        LinearLayout.LayoutParams LPText = new LinearLayout.LayoutParams(
                (int) (width * 10 / 13 * 1.15f),
                (int) (width / 1.6 * 1.15f));
        scrollText.setPadding(width / 30, 0, width / 30, 0);
        scrollText.setLayoutParams(LPText);
        scrollText.setGravity(Gravity.CENTER);
        scrollText.setTypeface(reg.getHost().getBoldTypeface());

        scrollText.setText(R.string.update_text);


        // The layout's close button is reused as the download button.
        final Button downloadButton = ((Button) dialog.findViewById(R.id.error_close));
        downloadButton.setText(R.string.offer_but_download);
        downloadButton.setTypeface(reg.getHost().getBoldTypeface());
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Recording the current version code stops maybeCheckUpdate from checking
                    // again until the version changes. If the lookup fails, the store page is
                    // still opened.
                    settings.setIntSetting("update_accepted", getVersionCode());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Analytics.getInstance().trackEvent(Analytics.Category.FEATURE, Analytics.Action.UPDATE, Analytics.Label.ACCEPT, 0);
                String url = getStoreUrl(storeInfo);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                host.getContext().startActivity(i);
                dialog.dismiss();
            }
        });
        downloadButton.setLayoutParams(LayoutParamsFactory
                .createCenterParams(dm));
        downloadButton.setTextSize(((ObbevelActivity) reg.getHost()).getFittedTextSize(downloadButton));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DialogHelper.showImmersive(dialog);
        // The static updateDialogShown flag is set only when the constructor's host context is an
        // ObbevelActivity.
        if (host.getContext() instanceof ObbevelActivity)
            ObbevelActivity.updateDialogShown = true;
    }

    private void startUpdateCheck() {
        settings.setBooleanSetting("updatechecked", true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                fetchUpdateInfo();
            }
        }).start();

    }


    private static String getLanguageCode() {
        // Russian, Ukrainian and Belarusian locales all map to "ru", while any other language code
        // is returned unchanged. For example, "uk" gives "ru" and "de" gives "de".
        if (!("ru".equalsIgnoreCase(Locale.getDefault().getLanguage())) && !("uk".equalsIgnoreCase(Locale.getDefault().getLanguage())) && !("be".equalsIgnoreCase(Locale.getDefault().getLanguage())))

            return Locale.getDefault().getLanguage();
        else return "ru";
    }

    public String readStream(InputStream is) {
        // With the "\\A" delimiter, next() returns the whole stream as one token. An empty stream
        // makes next() throw NoSuchElementException, which fetchUpdateInfo catches.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.next();
    }

    public void maybeCheckUpdate() {


            try {

                // A failed version lookup is caught below, and no check is started.
                if (!settings.getBooleanSetting("updatechecked", false) && getVersionCode() != settings.getIntSetting("update_accepted", -1)&&
                        (settings.getIntSetting("update_offered", 0) < 1)) {

                    startUpdateCheck();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

    }


    /**
     * Lets fetchUpdateInfo, running on a worker thread, show the dialog on the handler's thread.
     */
    public void showUpdateOnUiThread(final StoreInfo storeInfo) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                showUpdateDialog(storeInfo);

            }
        });
    }

    public int getVersionCode() throws PackageManager.NameNotFoundException {
        return host.getContext().getPackageManager().getPackageInfo(host.getContext().getPackageName(), 0).versionCode;
    }

    protected String getStoreUrl(StoreInfo storeInfo) {

        if ("samsung".equals(storeInfo.getStore())) return "samsungapps://ProductDetail/" + host.getContext().getPackageName();
        if ("slideme".equals(storeInfo.getStore())) return "sam://details?id=" + host.getContext().getPackageName();
        if ("amazon".equals(storeInfo.getStore())) return "http://www.amazon.com/gp/product/" + storeInfo.getProductId();

        return "market://details?id=" + host.getContext().getPackageName();


    }

    public void cancelUpdateCheck() {
        // Settings may be null here; this method checks for that.
        if (settings != null)
            settings.setBooleanSetting("updatechecked", false);
    }

    protected void fetchUpdateInfo() {
        HttpURLConnection urlConnection = null;

        try {
            // The query sends the package name, the market name, the language code from
            // getLanguageCode and the current version code.
            URL url = new URL(ScoreRequest.serverUrl() + "/wp-content/booster/index.php?id=" + host.getContext().getPackageName() + "&market=" + AdController.getMarketName(host.getContext()) + "&lang=" + getLanguageCode() +
                    "&version=" + host.getContext().getPackageManager()
                    .getPackageInfo(host.getContext().getPackageName(), 0).versionCode
            );


            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setDoInput(true);

            urlConnection.connect();
            InputStream in = urlConnection.getInputStream();

            String response = readStream(in);
            // A null result or no available update ends the check without a dialog.
            // "updatechecked" stays set, so the check does not repeat until it is cleared.
            StoreInfo storeInfo = StoreInfo.parse(response);
            System.err.println("param=" + storeInfo);
            if (storeInfo != null && storeInfo.isUpdateAvailable()) {
                showUpdateOnUiThread(storeInfo);
            }

        } catch (Exception e) {
            // Network, version lookup and parse failures are only logged, and no dialog is shown.
            System.err.println("Error on ad remove info load:" + e.getMessage());
            e.printStackTrace();


        }


    }


}
