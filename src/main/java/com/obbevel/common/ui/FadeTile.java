/*
 * Simple tile with a transparent back image. Its alpha is only what setCustomAlpha last set (255
 * at first), with none of the disabled or blocked dimming that AlphaTile and LevelTile apply.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.GameBoard;

public class FadeTile extends SimpleTile {

    private int customAlpha = 255;

    public FadeTile(Context c, GameBoard b, int row, int col) {
        super(c, b, row, col);
        backImage = b.getCellDrawable(ElementType.TRANS);
    }

    @Override
    protected int getCustomAlpha() {
        return customAlpha;
    }

    public void setCustomAlpha(int customAlpha) {
        this.customAlpha = customAlpha;
    }
}
