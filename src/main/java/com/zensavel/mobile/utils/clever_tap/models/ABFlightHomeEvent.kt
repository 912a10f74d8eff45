/*
 * Event payload with an optional source plus the inherited base properties, identified by a fixed
 * event-name constant.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABFlightHomeEvent(
    @SerializedName("source") var source: String? = null
) : ABEventBaseProperties(),
    ABEventFactory {
    override var eventName: String = Constants.CTAP_FLIGHT_HOME
}
