package com.gartetro.keep.common.utils;

public class NumberUtils {

    /**
     * Text that is not a whole number, null included, gives defaultValue.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
