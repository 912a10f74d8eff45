package com.zensavel.mobile.hireBus.datamodel;

/**
 * Booking details of a bus hire.
 */
public class ABHireBusBookingInfoResponse {
}
