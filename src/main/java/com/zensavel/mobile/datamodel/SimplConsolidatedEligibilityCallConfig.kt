/*
 * Gson fills each property from the JSON key in its annotation; keys absent from the JSON leave
 * that property null, and the amount stays a String.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class SimplConsolidatedEligibilityCallConfig(
    @SerializedName("url") val url: String? = null,
    @SerializedName("Authorization") val authorization: String? = null,
    @SerializedName("first_txn_date") val firstTxnDate: String? = null,
    @SerializedName("amount_in_paise") val amountInPaise: String? = null,
    @SerializedName("mid") val mid: String? = null
)
