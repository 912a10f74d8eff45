package com.zensavel.mobile.datamodel;

/**
 * Request for the Twid ways to pay.
 */
public class ABTwidPaymentRequest extends ABBaseRequest {
}
