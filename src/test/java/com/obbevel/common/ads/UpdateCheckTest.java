/*
 * Exercises the start-up update check of the game screen against a local server that reports a
 * latest version. With version 2, one dialog offers the update, and its button opens the store
 * page and stores update_accepted as 1. After a destroy, the next launch adds no second dialog.
 * The installer package decides which link is used. With version 1, or with no reachable server,
 * nothing is shown.
 */
package com.obbevel.common.ads;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obbevel.TestServer;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R2;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.quazzle.deluxe.QuazzleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At start the update server is asked once; a newer version is offered with a link to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The rule starts a server reporting version 2 before each test and stops it after.
     */
    @Rule
    public TestServer server = new TestServer(2);

    @Test
    public void aNewerVersionIsOfferedOnceAndItsButtonOpensTheStore() throws Exception {
        ActivityController<QuazzleActivity> controller = Robolectric.buildActivity(QuazzleActivity.class).setup();
        QuazzleActivity activity = controller.get();
        // Waits for the update request to answer and runs its callback on the main looper, so the
        // dialog exists before it is read.
        TestServer.settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R2.StringRes.update_title), ((TextView) offer.findViewById(R2.IdRes.error_title)).getText().toString());
        assertTrue(ObbevelActivity.updateDialogShown);
        // The close button accepts the offer and starts the store activity checked below.
        offer.findViewById(R2.IdRes.error_close).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.obbevel.quazzle.deluxe", store.getDataString());
        GameProgress progress = new GameProgress(activity, "quazzle");
        assertEquals(1, progress.getIntSetting("update_accepted", -1));

        controller.destroy();
        // Destroying the activity stores updatechecked as false; the default of true makes the
        // assertion fail if nothing was stored.
        assertFalse(progress.getBooleanSetting("updatechecked", true));
        Robolectric.setupActivity(QuazzleActivity.class);
        TestServer.settle();
        // The count stays at one, so the second launch adds no offer of its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theStoreThatInstalledTheAppGetsItsOwnLink() throws Exception {
        // Marking the app as installed by a different store package switches the link from the
        // market scheme to that store's web product page.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("com.obbevel.quazzle.deluxe", "com.amazon.venezia");
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        TestServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R2.IdRes.error_close).performClick();
        assertEquals("http://www.amazon.com/gp/product/com.obbevel.quazzle.deluxe", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void nothingIsOfferedWhenUpToDateOrWhenTheServerIsDown() throws Exception {
        // A second server, reporting version 1 (the current build), is started by hand. The first
        // launch and destroy run against it and must offer nothing.
        TestServer current = new TestServer(1);
        current.before();
        try {
            Robolectric.buildActivity(QuazzleActivity.class).setup().destroy();
            TestServer.settle();
            // Points the setting at port 1 on loopback for a launch whose check should get no
            // answer.
            System.setProperty("obbevel.server", "http://127.0.0.1:1");
            Robolectric.setupActivity(QuazzleActivity.class);
            TestServer.settle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Stops that server and clears the setting even if an assertion fails.
            current.after();
        }
    }
}
