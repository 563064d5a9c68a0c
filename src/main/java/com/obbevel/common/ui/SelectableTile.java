/*
 * Tile the player picks by tapping. Selection is shown by swapping the back image between the
 * SELECTION and TRANS drawables, and the board's selected field records which tile holds it. While
 * the board is locked, a release changes nothing.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.obbevel.common.GameBoard;

public class SelectableTile extends Tile {

    ElementType type;

    public SelectableTile(Context c, GameBoard b, int row, int col, ElementType type) {
        super(c, b, row, col);
        setImage(b.getCellDrawable(type));
        this.type = type;
    }

    @Override
    public void select() {
        backImage = board.getCellDrawable(ElementType.SELECTION);
        selected = true;
        invalidate();
    }

    @Override
    public void unselect() {
        backImage = board.getCellDrawable(ElementType.TRANS);
        selected = false;
        invalidate();
    }

    @Override
    protected int getCustomAlpha() {
        // A blocked tile is drawn at alpha 100, whatever the base class would return.
        if (blocked) {
            return 100;
        }
        return super.getCustomAlpha();
    }

    @Override
    public double getPadding() {
        return 0.05;
    }

    public ElementType getType() {
        return type;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the tile receiving the rest of the gesture, so
        // ACTION_UP arrives after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the board reports this tile as not selectable, a press clears the board's
                // active cell and any selection held elsewhere, without selecting this tile.
                if (!board.isSelectable(this)) {
                    if (board.activeCell != null) {
                        board.activeCell.unselect();
                    }
                    // clear a selection held by another tile
                    if (board.selected != null && board.selected != this) {
                        board.selected.unselect();
                        board.selected = null;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!board.isLocked()) {
                    // Releasing on the tile that already holds the selection turns it off.
                    if (board.selected != null && board.selected == this) {
                        board.selected.unselect();
                        board.selected = null;
                    } else {
                        if (!blocked) {
                            // A new selection copies this tile's hint value into the board, then
                            // takes the selection over from the previous holder.
                            board.hintCount = hintValue;
                            if (!selected) {
                                select();
                            }
                            if (board.selected != null && board.selected != this) {
                                board.selected.unselect();
                            }
                            board.selected = this;
                        }
                    }
                }
                break;
        }
        return true;
    }
}
