/*
 * Holds one planned tile move for GameBoard.animateMoves: source and target cells, the cell size
 * in pixels that turns row or column distances into offsets, and a delay; a positive delay brings
 * the tile in from off the board.
 */
package com.obbevel.common;

import com.obbevel.common.ui.Cell;

public class MoveStep {
    Cell from;
    Cell to;
    int cellSize;
    int delay;

    public MoveStep(Cell from, Cell to, int cellSize, int delay) {
        super();
        this.from = from;
        this.to = to;
        this.cellSize = cellSize;
        this.delay = delay;
    }

    public Cell getFrom() {
        return from;
    }

    public Cell getTo() {
        return to;
    }

    public int getCellSize() {
        return cellSize;
    }

    public int getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return this.to + "  " + this.from;
    }
}
