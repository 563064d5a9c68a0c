/*
 * Builds LinearLayout.LayoutParams whose sizes and margins are fractions of the screen width from
 * DisplayMetrics, so elements scale with the device. Each static method starts from WRAP_CONTENT
 * and then overwrites width and height with explicit pixel values. Most variants multiply by 1.15
 * after an integer division of widthPixels, which truncates first, and again when cast back to
 * int.
 */
package com.obbevel.common.layout;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

public class LayoutParamsFactory {

    /**
     * For widthPixels 1080: side margins 18, top and bottom 10, height 108, width 270 when
     * compact, otherwise 1080 / 3.3 = 327.27, cast to 327.
     */
    public static LinearLayout.LayoutParams createButtonParams(DisplayMetrics metrics, boolean compact) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = (metrics.widthPixels / 60);
        ll.rightMargin = (metrics.widthPixels / 60);
        ll.bottomMargin = (metrics.widthPixels / 100);
        ll.topMargin = (metrics.widthPixels / 100);
        ll.height = (metrics.widthPixels / 10);
        if (compact) {
            ll.width = (metrics.widthPixels / 4);
        } else {
            ll.width = (int)((metrics.widthPixels / 3.3));
        }
        ll.gravity = Gravity.CENTER_VERTICAL;
        return ll;
    }

    public static LinearLayout.LayoutParams createWideLeftParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The division is done in integers before scaling: 1080 / 8 = 135, times 1.15 = 155.25,
        // giving 155; vertical margins 9 * 1.15 = 10; width 310; height 154 * 1.15 = 177. Screens
        // narrower than 120 pixels get zero vertical margins.
        ll.leftMargin = (int) (metrics.widthPixels / 8 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 4 * 1.15f);
        ll.height = (int) ((metrics.widthPixels / 7) * 1.15f);
        return ll;
    }

    public static LinearLayout.LayoutParams createCenterParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // For 1080: side margins 270 * 1.15 = 310, vertical margins 21 * 1.15 = 24, width 360 *
        // 1.2 = 432, height 108 * 1.15 = 124.
        ll.leftMargin = (int) (metrics.widthPixels / 4  * 1.15f);
        ll.rightMargin = (int) (metrics.widthPixels / 4 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 50 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 50 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 3 * 1.2);
        ll.height = (int) (1.15f * (metrics.widthPixels / 10));
        return ll;
    }

    /**
     * Width and height use the same formula, so the box is square: for 1080, 155 by 155 with a
     * left margin of 18 * 1.15 = 20.
     */
    public static LinearLayout.LayoutParams createSquareLeftParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = (int) (metrics.widthPixels / 58 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 8 * 1.15f);
        ll.height = (int) ((metrics.widthPixels / 8) * 1.15f);
        return ll;
    }

    /**
     * Same square as createSquareLeftParams, with the margin on the right instead of the left.
     */
    public static LinearLayout.LayoutParams createSquareRightParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.rightMargin = (int) (metrics.widthPixels / 58 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 8 * 1.15f);
        ll.height = (int) ((metrics.widthPixels / 8) * 1.15f);
        return ll;
    }

    /**
     * Same size as createCenterParams (432 by 124 for 1080) but with only a small right margin of
     * 10.
     */
    public static LinearLayout.LayoutParams createRightMarginParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.rightMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 3 * 1.2);
        ll.height = (int) (1.15f * (metrics.widthPixels / 10));
        return ll;
    }

    /**
     * Mirror of createRightMarginParams, with the 10-pixel margin on the left.
     */
    public static LinearLayout.LayoutParams createLeftMarginParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 3 * 1.2);
        ll.height = (int) (1.15f * (metrics.widthPixels / 10));
        return ll;
    }
}
