/*
 * Shows a game's high score lists in two tabs, "classic" and "total", with the game named by the
 * "gameName" intent extra. onCreate registers both tags with this activity as the content factory,
 * and TabHost calls createTabContent with each tag to build a HighscoreList. The stored score tab
 * in GameProgress picks the first tab shown. The indicators are then made taller and multi-line,
 * using the display of the registry's host activity.
 */
package com.obbevel.common.activity.base;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obbevel.common.AppHost;
import com.obbevel.common.R;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.scores.HighscoreList;

public class ScoresTotalTab extends TabActivity implements TabHost.TabContentFactory {
    @Override
    public View createTabContent(String tag) {

        // Only the tag arrives here, so the game name and description are read again from the
        // intent.
        String gameName = getIntent().getExtras().getString("gameName");


        String descMain = getIntent().getExtras().getString("descMain");

        if (gameName == null) {

            finish();

        }
        GameProgress settings = new GameProgress(this, gameName);
        // The "total" tag uses the resource description; any other tag uses the descMain extra.
        if ("total".equals(tag)) {
            return new HighscoreList(this, gameName, tag, settings.getDeviceId(), getResources().getString(R.string.total_desc));
        }
        return new HighscoreList(this, gameName, tag, settings.getDeviceId(), descMain);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String gameName = getIntent().getExtras().getString("gameName");

        if (gameName == null) {

            finish();

        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TabHost tabHost = getTabHost();

        // The add order fixes "classic" at index 0 and "total" at index 1.
        TabHost.TabSpec classicSpec = tabHost.newTabSpec("classic")
                .setIndicator(getResources().getString(R.string.top_ten))
                .setContent(this);

        tabHost.addTab(classicSpec);
        TabHost.TabSpec totalSpec = tabHost.newTabSpec("total")
                .setIndicator(getResources().getString(R.string.total_tab))
                .setContent(this);

        tabHost.addTab(totalSpec);
        GameProgress settings = new GameProgress(this, gameName);
        // A null or "classic" stored tab selects index 0; any other value selects index 1,
        // including a stored "duels".
        if (settings.getScoreTab() == null || "classic".equals(settings.getScoreTab())) tabHost.setCurrentTab(0);
        else tabHost.setCurrentTab(1);
        // Unlike the three-tab screen, the host lookup and the metrics call are inside the try
        // block, so a failure there also just leaves the default indicators.
        try {
            ActivityRegistry reg = ActivityRegistry.getInstance();
            AppHost host = reg.getHost();
            DisplayMetrics dm = new DisplayMetrics();
            (((Activity) host.getContext()).getWindowManager()
                    .getDefaultDisplay()).getMetrics(dm);
            // Make the tab indicators taller and allow multi-line labels
            for (int i = 0; i < 2; i++) {
                // Each indicator height is a tenth of the display height, for example 128 px on a
                // 1280 px tall display.
                tabHost.getTabWidget()
                        .getChildAt(i).getLayoutParams().height = dm.heightPixels / 10;
                if (tabHost.getTabWidget().getChildAt(i) instanceof LinearLayout)
                    ((TextView) (((LinearLayout) tabHost.getTabWidget()
                            .getChildAt(i))).getChildAt(1))
                            .setSingleLine(false);
                else if (tabHost.getTabWidget().getChildAt(i) instanceof RelativeLayout)
                    ((TextView) (((RelativeLayout) tabHost.getTabWidget()
                            .getChildAt(i))).getChildAt(1))
                            .setSingleLine(false);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

}
