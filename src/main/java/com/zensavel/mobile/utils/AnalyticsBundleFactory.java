package com.zensavel.mobile.utils;

/**
 * What a payment SDK error code means to the payment screen: the status is still awaited (check
 * it), the user backed out, or any other failure.
 */
public enum AnalyticsBundleFactory {
    STATUS_CHECK,
    USER_ABORT,
    FAILURE
}
