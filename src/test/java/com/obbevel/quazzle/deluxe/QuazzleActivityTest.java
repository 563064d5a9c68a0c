/*
 * Checks in one Robolectric test what a freshly set-up QuazzleActivity has done once
 * TestServer.settle returns. On screen that is the board grid, the bonus bar, the score text and
 * the target. It also covers the side effects of start-up: the default uncaught-exception handler,
 * a service intent to RecordPush and a stored preference flag. findText searches the window's view
 * tree for a shown text.
 */
package com.obbevel.quazzle.deluxe;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevel.TestServer;
import com.obbevel.common.crash.CrashReporter;
import com.obbevel.common.ui.ElementType;
import com.obbevel.common.ui.SelectableTile;
import com.obbevel.notification.RecordPush;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuazzleActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void startShowsScoreTargetBoardAndBonusBar() throws Exception {
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        // Called before any assertion so that start-up work reaching the server has finished.
        TestServer.settle();

        assertTrue(activity.grid.isShown());
        // The test relies on a deterministic starting board: cell (0,0) must hold a rock and cell
        // (4,5) must be removable.
        assertEquals(ElementType.ROCK, activity.grid.getCell(0, 0).getElementType());
        assertTrue(activity.grid.getCell(4, 5).isRemovable());
        assertEquals(5, activity.bonusBar.getChildCount());
        // Index 4 is the last of the five bonus tiles and must be BONUS_4.
        assertEquals(ElementType.BONUS_4, ((SelectableTile) activity.bonusBar.getChildAt(4)).getType());
        // The score starts at zero, found as any shown TextView whose text is exactly "0".
        assertTrue(findText(activity.getWindow().getDecorView(), "0"));
        assertNotNull(activity.target);

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        // getNextStartedService returns the first intent the activity started as a service; it
        // must target RecordPush and carry the game name and the activity class name as extras.
        Intent push = shadowOf(activity).getNextStartedService();
        assertEquals(RecordPush.class.getName(), push.getComponent().getClassName());
        assertEquals("quazzle", push.getStringExtra("gamename"));
        assertEquals(QuazzleActivity.class.getName(), push.getStringExtra("classname"));
        // The flag is read from the default preferences file, the package name plus
        // "_preferences", with mode 0; false is the fallback, so the assertion fails if start-up
        // never wrote it.
        assertTrue(activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).getBoolean("updatechecked", false));
    }

    /**
     * Depth-first search. A node matches only if it is a shown TextView whose text equals text via
     * contentEquals, which also compares styled CharSequences. Otherwise each child of a ViewGroup
     * is searched in order, returning at the first hit and false when nothing matches.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
