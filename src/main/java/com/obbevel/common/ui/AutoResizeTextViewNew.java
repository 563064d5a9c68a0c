/*
 * Remembers the size last asked for, in pixels, and after each layout shrinks from it by 10%
 * steps, measuring the text with a StaticLayout until it fits the padded area or reaches 8 px.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks the text size it is given, step by step, until the text fits inside the
 * view.
 */
public class AutoResizeTextViewNew extends TextView {
    private static final float MIN_TEXT_SIZE = 8;
    /**
     * In pixels, and always the size asked for rather than the shrunk one, so a later, larger
     * layout can grow the text back.
     */
    private float requestedSize;

    public AutoResizeTextViewNew(Context context) {
        super(context);
        requestedSize = getTextSize();
    }

    public AutoResizeTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestedSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // TextView.setTextSize(float) passes through here with the sp unit, so every size a caller
        // sets is recorded.
        requestedSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0 || getText().length() == 0) {
            return;
        }
        // A copy, so trial sizes never touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = requestedSize;
        while (size > MIN_TEXT_SIZE && !fits(paint, size, width, height)) {
            // From 40 px the tries are 40, 36, 32.4, 29.16 and so on; max keeps the last try at
            // exactly 8.
            size = Math.max(MIN_TEXT_SIZE, size * 0.9f);
        }
        // Calling super with pixels skips the override and leaves requestedSize alone; the check
        // avoids a new layout pass when nothing changed.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        // With maxLines 1 the text must also stay on a single line.
        return layout.getHeight() <= height && (getMaxLines() != 1 || layout.getLineCount() == 1);
    }
}
