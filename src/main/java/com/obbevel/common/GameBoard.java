/*
 * Drives a grid of tile views for a match-style game. It places, removes, swaps, shifts and
 * reorders Cell objects in the GridSpec and animates each change with Android view animations.
 * Board changes go through grid.setCell. The GameHost supplies drawables, swap and selection
 * rules, shuffling and score updates, and its onAnimationDone callback ends most animated steps.
 * resetBoard must run first, because it is the only place grid is assigned. Moves arrive either
 * through a MoveListener context or as direct neighbour swaps, and bonus tiles then trigger
 * effects through activateBonus or useSelectedBonus.
 */
package com.obbevel.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.obbevel.common.util.Codec;
import com.obbevel.common.sound.MusicManager;
import com.obbevel.common.sound.SoundType;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.ui.AlphaTile;
import com.obbevel.common.ui.Cell;
import com.obbevel.common.ui.ElementType;
import com.obbevel.common.ui.ElementTypes;
import com.obbevel.common.ui.EmptyTile;
import com.obbevel.common.ui.FadeTile;
import com.obbevel.common.ui.GridSpec;
import com.obbevel.common.ui.LevelTile;
import com.obbevel.common.ui.MaxLevelTile;
import com.obbevel.common.ui.SelectableTile;
import com.obbevel.common.ui.SubTypeTile;
import com.obbevel.common.ui.ToggleTile;

import java.util.ArrayList;
import java.util.Vector;

public class GameBoard {
    private GridSpec grid;
    /**
     * Bonus tile picked by the player. useSelectedBonus reads its column to choose the effect, so
     * it must be non-null when that method runs, and is set back to null afterwards.
     */
    public SelectableTile selected;
    public Cell activeCell = null;
    public int lastMoveCount = 0;
    public int comboCount = 0;
    /**
     * Five bonus counters, one for each selectable bonus column 0 to 4. resetBoard gives them
     * their starting values, and useSelectedBonus zeroes the one whose bonus was just used.
     */
    private int bonusTier1;
    private int bonusTier2;
    private int bonusTier3;
    private int bonusTier4;
    private int bonusTier5;
    private ArrayList<Object> pendingItems = new ArrayList<Object>();
    private int pendingRows = 0;
    private int pendingCols = 0;
    public int hintCount;
    /**
     * Set true when a swap or a removal starts. Nothing in this class sets it back to false, so it
     * is cleared from outside through setAnimating.
     */
    boolean animating = false;
    /**
     * Reset to zero at the start of each removeCells call and compared with the list size to spot
     * the last fade.
     */
    int animationsDone;
    int movingCount = 0;
    int idleTicks = 0;
    // score is kept in encoded form
    byte[] scoreBytes = Codec.encode("");
    int multiplier = 1;
    int level = 1;
    GameHost host;
    Context context;
    /**
     * Inset passed to setPadding on tiles built by animateMoves and animateSwap, and on the
     * non-bonus pieces from placeRandomPiece.
     */
    double padding = Cell.DEFAULT_PADDING;

    /**
     * The context is read from the host once and reused to build every tile and to load
     * animations.
     */
    public GameBoard(GameHost host) {
        this.host = host;
        this.context = host.getContext();
    }

