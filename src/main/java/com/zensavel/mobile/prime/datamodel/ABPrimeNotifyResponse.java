package com.zensavel.mobile.prime.datamodel;

/**
 * Reply to a prime membership notice.
 */
public class ABPrimeNotifyResponse {
}
