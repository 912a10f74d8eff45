package com.zensavel.mobile.utils;

import java.util.regex.Pattern;

/**
 * Card networks told apart by the leading digits of the number, with the number of digits each
 * allows. A number that matches none (or has no digits yet) allows 16.
 */
public enum CardTypeDetector {
    AMEX("^3[47]", 15),
    DINERS("^3(0[0-5]|[689])", 14),
    VISA("^4", 16),
    MASTERCARD("^(5[1-5]|2[2-7])", 16),
    RUPAY("^(508|60|65|81|82)", 16),
    UNKNOWN(null, 16);

    private final Pattern prefix;
    private final int maxLength;

    CardTypeDetector(String prefix, int maxLength) {
        this.prefix = prefix == null ? null : Pattern.compile(prefix);
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /** The first network whose prefix the digits start with. */
    public static CardTypeDetector detect(String digits) {
        if (digits != null) {
            for (CardTypeDetector type : values()) {
                if (type.prefix != null && type.prefix.matcher(digits).find()) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
