/*
 * Base tile of the board. onDraw paints a background, replaced by the selection image while
 * pressed, then the element image inset by the cell's padding. Touches pass through
 * dispatchTouchEvent, which filters out disabled tiles and a locked or finished board, and then
 * onTouchEvent, which judges only the down and up points: a short gesture is a tap handed to
 * useSelectedBonus, a longer one a move handed to one of the board's four move methods.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obbevel.common.GameBoard;

/**
 * A cell drawn from the board's images. A swipe moves it one cell that way; a tap while a bonus that
 * the board can use is selected uses that bonus on it.
 */
public class Tile extends Cell {
    protected Context context;
    protected GameBoard board;
    protected boolean blocked = false;
    protected boolean selected = false;
    protected int hintValue = 0;
    private float downX;
    private float downY;

    public Tile(Context context, GameBoard board, int row, int col) {
        super(context, row, col);
        this.context = context;
        this.board = board;
    }

    public boolean isMarked() {
        return selected;
    }

    public boolean isSolid() {
        return false;
    }

    /**
     * Balls are removable; rocks, bonuses and free cells are not.
     */
    @Override
    public boolean isRemovable() {
        // Relies on enum order: every type declared up to and including BALL_11 counts as
        // removable.
        return elementType != null && elementType.compareTo(ElementType.BALL_11) <= 0;
    }

    protected int getCustomAlpha() {
        // A disabled tile draws at 90 of 255, about a third opaque.
        return enabled ? 255 : 90;
    }

    @Override
    public void select() {
        selected = true;
        invalidate();
    }

    @Override
    public void unselect() {
        selected = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawImage(canvas, selected ? board.getCellDrawable(ElementType.SELECTION) : backImage, 0);
        // For a 100 px tile with padding 0.1 the inset is 10 px, so the image fills 80 by 80.
        drawImage(canvas, image, (int) (getPadding() * Math.min(getWidth(), getHeight())));
    }

    protected void drawImage(Canvas canvas, Drawable drawable, int inset) {
        if (drawable != null) {
            drawable.setBounds(inset, inset, getWidth() - inset, getHeight() - inset);
            drawable.setAlpha(getCustomAlpha());
            drawable.draw(canvas);
        }
    }

    /**
     * Nothing reaches a disabled tile, nor any tile while the board is locked or the game is over.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!enabled || board.isLocked() || board.isGameOver()) {
            // Returning false for the down event means the rest of that gesture never arrives
            // here.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Records this tile on the board as the one under the finger.
                board.activeCell = this;
                select();
                break;
            case MotionEvent.ACTION_UP:
                unselect();
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Movement smaller than the touch slop on both axes counts as a tap.
                if (Math.max(Math.abs(dx), Math.abs(dy)) < ViewConfiguration.get(context).getScaledTouchSlop()) {
                    if (board.selected != null && board.isSelectable(board.selected) && isRemovable()) {
                        board.useSelectedBonus(this);
                    }
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        board.moveRight(this);
                    } else {
                        board.moveLeft(this);
                    }
                } else if (dy > 0) {
                    board.moveDown(this);
                } else {
                    board.moveUp(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only clears the highlight and moves nothing.
                unselect();
                break;
        }
        return true;
    }
}
