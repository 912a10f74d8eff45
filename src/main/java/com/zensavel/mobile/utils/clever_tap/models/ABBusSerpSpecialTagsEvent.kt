/*
 * Event model for special tags on bus search results, carrying nullable trip fields (source,
 * destination, departure date, operator, return and detail-view flags).
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName

data class ABBusSerpSpecialTagsEvent(
    @SerializedName("departure_date")
    var departureDate: String? = null,
    @SerializedName("destination")
    var destination: String? = null,
    @SerializedName("isreturn")
    var isreturn: Boolean? = null,
    @SerializedName("operator")
    var operator: String? = null,
    @SerializedName("safe_t_details_viewed")
    var safeTDetailsViewed: Boolean? = null,
    @SerializedName("source")
    var source: String? = null
): ABEventBaseProperties(), ABEventFactory {
    /**
     * Set from a constant rather than a constructor parameter, so every instance starts with the
     * same name.
     */
    override var eventName: String = Constants.CTAP_BUS_SERP_SPECIAL_TAGS
}
