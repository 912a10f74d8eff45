/*
 * Pairs a fare with its discounted fare, both required non-null strings.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class OfferFare(
    val fare:String,
    val discountedFare:String
) : Serializable
