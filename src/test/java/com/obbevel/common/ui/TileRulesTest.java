/*
 * Checks tile classes on a fresh GameBoard built over a Quazzle activity, not the activity's own
 * board. It covers how getCustomAlpha picks a value from the disabled, blocked, selected and
 * custom states, and which board drawable each tile type returns from getImage or getLevelImage.
 * The tests compare drawables by identity, because the board hands out the same instance for a
 * given element type.
 */
package com.obbevel.common.ui;

import com.obbevel.TestServer;
import com.obbevel.common.GameBoard;
import com.obbevel.quazzle.deluxe.QuazzleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The draw and alpha rules of the tiles that the board and other games rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {
    @Rule
    public TestServer server = new TestServer();

    private QuazzleActivity activity;
    private GameBoard board;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(QuazzleActivity.class);
        board = new GameBoard(activity);
    }

    @Test
    public void alphaFollowsDisabledThenBlockedThenCustom() {
        // Worked order for an AlphaTile: a custom value of 200 reads back as 200, blocked gives
        // 140, 200 returns after select(), and disabled gives 90, which overrides the rest.
        AlphaTile ball = new AlphaTile(activity, board, 1, 1, ElementType.BALL_3);
        ball.setCustomAlpha(200);
        assertEquals(200, ball.getCustomAlpha());
        ball.blocked = true;
        assertEquals(140, ball.getCustomAlpha());
        ball.select();
        assertEquals(200, ball.getCustomAlpha());
        ball.setDisabled(true);
        assertEquals(90, ball.getCustomAlpha());

        // For a SelectableTile, disabled alone gives 90, but disabled and blocked together give
        // 100, so here blocked wins over disabled.
        SelectableTile bonus = new SelectableTile(activity, board, 0, 0, ElementType.BONUS_1);
        bonus.setDisabled(true);
        assertEquals(90, bonus.getCustomAlpha());
        bonus.blocked = true;
        assertEquals(100, bonus.getCustomAlpha());

        // A FadeTile returns its custom value of 30 even while disabled.
        FadeTile fade = new FadeTile(activity, board, 1, 1);
        fade.setDisabled(true);
        fade.setCustomAlpha(30);
        assertEquals(30, fade.getCustomAlpha());
    }

    @Test
    public void levelToggleAndSubTypeTilesPickTheirImages() {
        // Level 9 is out of range and falls back to level 0 with type LEVEL_0. Level 3 uses the
        // board's LEVEL_3 drawable.
        MaxLevelTile tooHigh = new MaxLevelTile(activity, board, 1, 1, 9);
        assertEquals(0, tooHigh.getLevel());
        assertEquals(ElementType.LEVEL_0, tooHigh.getElementType());
        assertSame(board.getCellDrawable(ElementType.LEVEL_3), new MaxLevelTile(activity, board, 1, 1, 3).getLevelImage());

        // A closed ToggleTile shows ROCK in row 0 and SHADOW elsewhere. Changing its type while
        // closed still shows SHADOW; only setOpened(true) shows the ball's own image.
        ToggleTile closedTop = new ToggleTile(activity, board, 0, 1, ElementType.BALL_4, false);
        assertSame(board.getCellDrawable(ElementType.ROCK), closedTop.getImage());
        ToggleTile closed = new ToggleTile(activity, board, 2, 1, ElementType.BALL_4, false);
        assertSame(board.getCellDrawable(ElementType.SHADOW), closed.getImage());
        closed.setElementType(ElementType.BALL_7);
        assertSame(board.getCellDrawable(ElementType.SHADOW), closed.getImage());
        closed.setOpened(true);
        assertSame(board.getCellDrawable(ElementType.BALL_7), closed.getImage());

        // A SubTypeTile draws as its base type but is not solid. A ball AlphaTile is removable,
        // while empty tiles and rock tiles are not.
        assertSame(board.getCellDrawable(ElementType.BALL_2), new SubTypeTile(activity, board, 1, 1, ElementType.BALL_2, 1).getImage());
        assertFalse(new SubTypeTile(activity, board, 1, 1, ElementType.BALL_2, 1).isSolid());
        assertTrue(new AlphaTile(activity, board, 1, 1, ElementType.BALL_2).isRemovable());
        assertFalse(new EmptyTile(activity, board, 1, 1).isRemovable());
        assertFalse(new AlphaTile(activity, board, 1, 1, ElementType.ROCK).isRemovable());
    }
}
