/*
 * Receives the repeating alarm that RecordPush schedules and starts NotificationService, copying
 * the "gamename" and "classname" extras into a fresh bundle. Nothing is started unless both extras
 * are present.
 */
package com.obbevel.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AlarmReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context, NotificationService.class);
        String gameName = null;
        String classPackageName = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            gameName = (String) extras.get("gamename");
            classPackageName = (String) extras.get("classname");
        }
        if (gameName != null && classPackageName != null) {
            Bundle bundle = new Bundle();
            bundle.putString("gamename", gameName);
            bundle.putString("classname", classPackageName);
            i.putExtras(bundle);
            try {
                // Any exception from starting the service is swallowed, so a failed start only
                // skips the notification for that alarm.
                context.startService(i);
            } catch (Exception ex) {
            }
        }
    }
}
