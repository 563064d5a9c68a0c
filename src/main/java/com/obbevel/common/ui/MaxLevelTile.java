/*
 * Level tile whose ceiling is the shared static maxLevel, 6 unless it is reassigned. createSibling
 * builds a tile at another cell with the same level.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.GameBoard;

public class MaxLevelTile extends LevelTile {

    public static int maxLevel = 6;

    public MaxLevelTile(Context c, GameBoard b, int row, int col, int level) {
        super(c, b, row, col, level);
    }

    public Tile createSibling(int row, int col) {
        return new MaxLevelTile(context, board, row, col, level);
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }
}
