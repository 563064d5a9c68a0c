package com.obbevel.common.control;

import com.obbevel.common.ui.Cell;

/**
 * A screen that moves cells itself: GameBoard hands it each move instead of swapping. Directions
 * are 1 left, 2 right, 3 up and 4 down.
 */
public interface MoveListener {
    void onMove(int direction, Cell item);
}
