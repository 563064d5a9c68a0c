package com.obbevel.common;

import com.obbevel.common.ui.Cell;

import java.util.ArrayList;

/**
 * The steps that GameBoard.animateMoves plays at once.
 */
public class MoveList extends ArrayList<MoveStep> {

    public void addMove(Cell from, Cell to, int cellSize, int delay) {
        add(new MoveStep(from, to, cellSize, delay));
    }
}
