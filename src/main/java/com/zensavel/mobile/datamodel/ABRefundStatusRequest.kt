/*
 * Groups fields for a refund status request: device, ticket, payment, user and token ids.
 */
package com.zensavel.mobile.datamodel

/**
 * Every property is nullable and defaults to null, including the api_exp map.
 */
data class ABRefundStatusRequest(
    var version: String ? = null,
    var imei: String ? = null,
    var prd: String ? = null,
    var controlGroup: String ? = null,
    var ticketNo: String ? = null,
    var paymentRefId: String ? = null,
    var cleverTapUserId: String ? = null,
    var deviceToken: String ? = null,
    var pushToken: String ? = null,
    var api_exp: Map<String, String> ? = null
)
