/*
 * Maps the integer stored in a layout attribute to the side of a ratio layout that is held fixed:
 * HEIGHT is 0 and WIDTH is 1.
 */
package com.pelvodex.library.ui.ratiolayout;

public enum FixedDimension {
    HEIGHT(0), WIDTH(1);

    final int value;

    FixedDimension(int value) {
        this.value = value;
    }

    public static FixedDimension fromValue(int value) {
        for (FixedDimension dimension : values()) {
            if (dimension.value == value) return dimension;
        }
        throw new IllegalArgumentException();
    }
}
