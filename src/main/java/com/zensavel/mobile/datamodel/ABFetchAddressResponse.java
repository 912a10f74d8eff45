package com.zensavel.mobile.datamodel;

/**
 * Address answered for a point.
 */
public class ABFetchAddressResponse {
}
