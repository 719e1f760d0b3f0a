package com.lanvilix.zhenlian.module.working.widget.ticker;

/**
 * Character lists used to build ticker sequences.
 */
public class TickerUtils {
    /**
     * Placeholder character that stands for "no character".
     */
    public static final char EMPTY_CHAR = '\0';

    /**
     * @return String of range(a-z),(A-Z)
     */
    public static String provideAlphabeticalList() {
        // Lowercase first, then uppercase, 52 characters.
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    /**
     * @return String of range(0-9)
     */
    public static String provideNumberList() {
        return "0123456789";
    }

}
