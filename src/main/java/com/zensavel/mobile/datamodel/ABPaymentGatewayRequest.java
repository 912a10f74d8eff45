package com.zensavel.mobile.datamodel;

/**
 * Body of the payment status call.
 */
public class ABPaymentGatewayRequest extends ABBaseRequest {
}
