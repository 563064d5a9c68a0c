/*
 * Checks GameProgress and SecureGameProgress on the app's stored settings under Robolectric.
 * Scores written through SecureGameProgress are added into the plain keys when a GameProgress is
 * built with two arguments. Secure values that fail their check read as zero.
 */
package com.obbevel.common.progress;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;

/**
 * Stored progress: per-game keys, one device id, and the move of hash-checked secure scores into the
 * plain keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void secureScoresMoveIntoThePlainKeysOnce() {
        SecureGameProgress secure = new SecureGameProgress(context, "quazzle", false);
        secure.setSavedScore(40);
        secure.setTotalSavedScore(100);
        new GameProgress(context, "quazzle", false).setSavedScore(15);

        // Worked: the secure 40 is added to the plain 15 to give 55, and the secure total of 100
        // is taken over. Building a second GameProgress below still gives 55, so the move is not
        // applied twice.
        GameProgress progress = new GameProgress(context, "quazzle");
        assertEquals(55, progress.getSavedScore());
        assertEquals(100, progress.getTotalSavedScore());
        assertEquals(55, new GameProgress(context, "quazzle").getSavedScore());
    }

    @Test
    public void aTamperedOrUnhashedSecureScoreCountsForNothing() {
        SecureGameProgress secure = new SecureGameProgress(context, "quazzle", false);
        secure.setSavedScore(40);
        // Overwrites the stored saved-score key directly, bypassing setSavedScore, so the value no
        // longer passes its check and reads as 0.
        secure.setIntSetting("obbevel.quazzle.saveds", 99);
        secure.setTotalSavedScore(100);
        // After the key "sth" is set to null, the total also reads as 0, as the next assert shows.
        secure.setStringSetting("sth", null);
        assertEquals(0, secure.getSavedScore());
        assertEquals(0, secure.getTotalSavedScore());

        GameProgress progress = new GameProgress(context, "quazzle");
        assertEquals(0, progress.getSavedScore());
        assertEquals(0, progress.getTotalSavedScore());
    }

    @Test
    public void scoresArePerGameAndTheDeviceIdIsOneForAll() {
        GameProgress quazzle = new GameProgress(context, "quazzle");
        GameProgress other = new GameProgress(context, "other");
        quazzle.setSavedScore(7);
        assertEquals(0, other.getSavedScore());
        assertEquals(quazzle.getDeviceId(), other.getDeviceId());
        // Parsing with UUID.fromString and printing again must give the same string, so the id is
        // in canonical UUID form.
        assertEquals(quazzle.getDeviceId(), UUID.fromString(quazzle.getDeviceId()).toString());
    }
}
