/* Part of the partner SDK stand-in: a cheapest-fare answer of the SDK's bus API. */
package com.jalrono.sdk.bus

import androidx.annotation.Keep

@Keep
data class CheapestFareOutput(val fare: Double? = null, val currency: String? = null)