    /**
     * Counts the entries of rows that lie below the given row (larger index), which is how far
     * dropColumns shifts that row down. For example, rows {5, 7} gives 2 for row 3 and 1 for row
     * 6.
     */
    private int countGreater(int row, Vector<Integer> rows) {
        int count = 0;
        for (Integer current : rows) {
            if (current > row) {
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces one randomly chosen interior AlphaTile of the given type with an EmptyTile. The
     * first pass counts candidates, and the second walks them in the same row-major order until
     * the drawn index matches. With no candidate, nothing changes.
     */
    private void removeRandomPiece(ElementType type) {
        int index = 0;
        int possibleChanges = 0;
        for (int i = 1; i < grid.getRowCount() - 1; i++) {
            for (int j = 1; j < grid.getColCount() - 1; j++) {
                Cell item = grid.getCell(i, j);
                if (item instanceof AlphaTile && item.getElementType() == type) {
                    possibleChanges++;
                }
            }
        }
        if (possibleChanges > 0) {
            index = (int) (Math.random() * possibleChanges);
            int aux = 0;
            for (int i = 1; i < grid.getRowCount() - 1; i++) {
                for (int j = 1; j < grid.getColCount() - 1; j++) {
                    Cell item = grid.getCell(i, j);
                    if (item instanceof AlphaTile && item.getElementType() == type) {
                        if (index == aux) {
                            grid.setCell(i, j, new EmptyTile(context, this, i, j));
                        }
                        aux++;
                    }
                }
            }
        }
    }

    /**
     * Puts a new piece on a random free interior cell. The first pass counts free cells, and the
     * second stops at the cell whose row-major position equals the drawn index. Example: with 3
     * free cells, a draw of 0.7 gives index 2, the third free cell. Bonus types become a
     * SelectableTile, others a padded AlphaTile.
     */
    public void placeRandomPiece(ElementType type) {
        int total = 0;
        for (int i = 1; i < grid.getRowCount() - 1; i++) {
            for (int j = 1; j < grid.getColCount() - 1; j++) {
                if (grid.isFree(i, j)) {
                    total++;
                }
            }
        }
        // With no free cell, total and index are both 0 and the second loop matches nothing, so
        // the board stays unchanged.
        int index = (int) (Math.random() * total);
        int aux = 0;
        for (int i = 1; i < grid.getRowCount() - 1; i++) {
            for (int j = 1; j < grid.getColCount() - 1; j++) {
                if (grid.isFree(i, j)) {
                    aux++;
                    // aux has already been incremented, so aux - 1 is this free cell's zero-based
                    // position.
                    if (index == aux - 1) {
                        if (ElementTypes.isBonus(type)) {
                            grid.setCell(i, j, new SelectableTile(context, this, i, j, type));
                        } else {
                            AlphaTile item = new AlphaTile(context, this, i, j, type);
                            item.setPadding(padding);
                            grid.setCell(i, j, item);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Reverses the order of the interior cells. They are collected row-major from the top-left,
     * then written back starting at the bottom-right and moving backwards, and each cell's row and
     * column are updated to its new place. A 2x2 interior [a b; c d] becomes [d c; b a], the same
     * as a half turn.
     */
    private void reindexCells() {
        ArrayList<Cell> items = new ArrayList<Cell>();
        for (int i = 1; i < grid.getRowCount() - 1; i++) {
            for (int j = 1; j < grid.getColCount() - 1; j++) {
                items.add(grid.getCell(i, j));
            }
        }
        int index = 0;
        for (int i = grid.getRowCount() - 2; i > 0; i--) {
            for (int j = grid.getColCount() - 2; j > 0; j--) {
                Cell item = items.get(index);
                item.setRow(i);
                item.setCol(j);
                grid.setCell(i, j, items.get(index));
                index++;
            }
        }
    }

    public int animateMoves(MoveList moves, int mode) {
        return animateMoves(moves, mode, 300);
    }

    public int animateMoves(MoveList moves, int mode, int duration) {
        return animateMoves(moves, mode, duration, false);
    }

    /**
     * Replaces each move's target with a new tile of the source's kind and slides it in, then
     * returns the move count. One host.onAnimationDone(true) call follows duration + 10 ms later.
     * Modes 1 and 3 move tiles vertically and modes 2 and 4 horizontally; with any other mode the
     * tiles start in place.
     */
    @SuppressLint("NewApi")
    public int animateMoves(MoveList moves, int mode, int duration, boolean last) {
        movingCount = 0;
        int total = moves.size();
        for (MoveStep move : moves) {
            int top = 0;
            // A delayed move (delay > 0) starts off the board: mode 1 above it, mode 3 below it,
            // by the target's distance to that edge plus delay cells. Example: mode 1, target row
            // 2, delay 1 and cell size 50 give top = 150, so the tile starts 150 px higher.
            // Without a delay the offset is the row distance from source to target.
            if (mode == 1 || mode == 3) {
                if (move.getDelay() > 0) {
                    int rows = ((mode == 3) ? grid.getRowCount() - 1 - move.getTo().getRow() : move.getTo().getRow()) + move.getDelay();
                    rows *= move.getCellSize();
                    if (mode == 3) {
                        rows *= -1;
                    }
                    top = rows;
                } else {
                    top = (move.getTo().getRow() - move.getFrom().getRow()) * move.getCellSize();
                }
            }
            int left = 0;
            // In the horizontal case, mode 2 negates the offset so delayed tiles enter from beyond
            // the right edge, and mode 4 brings them in from beyond the left edge.
            if (mode == 2 || mode == 4) {
                if (move.getDelay() > 0) {
                    int cols = move.getDelay()
                            + ((mode == 2) ? grid.getColCount() - 1 - move.getTo().getCol() : move.getTo().getCol());
                    cols *= move.getCellSize();
                    if (mode == 2) {
                        cols *= -1;
                    }
                    left = cols;
                } else {
                    left = (move.getTo().getCol() - move.getFrom().getCol()) * move.getCellSize();
                }
            }
            // The new tile copies the source's kind and whatever that kind carries (element type,
            // sub-type, opened state or level). Any other source becomes an AlphaTile of its
            // element type.
            Cell to;
            if (move.getFrom() instanceof SubTypeTile) {
                to = new SubTypeTile(context, this,
                        move.getTo().getRow(), move.getTo().getCol(),
                        move.getFrom().getElementType(),
                        ((SubTypeTile) move.getFrom()).getSubType()
                );
            } else if (move.getFrom() instanceof FadeTile) {
                to = new FadeTile(context, this, move.getTo().getRow(), move.getTo().getCol());
            } else if (move.getFrom() instanceof EmptyTile) {
                to = new EmptyTile(context, this, move.getTo().getRow(), move.getTo().getCol());
            } else if (move.getFrom() instanceof ToggleTile) {
                to = new ToggleTile(context, this,
                        move.getTo().getRow(), move.getTo().getCol(),
                        move.getFrom().getElementType(),
                        ((ToggleTile) move.getFrom()).isOpened()
                );
            } else if (move.getFrom() instanceof MaxLevelTile) {
                to = new MaxLevelTile(context, this,
                        move.getTo().getRow(), move.getTo().getCol(),
                        ((LevelTile) move.getFrom()).getLevel()
                );
            } else {
                to = new AlphaTile(context, this,
                        move.getTo().getRow(), move.getTo().getCol(),
                        move.getFrom().getElementType());
            }
            // On the last pass the source image is carried over and the background is cleared.
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable,
            // and any failure is reported to Analytics instead of being thrown.
            if (last) {
                to.setImage(move.getFrom().getImage());
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        to.setBackground(null);
                    } else {
                        to.setBackgroundDrawable(null);
                    }
                } catch (Throwable t) {
                    Analytics.getInstance().trackEvent("Error", t.getClass().getName(), to.getClass().getName(), 0L);
                }
            }
            to.setPadding(padding);
            to.setBGImage(move.getFrom().getBGImage());
            if (!last) {
                to.setDisabled(move.getFrom().isDisabled());
            }

            // The animation runs from minus the offset to zero, so the tile appears at its old or
            // off-board spot and settles into its cell.
            Animation animation = new TranslateAnimation(-left, 0, -top, 0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            animation.setDuration(duration);
            animation.setInterpolator(AnimationUtils.loadInterpolator(context,
                            android.R.anim.decelerate_interpolator)
            );
            // The tile is stored in the grid before its slide starts, so the grid already holds
            // the final layout while tiles move.
            grid.setCell(move.getTo().getRow(), move.getTo().getCol(), to);
            to.startAnimation(animation);
        }
        // One delayed callback covers all moves because they share one duration. new Handler()
        // binds to the calling thread's Looper, so this must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                host.onAnimationDone(true);
            }
        }, duration + 10);
        return total;
    }

    public Drawable getCellDrawable(ElementType type) {
        return host.getCellDrawable(type);
    }

    public Drawable getCellDrawable(ElementType type, int subType) {
        return host.getCellDrawable(type, subType);
    }

    public void redraw() {
        host.refreshBoard();
    }

    /**
     * Covers every cell, border included, with a MaxLevelTile of the given level.
     */
    public void fillBoard(int level) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            for (int j = 0; j < grid.getColCount(); j++) {
                grid.setCell(i, j, new MaxLevelTile(context, this, i, j, level));
            }
        }
    }

    /**
     * Besides setting grid, this clears pending rows and gives the five bonus counters their
     * starting values.
     */
    public void resetBoard(GridSpec grid) {
        this.grid = grid;

        pendingItems.clear();
        pendingRows = 0;

        bonusTier1 = 9;
        bonusTier2 = 15;
        bonusTier3 = 15;
        bonusTier4 = 18;
        bonusTier5 = 24;
    }

    /**
     * Applies the bonus in selected to the target item, with selected's column choosing the scope.
     * Column 0 takes the item alone, without an isRemovable check. Column 1 takes the removable
     * cells in its row, 2 those in its column, 3 those of its element type, and 4 all removable
     * cells. Any other column gathers nothing. The matching counter is zeroed, the host is told
     * the column, the cells fade out, and the bonus tile is unselected, disabled and cleared.
     */
    public void useSelectedBonus(Cell item) {
        int col = selected.getCol();
        ArrayList<Cell> items = new ArrayList<>();
        if (col == 0) {
            items.add(item);
            setBonusTier1(0);
        } else if (col == 1) {
            int i = item.getRow();
            for (int j = 0; j < grid.getColCount(); j++) {
                if (grid.getCell(i, j).isRemovable()) {
                    items.add(grid.getCell(i, j));
                }
            }
            setBonusTier2(0);
        } else if (col == 2) {
            int j = item.getCol();
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (grid.getCell(i, j).isRemovable()) {
                    items.add(grid.getCell(i, j));
                }
            }
            setBonusTier3(0);
        } else if (col == 3) {
            ElementType type = item.getElementType();
            for (int i = 0; i < grid.getRowCount(); i++) {
                for (int j = 0; j < grid.getColCount(); j++) {
                    if (grid.getCell(i, j).isRemovable()
                            && grid.getCell(i, j).getElementType() == type) {
                        items.add(grid.getCell(i, j));
                    }
                }
            }
            setBonusTier4(0);
        } else if (col == 4) {
            for (int i = 0; i < grid.getRowCount(); i++) {
                for (int j = 0; j < grid.getColCount(); j++) {
                    Cell container = grid.getCell(i, j);
                    if (container.isRemovable()) {
                        items.add(grid.getCell(i, j));
                    }
                }
            }
            setBonusTier5(0);
        }
        host.onBonusSelected(col);
        removeCells(items);
        selected.unselect();
        selected.setDisabled(true);
        selected = null;
    }

    public void swapCells(Cell first, Cell second) {
        animateSwap(first, second, 300, false);
    }

    /**
     * Moves from's element onto to and to's element back onto from, each in a fresh tile that
     * slides in from the other's screen position. Only the forward animation has a listener, so
     * the bonus check and host.onAnimationDone(true) run once per swap.
     */
    public void animateSwap(final Cell from, final Cell to, int duration, boolean scaleByDistance) {
        setAnimating(true);
        from.unselect();
        if (scaleByDistance) {
            // The duration is multiplied by the absolute sum of the row and column steps. For
            // example, going from column 3 to column 5 in one row gives 2, so 300 ms becomes 600
            // ms.
            int distance = (to.getCol() - from.getCol()) + (to.getRow() - from.getRow());
            if (distance < 0) {
                distance *= -1;
            }
            duration *= distance;
        }
        // Pixel offsets between the two views, read before either cell is replaced.
        int left = to.getLeft() - from.getLeft();
        int top = to.getTop() - from.getTop();
        MusicManager.getInstance().playSound(SoundType.SOUND_BLOW_ELEM.ordinal());
        final AlphaTile anim = new AlphaTile(context, this, to.getRow(),
                to.getCol(), from.getElementType());
        anim.setPadding(padding);
        grid.setCell(to.getRow(), to.getCol(), anim);
        // the ball at the target takes the moving one's place; a bonus tile (no element type) leaves a free cell
        Cell back = (to.getElementType() == null) ? new EmptyTile(context, this, from.getRow(), from.getCol())
                : new AlphaTile(context, this, from.getRow(), from.getCol(), to.getElementType());
        back.setPadding(padding);
        grid.setCell(from.getRow(), from.getCol(), back);
        // The returning tile starts at the positive offset and the moving one at its negative, so
        // the two cross.
        Animation backAnimation = new TranslateAnimation(left, 0, top, 0);
        backAnimation.setDuration(duration);
        back.startAnimation(backAnimation);
        Animation animation = new TranslateAnimation(-left, 0, -top, 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // to is still the original target object, so swapping onto a bonus tile triggers
                // that bonus with the moved cell.
                if (to instanceof SelectableTile) {
                    activateBonus((SelectableTile) to, from);
                }
                host.onAnimationDone(true);
            }
        });
        animation.setDuration(duration);
        animation.setInterpolator(AnimationUtils.loadInterpolator(context,
                        android.R.anim.accelerate_decelerate_interpolator)
        );
        anim.startAnimation(animation);
    }

