/*
 * Serializable offer category entry whose mutable click flag starts false.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class OfferCategoryModel(
    var offerType: String? = null,
    var offerId: String? = null,
    var isPositionClicked: Boolean = false
) : Serializable
