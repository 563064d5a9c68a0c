package com.obbevel.common.layout;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

public class LayoutParamsFactory {

    public static LinearLayout.LayoutParams createButtonParams(DisplayMetrics metrics, boolean compact) {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.leftMargin = (metrics.widthPixels / 60);
        localLayoutParams.rightMargin = (metrics.widthPixels / 60);
        localLayoutParams.bottomMargin = (metrics.widthPixels / 100);
        localLayoutParams.topMargin = (metrics.widthPixels / 100);
        localLayoutParams.height = (metrics.widthPixels / 10);
        if (compact) {
            localLayoutParams.width = (metrics.widthPixels / 4);
        } else {
            localLayoutParams.width = (int)((metrics.widthPixels / 3.3));
        }
        localLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        return localLayoutParams;
    }

    public static LinearLayout.LayoutParams createWideLeftParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = (int) (metrics.widthPixels / 8 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 4 * 1.15f);
        ll.height = (int) ((metrics.widthPixels / 7) * 1.15f);
        return ll;
    }

    public static LinearLayout.LayoutParams createCenterParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = (int) (metrics.widthPixels / 4  * 1.15f);
        ll.rightMargin = (int) (metrics.widthPixels / 4 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 50 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 50 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 3 * 1.2);
        ll.height = (int) (1.15f * (metrics.widthPixels / 10));
        return ll;
    }

    public static LinearLayout.LayoutParams createSquareLeftParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = (int) (metrics.widthPixels / 58 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 8 * 1.15f);
        ll.height = (int) ((metrics.widthPixels / 8) * 1.15f);
        return ll;
    }

    public static LinearLayout.LayoutParams createSquareRightParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.rightMargin = (int) (metrics.widthPixels / 58 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 8 * 1.15f);
        ll.height = (int) ((metrics.widthPixels / 8) * 1.15f);
        return ll;
    }

    public static LinearLayout.LayoutParams createRightMarginParams(DisplayMetrics metrics) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.rightMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.bottomMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.topMargin = (int) (metrics.widthPixels / 120 * 1.15f);
        ll.width = (int) (metrics.widthPixels / 3 * 1.2);
        ll.height = (int) (1.15f * (metrics.widthPixels / 10));
        return ll;
    }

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
