package com.zensavel.mobile.hireBus.datamodel;

/**
 * Reply to a hire coupon check.
 */
public class ABHireBusCouponResponse {
}
