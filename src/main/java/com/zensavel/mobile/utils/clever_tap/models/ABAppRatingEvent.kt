/*
 * Models an app-rating event, whose optional rating and ticket number Gson writes under snake_case
 * keys alongside the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABAppRatingEvent(
    @SerializedName("rating") var rating: String? = null,
    @SerializedName("ticket_number") var ticketNumber: String? = null

) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_APP_RATING
}
