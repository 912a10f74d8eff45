package com.zensavel.mobile.utils;

/**
 * Text helpers of the card number field.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** The digits of the text in their order, e.g. "4111 11" gives "411111"; null gives "". */
    public static String extractDigits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
