/*
 * Non-solid variant of AlphaTile whose image also depends on a sub type. A sub type above 1 asks
 * the board for a sub-typed drawable; otherwise the plain drawable for the element type is used.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obbevel.common.GameBoard;

public class SubTypeTile extends AlphaTile {

    public int subType = 1;

    public SubTypeTile(Context c, GameBoard b, int row, int col, ElementType type, int subType) {
        super(c, b, row, col, type);
        this.subType = subType;
        // setSubType only stores the new value and does not redraw, so the image chosen here stays
        // until something sets it again.
        setImage(getImageForType(type));
    }

    @Override
    protected void setImageForType(ElementType type) {
        // the image is set in the constructor once the sub type is known
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    protected Drawable getImageForType(ElementType type) {
        // With subType 3, the board's drawable for (type, 3) is used; a sub type of 0 or 1 falls
        // back to the plain drawable.
        return subType > 1 ? board.getCellDrawable(type, subType) : super.getImageForType(type);
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
