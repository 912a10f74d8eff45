/*
 * Holds an event's optional operator value plus inherited base properties, serializable through
 * both Gson and kotlinx annotations.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSrpRtcExpandedEvent(
    @SerializedName("operator") var operator: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Starts as a fixed constant but is a var, so callers can overwrite it.
     */
    override var eventName: String = Constants.CTAP_SRP_RTC_EXPANDED
}
