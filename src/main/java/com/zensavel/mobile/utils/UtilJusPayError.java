package com.zensavel.mobile.utils;

/**
 * Sorts the payment SDK's error codes: JP_006 (transaction status awaited) asks for a status
 * check, JP_002 (user pressed back on the bank or wallet page) is a user abort, anything else is a
 * failure.
 */
public final class UtilJusPayError {
    private UtilJusPayError() {
    }

    public static AnalyticsBundleFactory fromErrorCode(String errorCode) {
        if ("JP_006".equalsIgnoreCase(errorCode)) return AnalyticsBundleFactory.STATUS_CHECK;
        if ("JP_002".equalsIgnoreCase(errorCode)) return AnalyticsBundleFactory.USER_ABORT;
        return AnalyticsBundleFactory.FAILURE;
    }
}
