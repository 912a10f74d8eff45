/*
 * Holds the optional properties of one analytics event. Every field is nullable and defaults to
 * null, so callers set only what they know. Gson writes each field under its SerializedName key.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABRecentBookingsInHomeScreenEvent(
    @SerializedName("email") var email: String? = null,
    @SerializedName("enable_timer_for_online_tickets") var enableTimerForOnlineTickets: String? = null,
    @SerializedName("fullname") var fullname: String? = null,
    @SerializedName("isApiSuccess") var isApiSuccess: Boolean? = null,
    @SerializedName("is_trips_shown_in_home_page") var isTripsShownInHomePage: String? = null,
    @SerializedName("status") var status: Boolean? = null,
    @SerializedName("trip_show_time_for_past") var tripShowTimeForPast: String? = null,
    @SerializedName("trip_show_time_for_upcoming") var tripShowTimeForUpcoming: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Set in the class body rather than the constructor, so every instance carries the same
     * constant, and the data class's equals() and copy() ignore it.
     */
    override var eventName: String = Constants.CTAP_RECENT_BOOKINGS_IN_HOME_SCREEN
}
