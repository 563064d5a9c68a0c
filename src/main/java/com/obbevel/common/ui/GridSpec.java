/*
 * Keeps a rows-by-cols array of cells alongside its child views. setCell updates both and places
 * the cell, while onMeasure and onLayout give every child the same square size, the largest that
 * fits every row and column, and centre the whole grid.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The board's grid of cells and the view that shows them, square cells centred in its bounds. Its
 * outer ring of cells is the border, outside the playing area.
 */
public class GridSpec extends ViewGroup {
    private final Cell[][] cells;

    public GridSpec(Context context, int rows, int cols) {
        super(context);
        cells = new Cell[rows][cols];
    }

    public int getRowCount() {
        return cells.length;
    }

    public int getColCount() {
        return cells[0].length;
    }

    public Cell getCell(int row, int col) {
        return cells[row][col];
    }

    /**
     * The new cell takes the old one's place on screen at once, so an animation can start on it
     * right away.
     */
    public void setCell(int row, int col, Cell cell) {
        Cell old = cells[row][col];
        cells[row][col] = cell;
        // A cell that moved to another slot is still in the array and stays a child; only a cell
        // that no slot holds is removed.
        if (old != null && old != cell && !holds(old)) {
            removeView(old);
        }
        // Takes the cell from any other group first, since a view can have only one parent.
        if (cell.getParent() != this) {
            if (cell.getParent() instanceof ViewGroup) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
            addView(cell);
        }
        place(cell, row, col);
    }

    public boolean isFree(int row, int col) {
        return cells[row][col] instanceof EmptyTile;
    }

    public boolean isBlocked(int row, int col) {
        // Row 0, column 0 and the last row and column form the border, so a 10 by 10 grid plays on
        // rows and columns 1 to 8.
        return row <= 0 || col <= 0 || row >= getRowCount() - 1 || col >= getColCount() - 1;
    }

    private boolean holds(Cell cell) {
        for (Cell[] row : cells) {
            for (Cell c : row) {
                if (c == cell) {
                    return true;
                }
            }
        }
        return false;
    }

    private int cellSize(int width, int height) {
        // For 480 by 600 px with 10 columns and 12 rows: min(48, 50) = 48 px.
        return Math.min(width / getColCount(), height / getRowCount());
    }

    private void place(Cell cell, int row, int col) {
        int size = cellSize(getWidth(), getHeight());
        // Before the first layout the size is 0, so the cell waits for onLayout to place it.
        if (size > 0) {
            // With the 48 px cells above, the grid is 480 by 576 px: left offset 0, top offset 12.
            int left = (getWidth() - size * getColCount()) / 2 + col * size;
            int top = (getHeight() - size * getRowCount()) / 2 + row * size;
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            cell.measure(spec, spec);
            cell.layout(left, top, left + size, top + size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // When the height is unconstrained, the view takes a square of its width.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int spec = MeasureSpec.makeMeasureSpec(cellSize(width, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int row = 0; row < getRowCount(); row++) {
            for (int col = 0; col < getColCount(); col++) {
                if (cells[row][col] != null) {
                    place(cells[row][col], row, col);
                }
            }
        }
    }
}
