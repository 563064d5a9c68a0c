/*
 * Calls GameBoard methods directly on the board of a set-up QuazzleActivity and reads the results
 * from activity.grid. It covers dropColumns, animateMoves and the way the score is stored. Each
 * test starts from the activity's own board and grid, so the cells the activity created at setup
 * are the starting state.
 */
package com.obbevel.quazzle.deluxe;

import com.obbevel.TestServer;
import com.obbevel.common.GameBoard;
import com.obbevel.common.MoveList;
import com.obbevel.common.ui.AlphaTile;
import com.obbevel.common.ui.Cell;
import com.obbevel.common.ui.ElementType;
import com.obbevel.common.ui.EmptyTile;
import com.obbevel.common.ui.FadeTile;
import com.obbevel.common.ui.LevelTile;
import com.obbevel.common.ui.MaxLevelTile;
import com.obbevel.common.ui.SubTypeTile;
import com.obbevel.common.ui.ToggleTile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The GameBoard calls that other games use, with the Quazzle screen as their host.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardApiTest {
    @Rule
    public TestServer server = new TestServer();

    private QuazzleActivity activity;
    private GameBoard board;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(QuazzleActivity.class);
        board = activity.board;
    }

    /**
     * Casts the cell to LevelTile, so this throws ClassCastException if that cell holds any other
     * kind of tile.
     */
    private int level(int row, int col) {
        return ((LevelTile) activity.grid.getCell(row, col)).getLevel();
    }

    @Test
    public void dropColumnsShiftsRowsDownAndFillsTheTopWithLevelTiles() {
        // Row 0 is set to level 2 in all ten columns. After dropping for row 5, those 2s read at
        // row 1, row 6 keeps the level 1 from fillBoard, and the new top row holds 0s except for
        // exactly one tile of level 3.
        board.fillBoard(1);
        for (int col = 0; col < 10; col++) {
            activity.grid.setCell(0, col, new MaxLevelTile(activity, board, 0, col, 2));
        }
        Vector<Integer> rows = new Vector<Integer>();
        rows.add(5);
        board.dropColumns(rows, 1, 3);
        int levelThree = 0;
        for (int col = 0; col < 10; col++) {
            assertEquals(2, level(1, col));
            assertEquals(1, level(6, col));
            assertTrue(level(0, col) == 0 || level(0, col) == 3);
            levelThree += level(0, col) == 3 ? 1 : 0;
        }
        assertEquals(1, levelThree);

        // The second and third arguments give how many new top tiles take which level: 1 and 3
        // above gave one tile of level 3, and 10 and 4 here give ten tiles of level 4.
        board.dropColumns(rows, 10, 4);
        for (int col = 0; col < 10; col++) {
            assertEquals(4, level(0, col));
        }
    }

    @Test
    public void animateMovesKeepsEachKindOfTile() {
        // One tile of each kind sits in row 1, columns 1 to 6; each is moved onto the cell below
        // it in the same column.
        Cell[] from = {
                new SubTypeTile(activity, board, 1, 1, ElementType.BALL_2, 3),
                new FadeTile(activity, board, 1, 2),
                new EmptyTile(activity, board, 1, 3),
                new ToggleTile(activity, board, 1, 4, ElementType.BALL_5, true),
                new MaxLevelTile(activity, board, 1, 5, 4),
                new AlphaTile(activity, board, 1, 6, ElementType.BALL_1)};
        MoveList moves = new MoveList();
        for (Cell cell : from) {
            moves.addMove(cell, activity.grid.getCell(2, cell.getCol()), 10, 0);
        }
        // animateMoves returns the number of moves done, six here. Each target cell then holds a
        // tile of the same class and element type.
        assertEquals(from.length, board.animateMoves(moves, 1));
        for (Cell cell : from) {
            Cell moved = activity.grid.getCell(2, cell.getCol());
            assertEquals(cell.getClass(), moved.getClass());
            assertEquals(cell.getElementType(), moved.getElementType());
        }
        // The extra state moves with the tile: subtype 3, the opened toggle and level 4.
        assertEquals(3, ((SubTypeTile) activity.grid.getCell(2, 1)).getSubType());
        assertTrue(((ToggleTile) activity.grid.getCell(2, 4)).isOpened());
        assertEquals(4, level(2, 5));
    }

    @Test
    public void theScoreIsKeptEncoded() throws ReflectiveOperationException {
        board.setScore(40);
        board.addScore(2);
        assertEquals(42, board.getScore());
        // Reads the private field scoreBytes by reflection. getScore gives 42, yet the stored
        // bytes differ from the UTF-8 text "42".
        Field bytes = GameBoard.class.getDeclaredField("scoreBytes");
        bytes.setAccessible(true);
        assertFalse(Arrays.equals("42".getBytes(StandardCharsets.UTF_8), (byte[]) bytes.get(board)));
    }
}
