package com.obbevel.common.ui;

public class ElementTypes {

    /**
     * True from BONUS_0 to BONUS_4 inclusive, by declaration order; null is false.
     */
    public static boolean isBonus(ElementType type) {
        return type != null && type.compareTo(ElementType.BONUS_0) >= 0 && type.compareTo(ElementType.BONUS_4) <= 0;
    }
}
