/*
 * Tests the crash handling that QuazzleActivity sets up at start. A throwable passed to the
 * default uncaught-exception handler is written as a ".stacktrace" file in the app's files
 * directory and passed on to the handler that was installed before. A later start shows an alert:
 * its positive button starts a chooser wrapping a mail intent with the trace texts, and its
 * negative button deletes the files without mail. The default handler is global to the JVM, so it
 * is put back after every test.
 */
package com.obbevel.common.crash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.obbevel.TestServer;
import com.obbevel.quazzle.deluxe.QuazzleActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uncaught exceptions are saved and handed on; the next start offers to mail them.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * This is read when the test instance is built, before any test replaces the handler, so
     * restoreHandler can put back the JVM-wide one. Without it, one test's list-collecting lambda
     * would stay installed for the next test.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /**
     * Returns the names of the trace files waiting in the files directory, chosen by suffix; the
     * tests use the count to see whether traces were kept or deleted.
     */
    private static String[] traces() {
        return RuntimeEnvironment.getApplication().getFilesDir().list((dir, name) -> name.endsWith(".stacktrace"));
    }

    /**
     * Writes count files named stack-0.stacktrace, stack-1.stacktrace and so on, each holding
     * "trace i". The activity then finds them as if earlier crashes had left them, and
     * try-with-resources closes each stream.
     */
    private static void writeTraces(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "stack-" + i + ".stacktrace"))) {
                out.write(("trace " + i).getBytes());
            }
        }
    }

    @Test
    public void aCrashIsSavedAndHandedOnThenTheNextStartMailsIt() {
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // The lambda stands for the handler the app finds already in place. Setting up the
        // activity replaces it, so the handler read back below is the app's, and this list shows
        // what it passes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        Robolectric.setupActivity(QuazzleActivity.class);
        RuntimeException crash = new RuntimeException("boom in the board");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // assertSame requires the very same throwable object to be passed on, not a copy or a
        // wrapper.
        assertSame(crash, handedOn.get(0));
        assertEquals(1, traces().length);

        // A second setup acts as the next start: it finds the one saved trace and shows the
        // prompt.
        QuazzleActivity next = Robolectric.setupActivity(QuazzleActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper, so the started chooser can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT. Its text must hold the crash
        // message, and the trace file must be gone afterwards.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom in the board"));
        assertEquals(0, traces().length);
    }

    @Test
    public void aSecondStartStillHandsCrashesOn() {
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // The activity is set up twice, yet the test expects the crash to reach the earlier
        // handler exactly once.
        Robolectric.setupActivity(QuazzleActivity.class);
        Robolectric.setupActivity(QuazzleActivity.class);
        RuntimeException crash = new RuntimeException("boom after a restart");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
    }

    @Test
    public void atMostSixTracesGoIntoTheMailAndAllAreDeleted() throws Exception {
        // Eight traces are waiting, but the mail text must contain "New Trace collected" exactly
        // six times. split returns one piece more than the number of separators, hence the minus
        // one; all eight files must still be deleted.
        writeTraces(8);
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(6, mail.getStringExtra(Intent.EXTRA_TEXT).split("New Trace collected").length - 1);
        assertEquals(0, traces().length);
    }

    @Test
    public void cancelDeletesTheTracesWithoutMail() throws Exception {
        writeTraces(2);
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        // The negative button deletes the traces, and no activity may be started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, traces().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "de")
    public void otherLanguagesAreNotAsked() throws Exception {
        writeTraces(1);
        Robolectric.setupActivity(QuazzleActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, traces().length);
    }
}
