/*
 * Started service that schedules the daily reminder. Given "gamename" and "classname" extras, it
 * sets a repeating wake-up alarm that broadcasts them to AlarmReceiver, firing first one day from
 * now and then every day. It stops itself after each start, whether or not anything was scheduled.
 */
package com.obbevel.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class RecordPush extends Service {

    /**
     * Binding is not supported; the service works only through start requests.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        String gameName = null;
        String classPackageName = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            gameName = (String) extras.get("gamename");
            classPackageName = (String) extras.get("classname");
        }
        if (gameName != null && classPackageName != null) {
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(RecordPush.this, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putString("gamename", gameName);
            bundle.putString("classname", classPackageName);
            alarmIntent.putExtras(bundle);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
            // the ones just built.
            PendingIntent pending = PendingIntent.getBroadcast(RecordPush.this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Pending intents match on target and request code but not on extras, so this cancel
            // removes the earlier alarm for AlarmReceiver. As a result, each start pushes the
            // first trigger a full day further out.
            manager.cancel(pending);
            long interval = AlarmManager.INTERVAL_DAY;
            long firstTrigger = System.currentTimeMillis() + interval;
            manager.setRepeating(AlarmManager.RTC_WAKEUP, firstTrigger, interval, pending);
        }

        stopSelf();
    }
}
