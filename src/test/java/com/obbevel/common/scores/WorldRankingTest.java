/*
 * Drives WorldRanking against the TestServer. Scores are posted through the server's submit
 * endpoint, loadScores fetches a game's classic list, and settle waits for the fetch to finish.
 * getTierForScore then maps a score to the place it would take among the loaded scores. Places up
 * to 100 are kept as they are, later places are grouped into coarser tiers, and a score of 0 or a
 * failed fetch gives 0. WorldRankView shows the rank and tier as texts in a parent layout.
 */
package com.obbevel.common.scores;

import android.widget.LinearLayout;

import com.obbevel.TestServer;
import com.obbevel.quazzle.deluxe.QuazzleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * World tiers come from the server's list of classic scores.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldRankingTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Submits each score under its own device id d0, d1 and so on, then loads the list for the
     * game "tiers".
     */
    private static void load(int... scores) throws Exception {
        for (int i = 0; i < scores.length; i++) {
            TestServer.get("/scores/submit?game=tiers&category=classic&device=d" + i + "&name=N&score=" + scores[i] + "&addon=");
        }
        WorldRanking.loadScores("tiers");
        TestServer.settle();
    }

    @Test
    public void theTierIsTheRankAmongTheServersScores() throws Exception {
        load(20, 10, 30);
        // Worked: with the list 30, 20 and 10, both 35 and 30 place 1st, 25 places after 30 (2nd),
        // and 5 places after all three (4th).
        assertEquals(1, WorldRanking.getTierForScore(35));
        assertEquals(1, WorldRanking.getTierForScore(30));
        assertEquals(2, WorldRanking.getTierForScore(25));
        assertEquals(4, WorldRanking.getTierForScore(5));
        assertEquals(0, WorldRanking.getTierForScore(0));

        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        LinearLayout parent = new LinearLayout(activity);
        WorldRankView view = new WorldRankView(400);
        // show builds the view's texts in parent, and its own fetch must settle before "tiers" is
        // loaded again.
        view.show(parent, 25, 200, 100);
        TestServer.settle(); // the game's own fetch lands first, then the list of tiers
        WorldRanking.loadScores("tiers");
        TestServer.settle();
        // setRank puts 12 into its own text view; hasText looks for texts that match in full
        // anywhere under parent.
        view.setRank(12);
        assertTrue(hasText(parent, "12"));
        assertTrue(hasText(parent, "World rank: 3 "));
    }

    @Test
    public void pastAHundredTheTiersJumpAndAFailedFetchLeavesNone() throws Exception {
        int[] scores = new int[201];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = 10 + i; // the best, 210, stands 1st and 10 stands 201st
        }
        load(scores);
        // Worked with scores 10 to 210: 161 has 49 better scores and places 50th, 111 places
        // 100th, and 11 places 200th. Places from 101 up to 200 report the tier 200.
        assertEquals(50, WorldRanking.getTierForScore(161));
        assertEquals(100, WorldRanking.getTierForScore(111));
        assertEquals(200, WorldRanking.getTierForScore(106)); // 104th
        assertEquals(200, WorldRanking.getTierForScore(11)); // 200th
        // Ten has 200 better scores and places 201st, which falls into the next tier, 500.
        assertEquals(500, WorldRanking.getTierForScore(10)); // 201st

        // Points the server at a closed local port, so the fetch fails. The tier then reads 0,
        // which shows the earlier list is not kept.
        System.setProperty("obbevel.server", "http://127.0.0.1:1");
        WorldRanking.loadScores("tiers");
        TestServer.settle();
        assertEquals(0, WorldRanking.getTierForScore(50));
    }

    /**
     * A depth-first search of the view tree for a TextView whose whole text equals the given
     * string. contentEquals compares it with the CharSequence without needing a String.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
