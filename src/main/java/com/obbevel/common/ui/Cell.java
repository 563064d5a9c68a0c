/*
 * Abstract base of a board square: it keeps its grid place, element type, two drawables and
 * drawing options, and invalidates itself whenever a visual value changes so the next frame shows
 * it. Subclasses decide how it draws, whether it can be removed and how selection looks.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One square of the board: its place, its element and the images that show it.
 */
public abstract class Cell extends View {
    /**
     * The image's inset as a fraction of the cell's side.
     */
    public static final double DEFAULT_PADDING = 0.1;

    /**
     * Set by the board as the cell moves; changing them does not move the view itself.
     */
    protected int row;
    protected int col;
    protected ElementType elementType;
    protected Drawable image;
    protected Drawable backImage;
    /**
     * With the default 0.1, Tile insets the element image by 10 px in a 100 px cell.
     */
    protected double padding = DEFAULT_PADDING;
    protected boolean enabled = true;

    public Cell(Context context, int row, int col) {
        super(context);
        this.row = row;
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public ElementType getElementType() {
        return elementType;
    }

    public void setElementType(ElementType type) {
        elementType = type;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
        invalidate();
    }

    public Drawable getBGImage() {
        return backImage;
    }

    public void setBGImage(Drawable backImage) {
        this.backImage = backImage;
        invalidate();
    }

    public void setPadding(double padding) {
        this.padding = padding;
        invalidate();
    }

    public double getPadding() {
        return padding;
    }

    /**
     * The cell's side in pixels.
     */
    public int getSize() {
        // Assumes a square cell, as GridSpec lays them out; it is 0 before the first layout.
        return getWidth();
    }

    public void setDisabled(boolean disabled) {
        // Stored inverted; Tile draws a disabled cell at alpha 90 and ignores its touches.
        enabled = !disabled;
        invalidate();
    }

    public boolean isDisabled() {
        return !enabled;
    }

    public abstract boolean isRemovable();

    public abstract void select();

    public abstract void unselect();
}
