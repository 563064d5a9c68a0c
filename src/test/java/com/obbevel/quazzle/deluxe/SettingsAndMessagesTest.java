/*
 * Opens the settings, help, about and duels dialogs through the activity's options menu and checks
 * their contents, how each settings checkbox stores its change, and that a message popup goes away
 * after a while. start runs before each test: it sets up the activity and waits on
 * TestServer.settle, then makes a GameProgress for reading and writing stored values. menu clicks
 * a menu item and returns the newest dialog, so any state the dialog should show must be set
 * before calling it.
 */
package com.obbevel.quazzle.deluxe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevel.TestServer;
import com.obbevel.common.R2;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.purchase.PurchaseManager;
import com.obbevel.common.sound.MusicManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings dialog and the message dialogs of the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMessagesTest {
    @Rule
    public TestServer server = new TestServer();

    private QuazzleActivity activity;
    private GameProgress progress;

    @Before
    public void start() throws Exception {
        activity = Robolectric.setupActivity(QuazzleActivity.class);
        TestServer.settle();
        progress = new GameProgress(activity, "quazzle");
    }

    private CheckBox box(Dialog dialog, int id) {
        return (CheckBox) dialog.findViewById(id);
    }

    private Dialog menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsStartFromTheStoredValuesAndStoreEachChange() {
        // Stored values are set before the dialog opens, since its checkboxes are expected to read
        // them when it is built.
        progress.setCanVibrate(true);
        progress.setCanSound(false);
        progress.setPushNotif(true);
        Dialog settings = menu(R2.StringRes.menu_settings);
        assertTrue(box(settings, R2.IdRes.checkBox_vibro).isChecked());
        assertFalse(box(settings, R2.IdRes.checkBox_sound).isChecked());
        assertTrue(box(settings, R2.IdRes.checkBox_notif).isChecked());
        // The ads and hint boxes start unchecked here.
        assertFalse(box(settings, R2.IdRes.checkBox_ads).isChecked());
        assertFalse(box(settings, R2.IdRes.checkBox_hint).isChecked());

        // One click flips each box; the results are checked through the managers and GameProgress
        // rather than the boxes: vibration and push turn off, sound, video offer and hint turn on.
        box(settings, R2.IdRes.checkBox_vibro).performClick();
        box(settings, R2.IdRes.checkBox_sound).performClick();
        box(settings, R2.IdRes.checkBox_notif).performClick();
        box(settings, R2.IdRes.checkBox_ads).performClick();
        box(settings, R2.IdRes.checkBox_hint).performClick();
        assertFalse(PurchaseManager.getInstance().isEnabled());
        assertTrue(MusicManager.getInstance().isEnabled());
        assertFalse(progress.isPushNotif());
        assertTrue(progress.isVideoOffer());
        assertTrue(progress.isShowHint());

        // The more button closes the settings and starts a view intent on a store web address.
        settings.findViewById(R2.IdRes.settings_more).performClick();
        assertFalse(settings.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev"));

        // A reopened settings dialog closes with its close button.
        settings = menu(R2.StringRes.menu_settings);
        settings.findViewById(R2.IdRes.setting_close).performClick();
        assertFalse(settings.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void helpAboutAndDuelsShowTheirMessages() {
        // Help and about use the error dialog's layout, so their texts are read through the error
        // title and text ids.
        Dialog help = menu(R2.StringRes.menu_help);
        assertEquals(activity.getString(R2.StringRes.help), text(help, R2.IdRes.error_title));
        assertEquals(activity.getString(R2.StringRes.help_content), text(help, R2.IdRes.error_text));
        help.findViewById(R2.IdRes.error_close).performClick();
        assertFalse(help.isShowing());

        Dialog about = menu(R2.StringRes.menu_about);
        assertEquals(activity.getString(R2.StringRes.about), text(about, R2.IdRes.error_title));
        // The about text begins with the app name, a blank line, then the developed-by string.
        assertTrue(text(about, R2.IdRes.error_text).startsWith(activity.getString(R2.StringRes.app_name) + "\n\n"
                + activity.getString(R2.StringRes.about_developed_by)));

        Dialog duels = menu(R2.StringRes.duel_menu_item);
        // The duel text is the duel format string filled with 50.
        assertEquals(String.format(activity.getString(R2.StringRes.duel_dialog_text), 50), text(duels, R2.IdRes.error_text));
    }

    @Test
    public void showMessagePopsUpTheTextThenItGoes() {
        // showMessage with true shows the text in a popup, and three seconds of idle time on the
        // main looper is enough for it to be dismissed.
        activity.showMessage("classic", true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("classic", ((TextView) popup.getContentView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(popup.isShowing());
    }
}
