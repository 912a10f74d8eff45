package com.zensavel.mobile.datamodel;

/**
 * Answer of the Simpl info call.
 */
public class SimplInfoResponse {
}
