/*
 * Checks that game events play their sounds through SoundManager's SoundPool, and only while sound
 * is enabled in GameProgress. start reads SoundManager's private pool field by reflection, takes
 * its Robolectric shadow and clears earlier plays, so each test sees only its own sounds.
 */
package com.obbevel.quazzle.deluxe;

import android.media.SoundPool;

import com.obbevel.TestServer;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.sound.SoundManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.Vector;

import static com.obbevel.quazzle.deluxe.GamePlayTest.animate;
import static com.obbevel.quazzle.deluxe.GamePlayTest.layout;
import static com.obbevel.quazzle.deluxe.GamePlayTest.swipe;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sounds go from MusicManager through the game host to SoundManager while sound is on.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Rule
    public TestServer server = new TestServer();

    private QuazzleActivity activity;
    private ShadowSoundPool pool;

    @Before
    public void start() throws ReflectiveOperationException {
        activity = Robolectric.setupActivity(QuazzleActivity.class);
        // The field name must match SoundManager's declaration; getDeclaredField throws otherwise.
        Field field = SoundManager.class.getDeclaredField("pool");
        field.setAccessible(true);
        pool = shadowOf((SoundPool) field.get(SoundManager.getInstance()));
        pool.clearPlayed();
    }

    @Test
    public void swapDropAndGameOverPlayTheirSounds() {
        // Sound is enabled before the forced loss, so both the blow and gameover sounds are
        // recorded.
        new GameProgress(activity, "quazzle").setCanSound(true);
        layout(activity);
        swipe(activity.grid.getCell(4, 4), 100, 0);
        animate();
        assertTrue(activity.isGameOver());
        assertTrue(pool.wasResourcePlayed(R.raw.blow));
        assertTrue(pool.wasResourcePlayed(R.raw.gameover));

        // fillBoard and dropColumns with the row list [3] are called directly to make a column
        // drop, which plays fall_down.
        activity.board.fillBoard(1);
        Vector<Integer> rows = new Vector<Integer>();
        rows.add(3);
        activity.board.dropColumns(rows, 1, 2);
        assertTrue(pool.wasResourcePlayed(R.raw.fall_down));
    }

    @Test
    public void nothingPlaysWhileSoundIsOff() {
        new GameProgress(activity, "quazzle").setCanSound(false);
        layout(activity);
        swipe(activity.grid.getCell(4, 4), 100, 0);
        animate();
        assertFalse(pool.wasResourcePlayed(R.raw.blow));
        assertFalse(pool.wasResourcePlayed(R.raw.gameover));
        // Restores the enabled sound setting at the end.
        new GameProgress(activity, "quazzle").setCanSound(true);
    }
}
