package com.zensavel.mobile.datamodel;

/**
 * Refund status reply.
 */
public class ABRefundStatusResponse {
}
