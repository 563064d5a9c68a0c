/*
 * Solid board tile whose image is the board's drawable for its element type. Its alpha follows its
 * state: 90 when disabled, 140 when enabled but blocked and not marked, and otherwise the value
 * from setCustomAlpha, which starts at 255.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obbevel.common.GameBoard;

public class AlphaTile extends Tile {

    private int customAlpha = 255;

    public AlphaTile(Context c, GameBoard b, int row, int col, ElementType type) {
        super(c, b, row, col);
        elementType = type;
        setImageForType(type);
    }

    /**
     * Subclasses override this hook. The constructor calls it, so an override runs before any
     * field of the subclass has been assigned.
     */
    protected void setImageForType(ElementType type) {
        setImage(getImageForType(type));
    }

    @Override
    public boolean isSolid() {
        return true;
    }

    protected Drawable getImageForType(ElementType type) {
        return board.getCellDrawable(type);
    }
    @Override
    protected int getCustomAlpha() {
        if (!enabled) {
            return 90;
        }
        else {
            if (blocked) {
                if (!isMarked()) {
                    return 140;
                }
            }
        }
        return customAlpha;
    }

    public void setCustomAlpha(int customAlpha) {
        this.customAlpha = customAlpha;
    }
}
