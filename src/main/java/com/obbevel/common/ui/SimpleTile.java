package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.Canvas;

import com.obbevel.common.GameBoard;

/**
 * A tile that shows only its background image.
 */
public class SimpleTile extends Tile {

    public SimpleTile(Context c, GameBoard b, int row, int col) {
        super(c, b, row, col);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawImage(canvas, backImage, 0);
    }
}
