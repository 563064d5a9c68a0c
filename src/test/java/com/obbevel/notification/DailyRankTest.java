/*
 * Follows the daily push from the alarm to the posted notification, using Robolectric shadows and
 * the TestServer. Setup turns pushes on, saves a score of 30 for "quazzle" and posts the better
 * scores 50 and 40, so the saved score places 3rd. The service compares that place with the stored
 * saved position to build the text, then stores the new place, and posts nothing when pushes are
 * off.
 */
package com.obbevel.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obbevel.TestServer;
import com.obbevel.common.R;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.quazzle.deluxe.QuazzleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily rank notification: RecordPush sets the alarm, AlarmReceiver starts NotificationService,
 * which asks the server for the rank and posts the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRankTest {
    @Rule
    public TestServer server = new TestServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private GameProgress progress;

    @Before
    public void setUp() throws Exception {
        progress = new GameProgress(context, "quazzle");
        progress.setPushNotif(true);
        progress.setSavedScore(30);
        TestServer.get("/scores/submit?game=quazzle&category=classic&device=a&name=A&score=50&addon=1");
        TestServer.get("/scores/submit?game=quazzle&category=classic&device=b&name=B&score=40&addon=1");
    }

    /** Runs the service's work on a worker thread of its own, as the service does. */
    private List<Notification> runService(Intent intent) throws InterruptedException {
        // The service is only created, never started; its handler is called directly on a worker
        // thread with a prepared Looper. join waits at most ten seconds, then every notification
        // posted so far is read from the shadow manager.
        final NotificationService service = Robolectric.buildIntentService(NotificationService.class, intent).create().get();
        Thread worker = new Thread(() -> {
            Looper.prepare();
            service.onHandleIntent(intent);
        });
        worker.start();
        worker.join(10000);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notification) {
        // Reads the main text that the notification keeps in its extras.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void theDailyAlarmLeadsToARankNotificationThatOpensTheGame() throws Exception {
        // Worked: the stored position 1 and the new place 3 give the suffix "(-2)", that is 1 - 3.
        progress.setSavedPosition(1);
        Intent start = new Intent(context, RecordPush.class).putExtra("gamename", "quazzle")
                .putExtra("classname", QuazzleActivity.class.getName());
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1. RecordPush must then
        // schedule an RTC_WAKEUP alarm repeating every 86,400,000 ms, which is 24 hours.
        Robolectric.buildService(RecordPush.class, start).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(24 * 60 * 60 * 1000L, alarm.interval);

        // Fires the alarm by hand: the intent saved in its PendingIntent goes to AlarmReceiver,
        // which must start NotificationService with the intent that is run below.
        new AlarmReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), serviceIntent.getComponent().getClassName());

        List<Notification> posted = runService(serviceIntent);
        assertEquals(1, posted.size());
        assertEquals("Your world rank today: 3 (-2)", text(posted.get(0)));
        assertEquals(3, progress.getSavedPosition());
        // Tapping the notification must open QuazzleActivity with the PushRecord extra set to
        // true.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(QuazzleActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("PushRecord", false));
    }

    private Intent serviceIntent() {
        return new Intent(context, NotificationService.class).putExtra("gamename", "quazzle")
                .putExtra("classname", QuazzleActivity.class.getName());
    }

    @Test
    public void aFirstRankOrAServerDownGivesThePlainText() throws Exception {
        // With no position stored in this test, place 3 gives the plain push_text rather than a
        // rank line, and 3 is still stored.
        List<Notification> posted = runService(serviceIntent());
        assertEquals(context.getString(R.string.push_text), text(posted.get(0)));
        assertEquals(3, progress.getSavedPosition());

        // With the server unreachable and a score of 60 that would place first, the plain text is
        // posted again and the stored position stays at 3.
        System.setProperty("obbevel.server", "http://127.0.0.1:1");
        progress.setSavedScore(60);
        posted = runService(serviceIntent());
        assertEquals(context.getString(R.string.push_text), text(posted.get(0)));
        assertEquals(3, progress.getSavedPosition());
    }

    @Test
    public void nothingIsPostedWithPushNotificationsOff() throws Exception {
        // With pushes off, the service must post no notification at all.
        progress.setPushNotif(false);
        assertTrue(runService(serviceIntent()).isEmpty());
    }
}
