package com.zensavel.mobile.hireBus.datamodel;

/**
 * Hire bus search reply.
 */
public class ABHireBusSearchResponse {
}
