package com.zensavel.mobile.hireBus.datamodel;

/**
 * Cancellation policy of a hire.
 */
public class ABHireBusCancellationPolicyResponse {
}
