/*
 * Stand-in for Microsoft Clarity session capture (com.microsoft.clarity is not on Maven Central).
 * Nothing is recorded or uploaded: it keeps the project id, user id and custom tags it is given.
 */
package com.microsoft.clarity;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Clarity {
    private static ClarityConfig config;
    private static String customUserId;
    private static final Map<String, String> tags = new HashMap<>();

    private Clarity() {
    }

    public static boolean initialize(Context context, ClarityConfig clarityConfig) {
        config = clarityConfig;
        return true;
    }

    public static boolean setCustomUserId(String userId) {
        if (config == null) return false;
        customUserId = userId;
        return true;
    }

    public static boolean setCustomTag(String key, String value) {
        if (config == null) return false;
        tags.put(key, value);
        return true;
    }
}
