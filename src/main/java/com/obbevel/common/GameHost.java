/*
 * Extends the app host with what GameBoard needs from the game screen. The host supplies tile
 * drawables and swap and selection rules, and GameBoard calls back into it to shuffle, redraw,
 * report removed-cell counts and signal finished animations or chosen bonuses.
 */
package com.obbevel.common;

import android.graphics.drawable.Drawable;

import com.obbevel.common.helpers.AdHelper;
import com.obbevel.common.sound.SoundType;
import com.obbevel.common.ui.Cell;
import com.obbevel.common.ui.ElementType;

public interface GameHost extends AppHost {
    AdHelper getStats();

    void shuffleBoard();

    void refreshBoard();

    int playSound(SoundType sound);

    Drawable getCellDrawable(ElementType type);

    Drawable getCellDrawable(ElementType type, int subType);

    boolean canSwap(Cell item, Cell swap);

    boolean onAnimationDone(boolean start);

    void onBonusSelected(int col);

    boolean isSelectable(Cell item);

    void setScore(int removedCount);

    boolean isGameOver();

    boolean isLocked();
}
