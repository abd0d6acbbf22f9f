package com.valvorix.video.util;

/**
 * Number parsing that never throws: surrounding whitespace is trimmed, and null, empty or
 * non-numeric text gives 0.
 */
public class Numbers {

    private Numbers() {
    }

    /**
     * True for text such as "12" or " -3 ", false for anything else, including "1.5".
     */
    public static boolean isInteger(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static long parseString(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseStringToInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
