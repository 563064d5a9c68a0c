/*
 * Tile with no padding that hides its element type until it is opened. While closed it shows ROCK
 * on row 0 and SHADOW on every other row. Opening it shows the image for the current element type.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.GameBoard;

public class ToggleTile extends AlphaTile {

    boolean opened = false;

    public ToggleTile(Context c, GameBoard b, int row, int col, ElementType type, boolean opened) {
        super(c, b, row, col, type);
        if (!opened) {
            setImageForType(row != 0 ? ElementType.SHADOW : ElementType.ROCK);
        }
        setPadding(0);
        // The opened field starts false, so passing true redraws the tile with its element image,
        // while false leaves the closed image set above.
        setOpened(opened);
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public double getPadding() {
        return 0;
    }

    @Override
    public void setElementType(ElementType type) {
        // The type is stored even while closed, so a later setOpened(true) reveals the latest one.
        if (elementType != type && isOpened()) {
            setImageForType(type);
        }
        elementType = type;
    }

    public void setOpened(boolean opened) {
        if (this.opened != opened) {
            if (opened) {
                setImageForType(elementType);
            } else {
                setImageForType(getRow() != 0 ? ElementType.SHADOW : ElementType.ROCK);
            }
        }
        this.opened = opened;
    }
}
