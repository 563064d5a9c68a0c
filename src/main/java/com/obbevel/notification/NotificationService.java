/*
 * Worker service that handles one game per intent. If saved progress allows push notifications, it
 * looks up the player's leaderboard position when online and posts a notification that opens the
 * game class. Control runs from onHandleIntent to fetchRank, whose callbacks set the static rank
 * and call notifyUser. notifyUser compares that rank with the saved position and calls
 * showNotification. The later steps read the gameName and gameClass fields set in onHandleIntent,
 * and rank is shared by all instances in the process.
 */
package com.obbevel.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.obbevel.common.R;
import com.obbevel.common.scores.RankRequestThread;
import com.obbevel.common.scores.ScoreRequest;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.network.OnlineCheckTask;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.tracking.TrackingEvents;

public class NotificationService extends IntentService {

    String gameName = null;
    Class gameClass = null;
    /**
     * -1 means no position is known; notifyUser treats any value up to 0 as unknown.
     */
    private static int rank = -1;

    public NotificationService() {
        super("NotificationService");
    }

    private void showNotification(String message, boolean showRecord) {

        // Using the clock as the request code gives each PendingIntent its own identity, so each
        // notification carries its own extras.
        int requestID = (int) System.currentTimeMillis();
        // Keying the notification ID on the game name makes each new notification for the same
        // game replace the previous one.
        int mId = gameName.hashCode();

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.push_icon)
                        .setContentTitle(
                                getApplicationContext().getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true);

        Intent resultIntent = new Intent(getApplicationContext(), gameClass);

        // This extra tells the opened activity whether a rank message or the plain reminder was
        // tapped.
        if (showRecord) {
            resultIntent.putExtra("PushRecord", true);
        } else {
            resultIntent.putExtra("PushSimple", true);
        }

        // NEW_TASK is needed to start an activity from a service. SINGLE_TOP with CLEAR_TOP reuses
        // a running instance of the game activity instead of stacking another.
        resultIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, requestID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mId, mBuilder.build());

        Analytics.init(this);
        TrackingEvents.track(showRecord ? Analytics.Label.RECORD : Analytics.Label.INFO);

    }

    public void fetchRank() {

        GameProgress progress = new GameProgress(NotificationService.this, gameName);

        // The request carries the saved score of the game in "classic" mode.
        final ScoreRequest request = new ScoreRequest(
                progress.getSavedScore(),
                gameName, "classic");

        new OnlineCheckTask() {
            @Override public void onResult(boolean online) {

                if (online) {
                    // The reply handler runs on this thread's looper. Looper.loop() below keeps
                    // the thread dispatching until the handler, after calling notifyUser, quits
                    // the looper.
                    new RankRequestThread(new Handler() {
                        public void handleMessage(Message msg) {
                            if (msg.obj != null) {
                                // The reply is parsed from its string form: "0" becomes rank 1, a
                                // negative number is kept, and null or non-numeric text gives -1.
                                String strPosition = "" + (msg.obj);
                                try {
                                    NotificationService.rank = Integer.parseInt(strPosition);
                                    if (NotificationService.rank >= 0) {
                                        // positions arrive zero-based
                                        NotificationService.rank = rank + 1;
                                    }
                                } catch (Exception ex) {
                                    NotificationService.rank = -1;
                                }
                            } else {
                                NotificationService.rank = -1;
                            }

                            NotificationService.this.notifyUser();

                            Looper.myLooper().quit();
                        }
                    }, request).start();
                    Looper.loop();
                } else {
                    // When offline, the plain reminder is still posted.
                    rank = -1;
                    NotificationService.this.notifyUser();
                }

            }
        }.execute("");
    }

    public void notifyUser() {

        GameProgress progress = new GameProgress(NotificationService.this, gameName);
        int prevRank = progress.getSavedPosition();

        // Only a positive rank is saved. With a saved position of 10 and a new rank of 14, the
        // text gets "14 (-4)", while a rank of 8 shows just "8". With no earlier positive
        // position, the plain reminder is shown, though the new rank is still saved.
        if (rank > 0) {
            String rankDrop = "";
            if (rank > prevRank) {
                rankDrop = " (-" + (rank - prevRank) + ")";
            }
            progress.setSavedPosition(rank);
            if (prevRank > 0 && rank > 0) {
                showNotification(
                        String.format(getResources().getString(R.string.push_record_text),
                                rank + rankDrop),
                        true);
            } else {
                showNotification(getResources().getString(R.string.push_text),
                        false);
            }
        } else {
            showNotification(getResources().getString(R.string.push_text),
                    false);
        }
    }

    @Override protected void onHandleIntent(Intent intent) {

        OnlineCheckTask.init(this);
        Bundle extras = intent.getExtras();
        try {
            if (extras != null) {
                gameName = (String) extras.get("gamename");
                String classPackage = (String) extras.get("classname");
                // An unknown class name throws here; the exception is printed and no notification
                // follows.
                gameClass = Class.forName(classPackage);
            }

            GameProgress progress = new GameProgress(NotificationService.this, gameName);

            if (gameName != null && gameClass != null && progress.isPushNotif()) {
                fetchRank();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
