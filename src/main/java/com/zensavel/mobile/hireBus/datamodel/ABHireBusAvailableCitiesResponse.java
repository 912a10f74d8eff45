package com.zensavel.mobile.hireBus.datamodel;

/**
 * Cities served for bus hire.
 */
public class ABHireBusAvailableCitiesResponse {
}
