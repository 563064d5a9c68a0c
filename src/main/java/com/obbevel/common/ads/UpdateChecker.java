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
    AppHost context;

    public UpdateChecker(GameProgress settings, AppHost context) {
        this.settings = settings;
        this.context = context;
    }

    Handler mainHandler = new Handler();

    @SuppressLint("InlinedApi")
    private void showUpdateDialog(final StoreInfo param) {
        settings.setIntSetting("update_offered", settings.getIntSetting("update_offered", 0) + 1);
        final ActivityRegistry reg = ActivityRegistry.getInstance();
        final AppHost context = reg.getCurrentHost();
        final Dialog dialog = new Dialog(context.getContext(),
                android.R.style.Theme_Translucent);
        final DisplayMetrics dm = new DisplayMetrics();
        (((Activity) context.getContext()).getWindowManager().getDefaultDisplay())
                .getMetrics(dm);
        final int width = dm.widthPixels;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connecterror);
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
        text.setTypeface(reg.getCurrentHost()
                .getBoldTypeface());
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
        LinearLayout.LayoutParams LPText = new LinearLayout.LayoutParams(
                (int) (width * 10 / 13 * 1.15f),
                (int) (width / 1.6 * 1.15f));
        scrollText.setPadding(width / 30, 0, width / 30, 0);
        scrollText.setLayoutParams(LPText);
        scrollText.setGravity(Gravity.CENTER);
        scrollText.setTypeface(reg.getCurrentHost().getBoldTypeface());

        scrollText.setText(R.string.update_text);


        final Button close = ((Button) dialog.findViewById(R.id.error_close));
        close.setText(R.string.offer_but_download);
        close.setTypeface(reg.getCurrentHost().getBoldTypeface());
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    settings.setIntSetting("update_accepted", getVersionCode());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Analytics.getInstance().trackEvent(Analytics.Category.FEATURE, Analytics.Action.UPDATE, Analytics.Label.ACCEPT, 0);
                String url = getStoreUrl(param);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                UpdateChecker.this.context.getContext().startActivity(i);
                dialog.dismiss();
            }
        });
        close.setLayoutParams(LayoutParamsFactory
                .createCenterParams(dm));
        close.setTextSize(((ObbevelActivity) reg.getCurrentHost()).computeTextSize(close));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DialogHelper.showImmersive(dialog);
        if (this.context.getContext() instanceof ObbevelActivity)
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
        if (!("ru".equalsIgnoreCase(Locale.getDefault().getLanguage())) && !("uk".equalsIgnoreCase(Locale.getDefault().getLanguage())) && !("be".equalsIgnoreCase(Locale.getDefault().getLanguage())))

            return Locale.getDefault().getLanguage();
        else return "ru";
    }

    public String readStream(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.next();
    }

    public void maybeCheckUpdate() {


            try {

                if (!settings.getBooleanSetting("updatechecked", false) && getVersionCode() != settings.getIntSetting("update_accepted", -1)&&
                        (settings.getIntSetting("update_offered", 0) < 1)) {

                    startUpdateCheck();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

    }


    public void showUpdateOnUiThread(final StoreInfo param) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                showUpdateDialog(param);

            }
        });
    }

    public int getVersionCode() throws PackageManager.NameNotFoundException {
        return context.getContext().getPackageManager().getPackageInfo(context.getContext().getPackageName(), 0).versionCode;
    }

    protected String getStoreUrl(StoreInfo param) {

        if ("samsung".equals(param.getStore())) return "samsungapps://ProductDetail/" + context.getContext().getPackageName();
        if ("slideme".equals(param.getStore())) return "sam://details?id=" + context.getContext().getPackageName();
        if ("amazon".equals(param.getStore())) return "http://www.amazon.com/gp/product/" + param.getProductId();

        return "market://details?id=" + context.getContext().getPackageName();


    }

    public void cancelUpdateCheck() {
        if (settings != null)
            settings.setBooleanSetting("updatechecked", false);
    }

    protected void fetchUpdateInfo() {
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(ScoreRequest.serverUrl() + "/wp-content/booster/index.php?id=" + context.getContext().getPackageName() + "&market=" + AdController.getMarketName(context.getContext()) + "&lang=" + getLanguageCode() +
                    "&version=" + context.getContext().getPackageManager()
                    .getPackageInfo(context.getContext().getPackageName(), 0).versionCode
            );


            urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setDoInput(true);

            urlConnection.connect();
            InputStream in = urlConnection.getInputStream();

            String response = readStream(in);
            StoreInfo param = StoreInfo.parse(response);
            System.err.println("param=" + param);
            if (param != null && param.isUpdateAvailable()) {
                showUpdateOnUiThread(param);
            }

        } catch (Exception e) {
            System.err.println("Error on ad remove info load:" + e.getMessage());
            e.printStackTrace();


        }


    }


}
