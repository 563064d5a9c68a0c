/*
 * Plays Quazzle through touch events on a freshly set-up activity. layout writes a known 8×8 inner
 * area of AlphaTiles inside a border, where row 0 and column 0 hold rocks. swipe sends a down
 * event and an up event to a tile, and animate runs the main looper long enough for posted
 * animations to finish. The tests then check the grid, score, target figure, bonus bar and
 * dialogs. layout, swipe and animate are public and static so other test classes can use them.
 */
package com.obbevel.quazzle.deluxe;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.obbevel.TestServer;
import com.obbevel.common.R2;
import com.obbevel.common.ui.AlphaTile;
import com.obbevel.common.ui.Cell;
import com.obbevel.common.ui.ElementType;
import com.obbevel.common.ui.SelectableTile;
import com.obbevel.quazzle.deluxe.figure.Figure;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing from the start: swaps, the target figure, bonuses of the bar and of the board, game over.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    @Rule
    public TestServer server = new TestServer();

    private QuazzleActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(QuazzleActivity.class);
    }

    /**
     * Sets the inner cells row by row: a digit is a ball kind, '.' keeps a pattern of kinds 1 to 4
     * in which no two neighbours match and no swap can form four of a kind; '#' is a rock.
     */
    public static void layout(QuazzleActivity activity, String... rows) {
        for (int row = 1; row <= 8; row++) {
            for (int col = 1; col <= 8; col++) {
                // Rows past the given strings count as all '.', and each given row needs at least
                // 8 characters. Worked: '.' at row 1, column 1 gives 1 + (1 + 2) % 4 = 4, and at
                // row 1, column 2 it gives 1 + (1 + 4) % 4 = 2.
                char c = rows.length >= row ? rows[row - 1].charAt(col - 1) : '.';
                // A digit is used directly as the ElementType ordinal.
                int kind = c == '.' ? 1 + (row + 2 * col) % 4 : c == '#' ? ElementType.ROCK.ordinal() : c - '0';
                // Each cell gets a new tile object, so assertSame can tell an untouched cell from
                // one that was moved or replaced.
                activity.grid.setCell(row, col, new AlphaTile(activity, activity.board, row, col, ElementType.values()[kind]));
            }
        }
    }

    /**
     * Both events are placed at the view's centre in its own coordinates, and the up event comes
     * 50 ms after the down. A dx and dy of 0 makes a tap.
     */
    public static void swipe(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    public static void animate() {
        // idleFor moves the looper's clock on by two seconds and runs the tasks due in that time,
        // which here covers a swap and what it sets off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Cell cell(int row, int col) {
        return activity.grid.getCell(row, col);
    }

    private ElementType kind(int row, int col) {
        return cell(row, col).getElementType();
    }

    private SelectableTile putBonus(ElementType type, int row, int col) {
        SelectableTile bonus = new SelectableTile(activity, activity.board, row, col, type);
        activity.grid.setCell(row, col, bonus);
        return bonus;
    }

    @Test
    public void swipeSwapsTwoBalls() {
        layout(activity);
        ElementType left = kind(4, 4);
        ElementType right = kind(4, 5);
        // A 100-pixel swipe to the right swaps (4,4) with (4,5), and the board must be unlocked
        // once the animation ends.
        swipe(cell(4, 4), 100, 0);
        animate();
        assertEquals(right, kind(4, 4));
        assertEquals(left, kind(4, 5));
        assertFalse(activity.isLocked());
    }

    @Test
    public void noMoveGoesPastTheBorderNorMovesARock() {
        layout(activity);
        Cell edge = cell(4, 1);
        Cell rock = cell(0, 4);
        // The edge ball is swiped left into the border, and the top border rock is swiped down;
        // both stay the same objects.
        swipe(edge, -100, 0);
        swipe(rock, 0, 100);
        animate();
        assertSame(edge, cell(4, 1));
        assertSame(rock, cell(0, 4));
        assertSame(ElementType.ROCK, kind(4, 0));
        assertFalse(activity.isLocked());
    }

    @Test
    public void completingTheTargetRemovesItScoresAndPutsABonusOnTheBoard() {
        activity.target = Figure.getFigure(0);
        // Worked: 0s stand at (1,1), (1,2), (2,1) and (3,2). Swiping (3,2) up swaps it with (2,2),
        // which fills the 2×2 square at the top left. The test then expects 4 points, one
        // completed figure, "4" shown on screen, one bonus tile placed, and every cell filled
        // again.
        layout(activity,
                "00......",
                "0.......",
                ".0......");
        swipe(cell(3, 2), 0, -100);
        animate();
        assertEquals(4, activity.board.getScore());
        assertEquals(1, activity.figuresCompleted);
        assertTrue(QuazzleActivityTest.findText(activity.getWindow().getDecorView(), "4"));
        int bonuses = 0;
        for (int row = 1; row <= 8; row++) {
            for (int col = 1; col <= 8; col++) {
                bonuses += cell(row, col) instanceof SelectableTile ? 1 : 0;
                assertFalse(activity.grid.isFree(row, col));
            }
        }
        assertEquals(1, bonuses);
    }

    @Test
    public void aGroupOfTheRightSizeButTheWrongShapeStays() {
        activity.target = Figure.getFigure(0);
        // Worked: 0s stand at (1,1) to (1,3) and (3,1). Swiping (3,1) up forms an L of four 0s,
        // which does not fit target 0, so nothing is scored and the corner tile stays the same
        // object.
        layout(activity,
                "000.....",
                "........",
                "0.......");
        Cell corner = cell(1, 1);
        swipe(cell(3, 1), 0, -100);
        animate();
        assertEquals(0, activity.board.getScore());
        assertSame(corner, cell(1, 1));
    }

    @Test
    public void aBonusOfTheBarIsUsedOnATappedBallThenSpent() {
        layout(activity);
        // Child 1 of the bar is tapped to select it, then a tap on (4,4) uses it, giving 8 points.
        // After that the bonus is disabled, the selection is cleared, and tapping the bonus again
        // selects nothing.
        SelectableTile rowBonus = (SelectableTile) activity.bonusBar.getChildAt(1);
        swipe(rowBonus, 0, 0);
        assertSame(rowBonus, activity.board.selected);
        swipe(cell(4, 4), 0, 0);
        animate();
        assertEquals(8, activity.board.getScore());
        assertTrue(rowBonus.isDisabled());
        assertNull(activity.board.selected);
        swipe(rowBonus, 0, 0);
        assertNull(activity.board.selected);
    }

    @Test
    public void eachBonusOfTheBarRemovesItsBalls() {
        // Expected points for bar bonuses 0 to 4: 1, 8, 8, the count of the tapped ball's kind
        // (worked out per round into index 3), and 64 for all 8×8 inner cells. useSelectedBonus is
        // called directly, and newGame resets the score for each round.
        int[] removed = {1, 8, 8, 0, 64};
        for (int col = 0; col < 5; col++) {
            activity.newGame();
            layout(activity);
            ElementType tapped = kind(4, 4);
            int sameKind = 0;
            for (int row = 1; row <= 8; row++) {
                for (int c = 1; c <= 8; c++) {
                    sameKind += kind(row, c) == tapped ? 1 : 0;
                }
            }
            removed[3] = sameKind;
            activity.board.selected = (SelectableTile) activity.bonusBar.getChildAt(col);
            activity.board.useSelectedBonus(cell(4, 4));
            animate();
            assertEquals("bonus " + col, removed[col], activity.board.getScore());
        }
    }

    @Test
    public void swappingOntoANewBallBonusLeavesTheKindOnBothCells() {
        layout(activity);
        ElementType moved = kind(4, 4);
        // After the swap onto BONUS_0, both cells hold the moved kind and (4,5) is no longer a
        // bonus tile.
        putBonus(ElementType.BONUS_0, 4, 5);
        swipe(cell(4, 4), 100, 0);
        animate();
        assertEquals(moved, kind(4, 5));
        assertEquals(moved, kind(4, 4));
        assertFalse(cell(4, 5) instanceof SelectableTile);
    }

    @Test
    public void eachBoardBonusDoesItsWork() {
        // BONUS_1 takes one ball of kind 0 (the moved ball is not of kind 0)
        layout(activity, "0.......", "........", "........", "...1....");
        putBonus(ElementType.BONUS_1, 4, 5);
        // With this layout, (1,1) is the only BALL_0, since '.' gives kinds 1 to 4 and the moved
        // ball is kind 1. The loop counts BALL_0 cells that now hold a different object; exactly
        // one is expected.
        List<Cell> before = inner();
        swipe(cell(4, 4), 100, 0);
        animate();
        int replaced = 0;
        for (int i = 0; i < before.size(); i++) {
            if (before.get(i).getElementType() == ElementType.BALL_0 && before.get(i) != inner().get(i)) {
                replaced++;
            }
        }
        assertEquals(1, replaced);

        // BONUS_2 shuffles the balls; with at most three of a kind, no shuffle can complete a figure
        activity.newGame();
        String rocks = "########";
        // Rocks leave eleven balls: kinds 0 to 4 in the first five, 0 to 4 again, and one more 0
        // at (4,4), so no kind appears more than three times.
        layout(activity, "01234012", "34######", rocks, "###0####", rocks, rocks, rocks, rocks);
        putBonus(ElementType.BONUS_2, 4, 5);
        // The kinds are sorted on both sides, so only which kinds are present counts, not where
        // they sit; the shuffle must keep the same kinds.
        List<ElementType> kinds = kindsBut(4, 4);
        kinds.remove(null);
        kinds.add(kind(4, 4));
        Collections.sort(kinds);
        List<Cell> unshuffled = inner();
        swipe(cell(4, 4), 100, 0);
        animate();
        List<ElementType> after = kindsBut(4, 4);
        Collections.sort(after);
        assertEquals(kinds, after);
        // The first inner cell must now be a different object, which shows the shuffle moved
        // something.
        assertNotSame(unshuffled.get(0), inner().get(0));

        // BONUS_3 clears the board and refills it
        activity.newGame();
        layout(activity);
        putBonus(ElementType.BONUS_3, 4, 5);
        List<Cell> full = inner();
        swipe(cell(4, 4), 100, 0);
        animate();
        // Every inner cell is a new object and removable, so the whole area was refilled with
        // balls.
        for (int i = 0; i < full.size(); i++) {
            assertNotSame(full.get(i), inner().get(i));
            assertTrue(inner().get(i).isRemovable());
        }

        // BONUS_4 turns the order of the cells around
        activity.newGame();
        layout(activity);
        putBonus(ElementType.BONUS_4, 4, 5);
        // The tile at (1,1) must end up as the same object at (8,8).
        Cell first = cell(1, 1);
        swipe(cell(4, 4), 100, 0);
        animate();
        assertSame(first, cell(8, 8));
    }

    /**
     * Collects the inner cells row by row, so index i is row i / 8 + 1 and column i % 8 + 1.
     */
    private List<Cell> inner() {
        List<Cell> cells = new ArrayList<Cell>();
        for (int row = 1; row <= 8; row++) {
            for (int col = 1; col <= 8; col++) {
                cells.add(cell(row, col));
            }
        }
        return cells;
    }

    private List<ElementType> kindsBut(int skipRow, int skipCol) {
        List<ElementType> kinds = new ArrayList<ElementType>();
        for (int row = 1; row <= 8; row++) {
            for (int col = 1; col <= 8; col++) {
                if (row != skipRow || col != skipCol) {
                    kinds.add(kind(row, col));
                }
            }
        }
        return kinds;
    }

    @Test
    public void gameOverWhenNoSwapCanCompleteTheTargetThenNewGameFromTheMenu() {
        // With the default target, the plain layout leaves no completing swap, so one swap ends
        // the game and the dialog offers to try again. Later swipes are ignored until the menu's
        // new game clears the score and restores five enabled bar bonuses.
        layout(activity);
        swipe(cell(4, 4), 100, 0);
        animate();
        assertTrue(activity.isGameOver());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R2.StringRes.dialog_try_again),
                ((Button) dialog.findViewById(R2.IdRes.finishgame_ok)).getText().toString());
        Cell stays = cell(5, 5);
        swipe(stays, 100, 0);
        animate();
        assertSame(stays, cell(5, 5));

        shadowOf(activity).clickMenuItem(R2.StringRes.menu_new);
        assertFalse(activity.isGameOver());
        assertEquals(0, activity.board.getScore());
        assertEquals(5, activity.bonusBar.getChildCount());
        assertFalse(((Cell) activity.bonusBar.getChildAt(0)).isDisabled());
    }

    @Test
    public void aPossibleCompletionKeepsTheGameGoing() {
        // Worked: in the first layout, swapping (3,2) with (2,2) completes the square. In the
        // second, the lone 0 at (3,3) is not next to (2,2), so no single swap can complete it.
        activity.target = Figure.getFigure(0);
        layout(activity, "00......", "0.......", ".0......");
        assertTrue(activity.canCompleteTarget());
        layout(activity, "00......", "0.......", "..0.....");
        assertFalse(activity.canCompleteTarget());
    }
}