    /**
     * BONUS_0 adds a piece of the moved element's type, BONUS_1 removes a random piece of another
     * ball type, BONUS_2 asks the host to shuffle, BONUS_3 empties the interior and BONUS_4
     * reverses the interior order. Any other type does nothing.
     */
    protected void activateBonus(SelectableTile tile, Cell swap) {
        ElementType type = tile.getType();
        if (type == ElementType.BONUS_0) {
            placeRandomPiece(swap.getElementType());
        } else if (type == ElementType.BONUS_1) {
            // Moving a BALL_0 removes BALL_1 when the stats mode is 0 and BALL_2 otherwise. Any
            // other element removes a BALL_0.
            if (swap.getElementType() == ElementType.BALL_0) {
                removeRandomPiece(host.getStats().getMode() == 0 ? ElementType.BALL_1 : ElementType.BALL_2);
            } else {
                removeRandomPiece(ElementType.BALL_0);
            }
        } else if (type == ElementType.BONUS_2) {
            host.shuffleBoard();
        } else if (type == ElementType.BONUS_3) {
            fillEmptyCells();
        } else if (type == ElementType.BONUS_4) {
            reindexCells();
        }
    }

    /**
     * Fades each listed cell out over 200 ms and puts an EmptyTile in its place when its fade
     * ends. The last fade to finish redraws the board and reports the removed count to
     * host.setScore. An empty list starts no animation, so no redraw or score call follows.
     */
    public void removeCells(ArrayList<Cell> items) {
        setAnimating(true);
        animationsDone = 0;
        for (int i = 0; i < items.size(); i++) {
            final Cell cell = items.get(i);
            Animation animation = AnimationUtils.loadAnimation(context,
                    android.R.anim.fade_out);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    int i = cell.getRow();
                    int j = cell.getCol();
                    animationsDone++;
                    grid.setCell(i, j, new EmptyTile(context, GameBoard.this, i, j));

                    // Because the count is compared with the list size, the redraw and score
                    // update happen once, after every fade.
                    if (animationsDone == items.size()) {
                        redraw();
                        host.setScore(items.size());
                    }
                }
            });
            cell.startAnimation(animation);
        }
    }

    /**
     * Drops the listed rows: level and fade tiles above them slide down, and as many new rows
     * enter from above, all animated in mode 1. Each new row gets levelCellsPerRow distinct random
     * columns at the given level and 0 elsewhere. levelCellsPerRow must not exceed the column
     * count, or the distinct-column draw cannot finish.
     */
    public void dropColumns(Vector<Integer> rows, int levelCellsPerRow, int level) {
        MoveList moves = new MoveList();
        MusicManager.getInstance().playSound(SoundType.SOUND_APPEAR_NEW.ordinal());

        for (int i = grid.getRowCount() - 1; i >= 0; i--) {
            if (!rows.contains(i)) {
                // Example: with removed rows {5, 7}, row 6 moves down 1 to row 7, and rows 0 to 4
                // move down 2, so row 3 lands on row 5.
                int shift = countGreater(i, rows);
                int newRow = i + shift;
                for (int j = 0; j < grid.getColCount(); j++) {
                    if (shift != 0) {
                        Cell from = grid.getCell(i, j);
                        Cell to;
                        if ((from instanceof LevelTile)) {
                            to = new MaxLevelTile(context, this, newRow, j,
                                    ((LevelTile) from).getLevel());
                        } else if (from instanceof FadeTile) {
                            to = new FadeTile(context, this, newRow, j);
                        } else {
                            // Cells that are neither a LevelTile nor a FadeTile get no move and
                            // stay where they are.
                            continue;
                        }
                        // A delay of -1 marks an existing cell, so animateMoves slides it by the
                        // row distance rather than from off the board.
                        moves.addMove(from, to, from.getSize(), -1);
                    }
                }
            }
        }
        // New row i starts at row i - rows.size(), above the grid, with delay rows.size() - i.
        // With 2 new rows, row 0 gets delay 2 and row 1 delay 1, so both start above the grid and
        // keep their spacing.
        for (int i = 0; i < rows.size(); i++) {
            Vector<Integer> cols = new Vector<Integer>();
            for (int k = 0; k < levelCellsPerRow; k++) {
                Integer col;
                do {
                    col = (int) (Math.random() * grid.getColCount());
                } while (cols.contains(col));
                cols.add(col);
            }
            for (int j = 0; j < grid.getColCount(); j++) {
                MaxLevelTile to = new MaxLevelTile(context, this, i, j,
                        (cols.contains(j) ? level : 0));
                Cell from = to.createSibling(i - rows.size(), j);
                moves.addMove(from, to, grid.getCell(0, j).getSize(), rows.size() - i);
            }
        }
        animateMoves(moves, 1);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Turns every interior cell except bonus tiles into an EmptyTile and leaves the border as it
     * is.
     */
    public void fillEmptyCells() {
        for (int i = 1; i < grid.getRowCount() - 1; i++) {
            for (int j = 1; j < grid.getColCount() - 1; j++) {
                if (!(grid.getCell(i, j) instanceof SelectableTile)) {
                    grid.setCell(i, j, new EmptyTile(context, this, i, j));
                }
            }
        }
    }

    /**
     * Decodes the stored score, adds the amount and stores it encoded again. For example, 120 plus
     * 30 is kept as the encoding of "150".
     */
    public void addScore(int score) {
        score = Integer.parseInt(Codec.decode(scoreBytes)) + score;
        scoreBytes = Codec.encode("" + score);
    }

    public void setScore(int score) {
        scoreBytes = Codec.encode("" + score);
    }

    /**
     * A MoveListener context takes the move with code 2 (left is 1, up 3, down 4). Otherwise the
     * right neighbour is swapped in when the grid does not block it and the host allows the swap.
     */
    public void moveRight(Cell item) {
        if (context instanceof com.obbevel.common.control.MoveListener) {
            ((com.obbevel.common.control.MoveListener) context).onMove(2, item);
        } else {
            if (!grid.isBlocked(item.getRow(), item.getCol() + 1) && canSwap(item, grid.getCell(item.getRow(), item.getCol() + 1))) {
                swapCells(item, grid.getCell(item.getRow(), item.getCol() + 1));
            }
        }
    }

    public boolean canSwap(Cell item, Cell swap) {
        return host.canSwap(item, swap);
    }

    /**
     * Same pattern as moveRight, with code 1 and the left neighbour.
     */
    public void moveLeft(Cell item) {
        if (context instanceof com.obbevel.common.control.MoveListener) {
            ((com.obbevel.common.control.MoveListener) context).onMove(1, item);
        } else {
            if (!grid.isBlocked(item.getRow(), item.getCol() - 1) && canSwap(item, grid.getCell(item.getRow(), item.getCol() - 1))) {
                swapCells(item, grid.getCell(item.getRow(), item.getCol() - 1));
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * The stored score is decoded and parsed on every read.
     */
    public int getScore() {
        return Integer.parseInt(Codec.decode(scoreBytes));
    }

    public void setBonusTier1(int usage) {
        this.bonusTier1 = usage;
    }

    public void moveUp(Cell item) {
        if (context instanceof com.obbevel.common.control.MoveListener) {
            ((com.obbevel.common.control.MoveListener) context).onMove(3, item);
        } else {
            if (!grid.isBlocked(item.getRow() - 1, item.getCol()) && canSwap(item, grid.getCell(item.getRow() - 1, item.getCol()))) {
                swapCells(item, grid.getCell(item.getRow() - 1, item.getCol()));
            }
        }
    }

    public int getRowCount() {
        return grid.getRowCount();
    }

    public void setBonusTier2(int usage) {
        this.bonusTier2 = usage;
    }

    public void moveDown(Cell item) {
        if (context instanceof com.obbevel.common.control.MoveListener) {
            ((com.obbevel.common.control.MoveListener) context).onMove(4, item);
        } else {
            if (!grid.isBlocked(item.getRow() + 1, item.getCol()) && canSwap(item, grid.getCell(item.getRow() + 1, item.getCol()))) {
                swapCells(item, grid.getCell(item.getRow() + 1, item.getCol()));
            }
        }
    }

    public int getColCount() {
        return grid.getColCount();
    }

    public void setBonusTier3(int usage) {
        this.bonusTier3 = usage;
    }

    public boolean isSelectable(Cell tile) {
        return host.isSelectable(tile);
    }

    public void setBonusTier4(int usage) {
        this.bonusTier4 = usage;
    }

    public boolean isLocked() {
        return host.isLocked();
    }

    public void setBonusTier5(int usage) {
        this.bonusTier5 = usage;
    }

    public boolean isGameOver() {
        return host.isGameOver();
    }
}
