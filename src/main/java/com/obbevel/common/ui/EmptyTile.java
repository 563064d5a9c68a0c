package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.GameBoard;

/**
 * A free cell: it holds no element, so it draws nothing and is never removable.
 */
public class EmptyTile extends Tile {

    public EmptyTile(Context c, GameBoard b, int row, int col) {
        super(c, b, row, col);
    }
}
