package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Billing address sent with a booking payment: name, address, pin code, city, state with its
 * code, and GST number.
 */
data class UserBillingAddressDetails(
    var name: String?,
    var postalAddress: String?,
    var postalCode: String?,
    var city: String?,
    var state: String?,
    var stateCode: String?,
    var gstin: String?
) : Serializable
