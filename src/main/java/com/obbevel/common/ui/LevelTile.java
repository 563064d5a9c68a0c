/*
 * Solid tile that shows one of seven level images, LEVEL_0 to LEVEL_6, chosen from its level
 * number, over a transparent back image. Each subclass supplies the ceiling through getMaxLevel,
 * and the constructor reads it to reset any level above it to 0. The element type is fixed when
 * the tile is built, while getLevelImage maps the stored level to a drawable again on each call.
 * Alpha dims by state just as in AlphaTile.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obbevel.common.GameBoard;

public abstract class LevelTile extends Tile {

    /**
     * Package-private so subclasses here can read it, as MaxLevelTile does when it copies the
     * level into a sibling.
     */
    int level = 0;

    private int customAlpha = 255;

    public LevelTile(Context c, GameBoard b, int row, int col, int level) {
        super(c, b, row, col);
        // A level above the ceiling is stored as 0: with a ceiling of 6, level 7 becomes 0. A
        // negative level is kept, but getType still maps it to LEVEL_0.
        this.level = level > getMaxLevel() ? 0 : level;
        backImage = b.getCellDrawable(ElementType.TRANS);
        elementType = getType();
        applyType(elementType);
    }

    private void applyType(ElementType type) {
        setImage(loadImage(type));
    }

    private ElementType getType() {
        ElementType type;
        switch (level) {
            case 0:
                type = ElementType.LEVEL_0;
                break;
            case 1:
                type = ElementType.LEVEL_1;
                break;
            case 2:
                type = ElementType.LEVEL_2;
                break;
            case 3:
                type = ElementType.LEVEL_3;
                break;
            case 4:
                type = ElementType.LEVEL_4;
                break;
            case 5:
                type = ElementType.LEVEL_5;
                break;
            case 6:
                type = ElementType.LEVEL_6;
                break;
            default:
                type = ElementType.LEVEL_0;
        }
        return type;
    }

    protected Drawable loadImage(ElementType type) {
        return board.getCellDrawable(type);
    }

    abstract int getMaxLevel();

    @Override
    public boolean isSolid() {
        return true;
    }


    @Override
    protected int getCustomAlpha() {
        if (!enabled) {
            return 90;
        }
        else {
            if (blocked) {
                if (!isMarked()) {
                    return 140;
                }
            }
        }
        return customAlpha;
    }

    public int getLevel() {
        return level;
    }

    public Drawable getLevelImage() {
        return loadImage(getType());
    }

    public void setCustomAlpha(int customAlpha) {
        this.customAlpha = customAlpha;
    }
}
