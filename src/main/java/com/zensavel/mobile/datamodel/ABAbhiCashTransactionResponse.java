package com.zensavel.mobile.datamodel;

/**
 * Answer of the wallet transactions call.
 */
public class ABAbhiCashTransactionResponse {
}
