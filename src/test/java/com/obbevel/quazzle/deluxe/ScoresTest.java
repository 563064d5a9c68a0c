/*
 * Drives the game-over, submit and high-scores dialogs of QuazzleActivity, checking what
 * GameProgress stores and what the test server's record listings return. start seeds the server
 * with other devices' scores before the activity exists. gameOver forces a loss at a chosen score,
 * and openSubmit goes from the game-over dialog to the submit dialog with a name typed.
 * ShadowDialog.getLatestDialog is read again after each click because each step opens a new
 * dialog, so the helpers run in the order start, gameOver, openSubmit.
 */
package com.obbevel.quazzle.deluxe;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obbevel.TestServer;
import com.obbevel.common.R;
import com.obbevel.common.R2;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.ui.ElementType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.obbevel.quazzle.deluxe.GamePlayTest.animate;
import static com.obbevel.quazzle.deluxe.GamePlayTest.layout;
import static com.obbevel.quazzle.deluxe.GamePlayTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game over, submitting a score and the high scores, against the score server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    @Rule
    public TestServer server = new TestServer();

    private QuazzleActivity activity;
    private GameProgress progress;

    /**
     * Each score i is submitted for its own device otheri with name Pi and addon 1. So start(10,
     * 20, 30) puts three other players on the classic table, and with no arguments the table
     * starts empty.
     */
    private void start(int... worldScores) throws Exception {
        for (int i = 0; i < worldScores.length; i++) {
            TestServer.get("/scores/submit?game=quazzle&category=classic&device=other" + i + "&name=P" + i + "&score=" + worldScores[i] + "&addon=1");
        }
        activity = Robolectric.setupActivity(QuazzleActivity.class);
        // A second GameProgress for the same activity and game name reads the values the game
        // stores; all progress assertions go through it.
        progress = new GameProgress(activity, "quazzle");
        TestServer.settle();
    }

    /** Ends a game with the score through a swap that completes nothing. */
    private Dialog gameOver(int score) {
        // layout, swipe and animate come from GamePlayTest: a horizontal swipe of 100 from cell
        // (4,4) swaps it with (4,5) without completing anything, and animate lets that play out
        // until the game ends.
        layout(activity);
        // The score is set directly so the game ends at exactly the given value.
        activity.board.setScore(score);
        swipe(activity.grid.getCell(4, 4), 100, 0);
        animate();
        assertTrue(activity.isGameOver());
        // The game-over dialog is the newest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    private Dialog openSubmit(Dialog over, String name) {
        // Clicking send opens the submit dialog, which becomes the latest; the name is only typed
        // into its field, nothing is sent yet.
        over.findViewById(R2.IdRes.finishgame_send).performClick();
        Dialog submit = ShadowDialog.getLatestDialog();
        ((EditText) submit.findViewById(R2.IdRes.submit_score_edit)).setText(name);
        return submit;
    }

    @Test
    public void gameOverStoresTheBestAndItsWorldRankThenSubmitSendsBoth() throws Exception {
        // Worked case: other scores 10, 20 and 30 and a game ending at 25 give world rank 2, since
        // only 30 is higher.
        start(10, 20, 30);
        Dialog over = gameOver(25);
        TestServer.settle();
        // Local best, total and game count are stored at game over, before any submit.
        assertEquals(25, progress.getSavedScore());
        assertEquals(25, progress.getTotalSavedScore());
        assertEquals(1, progress.getTotalSavedGames());
        assertEquals(2, progress.getSavedPosition());
        assertTrue(((TextView) over.findViewById(R2.IdRes.finishgame_best)).getText().toString().contains("World rank: 2"));

        Dialog submit = openSubmit(over, "Ann");
        submit.findViewById(R2.IdRes.submit_score_ok).performClick();
        TestServer.settle();
        // After a successful submit the global best and global total both equal 25; the
        // failed-submit test shows they stay -1 otherwise.
        assertEquals(25, progress.getGlobalSavedScore());
        assertEquals(25, progress.getTotalGlobalSavedScore());
        assertEquals("Ann", progress.getScoreName());
        // Records are fetched for this device, so its own row is flagged selected="true" and shows
        // rank 2, name Ann and value 25.
        String records = TestServer.get("/scores/records?game=quazzle&category=classic&device=" + progress.getDeviceId());
        assertTrue(records, records.contains("<position>2</position><username selected=\"true\">Ann</username><recordvalue>25</recordvalue><description>0</description>"));
        assertTrue(TestServer.get("/scores/records?game=quazzle&category=total&device=x").contains("<recordvalue>25</recordvalue><description>1</description>"));
        // A popup window is expected after the successful submit.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void enterSubmitsAndAFailedSubmitShowsTheConnectionErrorAndMarksItUnsent() throws Exception {
        start();
        Dialog submit = openSubmit(gameOver(12), "Bob");
        // Pointing the server property at port 1 on the loopback address makes the submit fail to
        // connect; it is set after the game ended, so only the submit uses it.
        System.setProperty("obbevel.server", "http://127.0.0.1:1");
        // Pressing Enter in the name field sends the score just as the OK button does.
        submit.findViewById(R2.IdRes.submit_score_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestServer.settle();
        // -1 means the best and the total have not been sent.
        assertEquals(-1, progress.getGlobalSavedScore());
        assertEquals(-1, progress.getTotalGlobalSavedScore());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.send_error_title), ((TextView) error.findViewById(R2.IdRes.error_title)).getText().toString());
        assertEquals(activity.getString(R.string.send_error_text), ((TextView) error.findViewById(R2.IdRes.error_text)).getText().toString());
        error.findViewById(R2.IdRes.error_close).performClick();
        assertFalse(error.isShowing());
        // Closing the error also leaves the game-over state.
        assertFalse(activity.isGameOver());
    }

    @Test
    public void newGameAndTryAgainLeaveTheGameOverForAFreshGame() throws Exception {
        start();
        // On a scored game, finishgame_ok starts a new game with score 0.
        gameOver(25).findViewById(R2.IdRes.finishgame_ok).performClick();
        assertFalse(activity.isGameOver());
        assertEquals(0, activity.board.getScore());

        // a swap that completes nothing ends this game with 0: the try-again dialog
        layout(activity);
        ElementType left = activity.grid.getCell(4, 4).getElementType();
        swipe(activity.grid.getCell(4, 4), 100, 0);
        animate();
        // The element that was at (4,4) now sits at (4,5), so the swap happened even though it
        // completed nothing.
        assertEquals(left, activity.grid.getCell(4, 5).getElementType());
        Dialog again = ShadowDialog.getLatestDialog();
        // With score 0 the same finishgame_ok button reads as try again; clicking it also starts a
        // fresh game with all five bonus tiles back.
        assertEquals(activity.getString(R2.StringRes.dialog_try_again), ((TextView) again.findViewById(R2.IdRes.finishgame_ok)).getText().toString());
        again.findViewById(R2.IdRes.finishgame_ok).performClick();
        assertFalse(activity.isGameOver());
        assertEquals(0, activity.board.getScore());
        assertEquals(5, activity.bonusBar.getChildCount());
    }

    @Test
    public void theTryAgainDialogShowsNoSubmit() throws Exception {
        start();
        Dialog again = gameOver(0);
        // In the try-again dialog the send button has empty text.
        assertEquals("", ((TextView) again.findViewById(R2.IdRes.finishgame_send)).getText().toString());
    }

    @Test
    public void aCancelledBestIsOfferedBySendAndReachesTheServer() throws Exception {
        start();
        // Cancelling leaves the best unsent, so the global score stays -1.
        openSubmit(gameOver(9), "Cy").findViewById(R2.IdRes.submit_score_cancel).performClick();
        assertEquals(-1, progress.getGlobalSavedScore());

        shadowOf(activity).clickMenuItem(R2.StringRes.menu_highscores);
        Dialog scores = ShadowDialog.getLatestDialog();
        TableLayout table = (TableLayout) scores.findViewById(R2.IdRes.bestResult);
        // With nothing on the server the table has three rows; the first row's second cell shows 9
        // and the third row's shows 1.
        assertEquals(3, table.getChildCount());
        assertEquals("9", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("1", ((TextView) ((TableRow) table.getChildAt(2)).getChildAt(1)).getText().toString());
        // While a best is unsent, send in the high-scores dialog opens the submit dialog again.
        scores.findViewById(R2.IdRes.highscores_send).performClick();
        Dialog submit = ShadowDialog.getLatestDialog();
        ((EditText) submit.findViewById(R2.IdRes.submit_score_edit)).setText("Cy");
        submit.findViewById(R2.IdRes.submit_score_ok).performClick();
        TestServer.settle();
        assertEquals(9, progress.getGlobalSavedScore());
        String records = TestServer.get("/scores/records?game=quazzle&category=classic&device=" + progress.getDeviceId());
        assertTrue(records, records.contains("<username selected=\"true\">Cy</username><recordvalue>9</recordvalue>"));
        shadowOf(activity).clickMenuItem(R2.StringRes.menu_highscores);
        // Once the best has been sent, the send button has no click listener.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R2.IdRes.highscores_send).hasOnClickListeners());
    }

    @Test
    public void highScoresWithNothingUnsentShowTheWorldRankRowAndNoSend() throws Exception {
        // Worked case: a local best of 60 that equals the global best, a global total of 0 and one
        // other score of 50 give a fourth row showing rank 1, and send stays inactive.
        start(50);
        progress.setSavedScore(60);
        progress.setGlobalSavedScore(60);
        progress.setTotalGlobalSavedScore(0);
        shadowOf(activity).clickMenuItem(R2.StringRes.menu_highscores);
        Dialog scores = ShadowDialog.getLatestDialog();
        TableLayout table = (TableLayout) scores.findViewById(R2.IdRes.bestResult);
        assertEquals(4, table.getChildCount());
        assertEquals("1", ((TextView) ((TableRow) table.getChildAt(3)).getChildAt(1)).getText().toString());
        assertFalse(scores.findViewById(R2.IdRes.highscores_send).hasOnClickListeners());
    }

    @Test
    public void timedStatesCompareWithTheirOwnBest() throws Exception {
        start();
        activity.board.setScore(9);
        // showGameOverDialog is called directly. Scores 9 in state 101, 9 in state 102, then 4 in
        // state 101 leave both timed bests at 9 because 4 is lower. The classic best stays 0, and
        // all three calls count as games.
        activity.scoreDialogs.showGameOverDialog(9, 101, activity.board, "", false, "timed", true);
        activity.scoreDialogs.showGameOverDialog(9, 102, activity.board, "", false, "timed", true);
        activity.board.setScore(4);
        activity.scoreDialogs.showGameOverDialog(4, 101, activity.board, "", false, "timed", true);
        assertEquals(9, progress.getSavedScoreTimed());
        assertEquals(9, progress.getSavedScoreTimed7x7());
        assertEquals(0, progress.getSavedScore());
        assertEquals(3, progress.getTotalSavedGames());
    }
}
