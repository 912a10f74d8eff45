/*
 * Offer and return-trip text held as nullable, mutable strings, all null by default, and
 * Serializable for Java serialization.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class UnlockOffersDetails(
    var offerTitle: String? = null,
    var offerSubTitle: String? = null,
    var offerExpTxt: String? = null,
    var returnTripExpDate: String? = null,
    var returnTripNoOfDays: String? = null,
    var popupTimeTime: String? = null
) : Serializable
