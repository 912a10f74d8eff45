/*
 * Holds the details of a bus search that returned no results as one event record, carrying route,
 * dates, return flag and error reason. It adds these fields to the inherited
 * ABEventBaseProperties, and through ABEventFactory it supplies a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so an instance can be built with only the values
 * known. Gson writes each field under its snake_case key.
 */
@Serializable
data class ABNoResultsEvent(
    @SerializedName("bus_depart_date")
    var busDepartDate: String? = null,
    @SerializedName("bus_destination")
    var busDestination: String? = null,
    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null,
    @SerializedName("bus_source")
    var busSource: String? = null,
    @SerializedName("bus_source_id")
    var busSourceId: String? = null,
    @SerializedName("date_of_travel")
    var dateOfTravel: String? = null,
    @SerializedName("departure_date")
    var departureDate: String? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @SerializedName("is_return")
    var isReturn: Boolean? = null,
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("received_at")
    var receivedAt: String? = null,
    @SerializedName("route")
    var route: String? = null
): ABEventBaseProperties(), ABEventFactory {
    /**
     * The name is fixed here rather than passed in, so every instance reports the same no-results
     * event name from Constants.
     */
    override var eventName: String = Constants.CTAP_SEARCH_NO_RESULTS
}
